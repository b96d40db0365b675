/*
 * Lists flight search results, lets the user re-sort them with four toggle buttons, and asks for a
 * fare quote on the tapped flight. onCreateView wires the buttons and calls showResults, which
 * builds the adapter from the "flight_available" argument and stores the trace id and passenger
 * counts. onItemClick turns those stored values and the tapped flight into a SearchParams request
 * sent as event 1042. handleEvent takes the reply and, on success, hands the quote to the listener
 * with result 24. The four filterState flags keep each button's sort direction across clicks.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONObject;

import com.google.gson.Gson;

public class FlightClassFragment extends FormFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private Button refundableButton;
    private Button nonRefundableButton;
    private Button nonStopButton;
    private Button eTicketButton;
    /**
     * Set on each row tap and read only within onItemClick.
     */
    private FlightResult selectedFlight;
    /**
     * Built anew on every row tap and reused by handleEvent, which adds the quote's travel and
     * trace ids before passing it on. The quote reply therefore needs a prior tap.
     */
    private SearchParams bookingRequest;
    /**
     * Trace id of the search response. It is copied into each new SearchParams as its first trace
     * id.
     */
    private String selectedFareKey;
    /**
     * showResults copies these from the arguments only when the search succeeded. Otherwise they
     * stay 0.
     */
    private int adultCount, childCount, infantCount, journeyType,classType;
    /**
     * One direction flag per button, all true at start. currentFilterState is a scratch copy used
     * within a single click.
     */
    private boolean currentFilterState=false,filterState1=true,filterState2=true,filterState3=true,filterState4=true;
    /**
     * Null until showResults gets a successful response. Every sort call skips a null adapter.
     */
    private SearchResultAdapter fareRequestAdapter;
    /**
     * The bundle becomes the fragment's arguments, which showResults reads when the view is
     * created.
     */
    public static FlightClassFragment newInstance(Bundle bundle){
        FlightClassFragment fragment=new FlightClassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.flight_fare_class_layout,
                container, false);

        refundableButton = (Button) view.findViewById(R.id.refundable);
        nonRefundableButton = (Button) view.findViewById(R.id.non_refundable);
        nonStopButton = (Button) view.findViewById(R.id.non_stop);
        eTicketButton = (Button) view.findViewById(R.id.eticket);
        listView = (ListView) view.findViewById(R.id.flight_result_list);
        setupFilterButton(refundableButton);
        setupFilterButton(nonRefundableButton);
        setupFilterButton(nonStopButton);
        setupFilterButton(eTicketButton);

        // showResults runs after listView is found, because it sets the list's adapter.
        showResults();
        listView.setOnItemClickListener(this);
        return view;
    }

    private void showResults() {
        Bundle bundle=getArguments();
        // Without a "flight_available" argument nothing happens.
        if (bundle != null && bundle.getParcelable("flight_available")!=null) {

            SearchResponse flightAvailable=bundle.getParcelable("flight_available");
            // Response status 1 fills the adapter and the stored values. Any other status shows
            // the response's error message as a toast instead.
            if(flightAvailable.getResponseStatus()==1) {

                fareRequestAdapter = new SearchResultAdapter(getContext(), flightAvailable);
                selectedFareKey=flightAvailable.getTraceId();
                adultCount=bundle.getInt("adCount");
                childCount=bundle.getInt("chCount");
                infantCount=bundle.getInt("inCount");
                journeyType=bundle.getInt("journeyType");
                classType=bundle.getInt("classType");
            }
            else {

                Toast toast = Toast.makeText(getContext(), flightAvailable.getError().getErrorMessage(), Toast.LENGTH_LONG);
                toast.show();
            }
            listView.setAdapter(fareRequestAdapter);
        }
    }

    @Override
    public void handleEvent(final Object data, int event, long referenceId) {
        // Handles only event 1042, the code onItemClick passes to WalletApi.fareQuote. Every
        // event, handled or not, then goes on to super.handleEvent.
        if(data!= null && event==1042 && data instanceof TransactionResponse) {

            try {
                TransactionResponse response = (TransactionResponse) data;
                // Status "300" with response status 1 is success. "300" with any other response
                // status shows the quote's error message. "9" shows the status message and sends
                // result 27 once the dialog is clicked. Any other status only shows the status
                // message.
                if (response.getStatusCode().equalsIgnoreCase("300")) {

                    if( response.getFareQuote().getResponse().getResponseStatus()==1) {

                        FareResponse fareResponse=response.getFareQuote().getResponse();
                        Bundle args=new Bundle();
                        // These three keys are the ones FlightListFragment.showFareDetails reads.
                        args.putParcelable("flight_available",fareResponse);
                        args.putParcelable("flights_segment",fareResponse.getResults());
                        // The quote's trace id replaces the search trace id that onItemClick set.
                        bookingRequest.setTravelId(response.getTravelId());
                        bookingRequest.setTraceId(response.getFareQuote().getResponse().getTraceId());

                        args.putParcelable("flights_traveller_count", bookingRequest);
                        listener.onResult(24, args);
                    }
                    else
                        AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.app_name), response.getFareQuote().getResponse().getError().getErrorMessage(), true, null, null);
                }
                else if(response.getStatusCode().equalsIgnoreCase("9"))
                    AppUtils.showConfirmDialog(getContext(),0,getString(R.string.app_name),response.getStatusMsg(),true,null,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onResult(27,null);

                        }
                    });
                else
                    AppUtils.showConfirmDialog(getContext(),0,getString(R.string.app_name),response.getStatusMsg(),true,null,null);

            }
            catch (Exception e){
                // Any exception while handling the reply, such as a null nested field, is only
                // logged, and the event still reaches super.handleEvent.
                ErrorLogger.log(e);
            }

        }
        super.handleEvent(data, event, referenceId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try{
            // The cast holds only while the list's adapter is a SearchResultAdapter. A different
            // adapter throws, and the catch below handles it.
            selectedFlight=((SearchResultAdapter)parent.getAdapter()).getJourney(position);
            String fareKey=selectedFlight.getResultIndex();
            // A new SearchParams on every tap, so nothing from an earlier selection carries over.
            bookingRequest = new SearchParams();
            bookingRequest.setTraceId(selectedFareKey);
            bookingRequest.setResultIndex(fareKey);
            // The LCC value becomes text by concatenation with an empty string.
            bookingRequest.setLccType(""+selectedFlight.getLCC());
            bookingRequest.setAdultCount(adultCount);
            bookingRequest.setChildCount(childCount);
            bookingRequest.setInfantCount(infantCount);
            // The user id comes from the static profile that MainActivity loads from preferences.
            bookingRequest.setUserId(MainActivity.currentUser.getId());
            bookingRequest.setJourneyType(journeyType);
            bookingRequest.setAirlineCode(selectedFlight.getAirlineCode());
            // A refundable flight gives "Refundable", any other gives "Non Refundable". classType
            // 1 gives "Economy", 2 gives "Business", and any other value, including the default 0,
            // gives "Premium Economy".
            bookingRequest.setFareType(selectedFlight.getIsRefundable()?"Refundable":"Non Refundable");
            bookingRequest.setClassType(classType==1?"Economy":classType==2?"Business":"Premium Economy");
            // The request is turned into JSON by Gson and passed through JwtUtil.createToken, and
            // the result must parse as a JSON object. A parse failure, or any earlier exception,
            // is logged and no request is sent.
            WalletApi.fareQuote(FlightClassFragment.this,1042,new JSONObject(JwtUtil.createToken(new Gson().toJson(bookingRequest))));
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    // Each filter button toggles its sort direction and re-sorts the list
    private void setupFilterButton(Button b) {

        // Each click resets all four buttons to the plain color with no end drawable, then
        // highlights the clicked one. arrow is read before this reset, so it tells whether this
        // button was already showing an arrow.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getContext() is called on every click, so the fragment must still be attached
                // when a button is pressed.
                refundableButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_route_date));
                nonRefundableButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_route_date));
                nonStopButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_route_date));
                eTicketButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_route_date));
                Drawable arrow = b.getCompoundDrawables()[2];
                refundableButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                nonRefundableButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                nonStopButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                eTicketButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                b.setTextColor(ContextCompat.getColor(getContext(), R.color.color_bar));

                // Loads the saved direction of the clicked button, matched by identity against the
                // four button fields.
                if(b==refundableButton)
                    currentFilterState=filterState1;
                else if(b==nonRefundableButton)
                    currentFilterState=filterState2;
                else if(b==nonStopButton)
                    currentFilterState=filterState3;
                else if(b==eTicketButton)
                    currentFilterState=filterState4;

                // A button already showing an arrow flips its flag and its arrow. A button without
                // one keeps its stored flag and shows the matching arrow: up for true, down for
                // false. Example: the first click on refundableButton finds no arrow and flag
                // true, so it shows up and sorts with 21. A second click finds the arrow, shows
                // down, stores false and sorts with 22. After another button is clicked, a third
                // click finds no arrow, keeps false, shows down and sorts with 22 again.
                if (arrow != null) {

                    if(currentFilterState) {
                        b.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.down_carat), null);
                        currentFilterState = false;
                    }
                    else {
                        b.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.up_carat), null);
                        currentFilterState = true;
                    }
                } else {
                    if(currentFilterState)
                        b.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.up_carat), null);
                    else
                        b.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.down_carat), null);
                }

                // Stores the new direction in this button's flag, then sorts with the button's
                // pair of codes: the first for true, the second for false. The pairs are 21/22,
                // 25/26, 27/28 and 23/24, in the order refundable, non-refundable, non-stop,
                // e-ticket. The flag is saved even when no adapter exists yet.
                if(b==refundableButton){
                    filterState1=currentFilterState;
                    if(fareRequestAdapter!=null) {
                        if (currentFilterState)
                            fareRequestAdapter.sort(21);
                        else
                            fareRequestAdapter.sort(22);
                    }
                }
                else if(b==nonRefundableButton){
                    filterState2=currentFilterState;
                    if(fareRequestAdapter!=null) {
                        if (currentFilterState)
                            fareRequestAdapter.sort(25);
                        else
                            fareRequestAdapter.sort(26);
                    }
                }
                else if(b==nonStopButton){
                    filterState3=currentFilterState;
                    if(fareRequestAdapter!=null) {
                        if (currentFilterState)
                            fareRequestAdapter.sort(27);
                        else
                            fareRequestAdapter.sort(28);
                    }
                }
                else if(b==eTicketButton){
                    filterState4=currentFilterState;
                    if(fareRequestAdapter!=null) {
                        if (currentFilterState)
                            fareRequestAdapter.sort(23);
                        else
                            fareRequestAdapter.sort(24);
                    }
                }

            }
        });

    }
}

/*
 * Shows round-trip flight search results as two lists, onward and return, lets the user sort each
 * list and pick one flight from each, and then requests a fare quote for the pair. Picks are kept
 * both as positions in selectedPositions and as FlightResult objects. Once both sides are picked,
 * a snackbar shows the combined price and a Proceed action. Proceed builds a SearchParams from the
 * picks and the counts copied from the arguments and sends it with code 1042. handleEvent forwards
 * a successful quote under result 24 or shows the error.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;

import com.google.gson.Gson;

public class FlightSelectionFragment extends FormFragment implements AdapterView.OnItemClickListener {
    private SearchResultAdapter onwardAdapter;
    private SearchResultAdapter returnAdapter;
    private ListView returnList;
    private ListView onwardList;
    private Button onwardFilterOne;
    private Button returnFilterOne;
    private Button onwardFilterTwo;
    private Button returnFilterTwo;
    /**
     * Keys "O" and "R" hold the chosen onward and return positions; entries are only put, never
     * removed, so size 2 means both sides have been picked at least once.
     */
    private HashMap<String, Integer> selectedPositions = new HashMap<>();
    /**
     * Per-button sort direction, true by default; true selects sort code 25 or 23 and false 26 or
     * 24, and a state flips only on a click while its button still shows an arrow.
     */
    private boolean onwardFilterOneState = true;
    private boolean returnFilterOneState = true;
    private boolean returnFilterTwoState = true;
    private boolean onwardFilterTwoState = true;
    /**
     * Scratch copy of the clicked button's state, used only inside the filter click handler.
     */
    private boolean filterState = false;
    /**
     * Trace id of the search response; it becomes the fare quote request's trace id.
     */
    private String searchKey;
    private Snackbar snackbar;
    private FlightResult selectedOnward;
    private FlightResult selectedReturn;
    private SearchParams bookingRequest;
    private int childCount;
    private int infantCount;
    private int journeyType;
    private int cabinClass;
    private int adultCount;
    private TextView onwardRoute;
    private TextView onwardDate;
    private TextView returnRoute;
    private TextView returnDate;


    public static FlightSelectionFragment newInstance(Bundle args) {
        FlightSelectionFragment flights = new FlightSelectionFragment();
        flights.setArguments(args);
        return flights;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_flights, container, false);
        returnList = (ListView) rootView.findViewById(R.id.list);
        onwardList = (ListView) rootView.findViewById(R.id.list2);
        onwardRoute = (TextView) rootView.findViewById(R.id.onward_route);
        onwardDate = (TextView) rootView.findViewById(R.id.onward_date);
        returnRoute = (TextView) rootView.findViewById(R.id.return_route);
        returnDate = (TextView) rootView.findViewById(R.id.return_date);
        onwardFilterOne = (Button) rootView.findViewById(R.id.one_way_stops);
        returnFilterOne = (Button) rootView.findViewById(R.id.departure_date);
        onwardFilterTwo = (Button) rootView.findViewById(R.id.arrival_date);
        returnFilterTwo = (Button) rootView.findViewById(R.id.two_way_stops);
        setupFilterButton(returnFilterOne);
        setupFilterButton(onwardFilterOne);
        setupFilterButton(returnFilterTwo);
        setupFilterButton(onwardFilterTwo);
        onwardList.setOnItemClickListener(this);
        // Return clicks go through this anonymous listener to onReturnItemClick, because the
        // fragment itself is the onward list's listener.
        returnList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onReturnItemClick(parent, view, position, id);
            }
        });
        showResults();
        return rootView;
    }

    private void showResults() {
        try {
            Bundle args = getArguments();
            if (args != null && args.getParcelable("flight_available") != null) {
                SearchResponse response = args.getParcelable("flight_available");
                // Status 1 means results exist; the same response feeds both adapters, with the
                // last flag false for the onward list and true for the return list. Results index
                // 0 is onward and index 1 is return, and each date shown is the first segment's
                // departure time up to the first "T".
                if (response.getResponseStatus() == 1) {
                    onwardAdapter = new SearchResultAdapter(getActivity(), response, true, false);
                    returnAdapter = new SearchResultAdapter(getActivity(), response, true, true);
                    searchKey = response.getTraceId();
                    childCount = args.getInt("chCount");
                    infantCount = args.getInt("inCount");
                    journeyType = args.getInt("journeyType");
                    cabinClass = args.getInt("classType");
                    adultCount = args.getInt("adCount");
                    onwardList.setAdapter(onwardAdapter);
                    returnList.setAdapter(returnAdapter);
                    onwardRoute.setText(response.getOrigin() + " - " + response.getDestination());
                    onwardDate.setText(response.getResults().get(0).get(0).getSegments().get(0).get(0).getOrigin().getDepTime().split("T")[0]);

                    returnRoute.setText(response.getDestination() + " - " + response.getOrigin());
                    returnDate.setText(response.getResults().get(1).get(0).getSegments().get(0).get(0).getOrigin().getDepTime().split("T")[0]);
                } else {
                    // Any other status shows the error message and leaves both adapters null, so
                    // sort clicks and the booking bar skip their adapter work.
                    Toast.makeText(getActivity(), response.getError().getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onDestroyView() {
        // The booking bar is indefinite, so it is dismissed here rather than left shown after this
        // view is gone.
        if (snackbar != null && snackbar.isShown())
            snackbar.dismiss();
        super.onDestroyView();
    }

    private void setupFilterButton(final Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pButton) {
                // Every click resets all four buttons to black, then highlights only the clicked
                // one.
                onwardFilterOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorBlack));
                onwardFilterTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorBlack));
                returnFilterTwo.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorBlack));
                returnFilterOne.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorBlack));
                // The end drawable is read before any clearing, because its presence tells whether
                // this button was the last one clicked on its side.
                Drawable arrow = button.getCompoundDrawables()[2];
                // Only the arrows on the clicked button's side are cleared, so the other list
                // keeps its own arrow.
                if (button == onwardFilterOne || button == onwardFilterTwo) {
                    onwardFilterOne.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    onwardFilterTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    returnFilterTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    returnFilterOne.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                button.setTextColor(ContextCompat.getColor(getActivity(),R.color.textColorSecondary));
                if (button == onwardFilterOne)
                    filterState = onwardFilterOneState;
                else if (button == returnFilterOne)
                    filterState = returnFilterOneState;
                else if (button == returnFilterTwo)
                    filterState = returnFilterTwoState;
                else if (button == onwardFilterTwo)
                    filterState = onwardFilterTwoState;
                // With an arrow already showing, the state flips; without one, it is only
                // displayed. Example for onwardFilterOne from the start: the first click finds no
                // arrow and state true, shows expand-less and sorts with 25; the second click
                // finds the arrow, shows expand-more, stores false and sorts with 26.
                if (arrow != null) {
                    if (filterState) {
                        button.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_expand_more_black_24dp), null);
                        filterState = false;
                    } else {
                        button.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_expand_less_black_24dp), null);
                        filterState = true;
                    }
                } else {
                    if (filterState)
                        button.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_expand_less_black_24dp), null);
                    else
                        button.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_expand_more_black_24dp), null);
                }
                // The "One" buttons use sort codes 25 and 26, the "Two" buttons 23 and 24, and
                // each acts on its own side's adapter; the null checks cover a search that
                // returned no results.
                if (button == returnFilterOne) {
                    returnFilterOneState = filterState;
                    if (returnAdapter != null) {
                        if (filterState) returnAdapter.sort(25);
                        else
                            returnAdapter.sort(26);
                    }
                } else if (button == onwardFilterOne) {
                    onwardFilterOneState = filterState;
                    if (onwardAdapter != null) {
                        if (filterState)
                            onwardAdapter.sort(25);
                        else
                            onwardAdapter.sort(26);
                    }
                } else if (button == returnFilterTwo) {
                    returnFilterTwoState = filterState;
                    if (returnAdapter != null) {
                        if (filterState)
                            returnAdapter.sort(23);
                        else
                            returnAdapter.sort(24);
                    }
                } else if (button == onwardFilterTwo) {
                    onwardFilterTwoState = filterState;
                    if (onwardAdapter != null) {
                        if (filterState)
                            onwardAdapter.sort(23);
                        else
                            onwardAdapter.sort(24);
                    }
                }
                // A re-sort moves the picked flights, so their stored positions follow them.
                for (int i = 0; selectedOnward != null && i < onwardAdapter.getCount(); i++)
                    if (onwardAdapter.getJourney(i) == selectedOnward) selectedPositions.put("O", i);
                // Matching is by object identity, so the position found belongs to the very object
                // picked earlier, not to an equal copy.
                for (int i = 0; selectedReturn != null && i < returnAdapter.getCount(); i++)
                    if (returnAdapter.getJourney(i) == selectedReturn) selectedPositions.put("R", i);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the onward pick; together with onReturnItemClick this fills selectedPositions
        // until both keys are present.
        selectedPositions.put("O", position);
        selectedOnward = onwardAdapter.getJourney(position);
        showBookingBar("Proceed for booking...");
    }

    private void onReturnItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPositions.put("R", position);
        selectedReturn = returnAdapter.getJourney(position);
        showBookingBar("Proceed for booking...");
    }

    /**
     * A new snackbar is made on every pick; with only one side picked, it is dismissed instead of
     * shown.
     */
    private void showBookingBar(String message) {
        snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);
        if (selectedPositions.size() == 2) {
            snackbar.setAction("Proceed", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onwardAdapter != null && returnAdapter != null) {
                        try {
                            // Positions index each adapter's current order; a sort after a pick
                            // moves them along with the picked flights.
                            selectedOnward = onwardAdapter.getJourney(selectedPositions.get("O"));
                            selectedReturn = returnAdapter.getJourney(selectedPositions.get("R"));
                            // Result indexes, LCC flags and airline codes are each sent as the
                            // onward value and the return value joined by a comma, so result
                            // indexes "OB5" and "IB9" give "OB5,IB9".
                            String fareIndex1 = selectedOnward.getResultIndex();
                            String fareIndex2 = selectedReturn.getResultIndex();
                            bookingRequest = new SearchParams();
                            bookingRequest.setTraceId(searchKey);
                            bookingRequest.setResultIndex(fareIndex1 + "," + fareIndex2);
                            bookingRequest.setLccType(selectedOnward.getLCC() + "," + selectedReturn.getLCC());
                            bookingRequest.setAdultCount(adultCount);
                            bookingRequest.setChildCount(childCount);
                            bookingRequest.setInfantCount(infantCount);
                            bookingRequest.setUserId(MainActivity.currentUser.getId());
                            bookingRequest.setJourneyType(journeyType);
                            bookingRequest.setAirlineCode(selectedOnward.getAirlineCode() + "," + selectedReturn.getAirlineCode());
                            // The fare type follows only the onward flight's refundable flag.
                            bookingRequest.setFareType(selectedOnward.getIsRefundable() ? "Refundable" : "Non Refundable");
                            // Class 1 maps to Economy, 2 to Business, and any other value, such as
                            // 3 or 0, to Premium Economy.
                            bookingRequest.setClassType(cabinClass == 1 ? "Economy" : cabinClass == 2 ? "Business" : "Premium Economy");
                            // The request is serialized to JSON with Gson and passed through
                            // JwtUtil.createToken, and that result is parsed into the JSONObject
                            // posted with code 1042.
                            WalletApi.fareQuote(FlightSelectionFragment.this, 1042, new JSONObject(JwtUtil.createToken(new Gson().toJson(bookingRequest))));
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                }
            });
            // The total is the sum of both picked prices: for example, 4500 and 5200 give 9700
            // after the rupee string. A total of 0 keeps the "Proceed for booking..." text.
            int amount = 0;
            if(onwardAdapter!=null&&returnAdapter!=null)
                amount = onwardAdapter.getPrice(selectedPositions.get("O")) + returnAdapter.getPrice(selectedPositions.get("R"));
            if(amount!=0)
                snackbar.setText("Total Amount: " + getString(R.string.rupee) + " " + amount);
            snackbar.show();
        } else snackbar.dismiss();
    }

    @Override
    public void handleEvent(Object result, int resultCode, long userData) {
        // Only fare-quote replies with code 1042 are handled here; every event still goes on to
        // super.handleEvent.
        if (result != null && resultCode == 1042 && result instanceof TransactionResponse) {
            try {
                TransactionResponse response = (TransactionResponse) result;
                // Status "300" with quote status 1 forwards the fare response, its results and the
                // updated booking request under result 24. bookingRequest is the one the Proceed
                // action built before sending this request.
                if (response.getStatusCode().equalsIgnoreCase("300")) {
                    if (response.getFareQuote().getResponse().getResponseStatus() == 1) {
                        FareResponse fareResponse = response.getFareQuote().getResponse();
                        Bundle args = new Bundle();
                        args.putParcelable("flight_available",fareResponse);
                        args.putParcelable("flights_segment",fareResponse.getResults());
                        // The travel id and the quote's trace id replace the search's values in
                        // the request passed on as "flights_traveller_count".
                        bookingRequest.setTravelId(response.getTravelId());
                        bookingRequest.setTraceId(response.getFareQuote().getResponse().getTraceId());
                        args.putParcelable("flights_traveller_count", bookingRequest);
                        listener.onResult(24, args);
                    } else {
                        AppUtils.showConfirmDialog(getActivity(), 0, getString(R.string.title_flights), response.getFareQuote().getResponse().getError().getErrorMessage(), true, null, null);
                    }
                } else if (response.getStatusCode().equalsIgnoreCase("9")) {
                    // Status "9" shows the message, and the second dialog listener reports result
                    // 27 with no data; any other status only shows the message.
                    AppUtils.showConfirmDialog(getActivity(), 0, getString(R.string.title_flights), response.getStatusMsg(), true, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onResult(27, null);
                        }
                    });
                } else {
                    AppUtils.showConfirmDialog(getActivity(), 0, getString(R.string.title_flights), response.getStatusMsg(), true, null, null);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        super.handleEvent(result, resultCode, userData);
    }
}

/*
 * Lists the passengers of a booking and sends a cancellation for the selected ones. showPassengers
 * fills the list from the "screen_data" argument and stores the route code of the first passenger.
 * Event 4321 carries the selected ticket ids, and handleEvent builds a CancelRequest from them,
 * the spinner position and the stored booking data. That request goes out as event 1051, whose
 * reply is passed on with result 29, or shown as an error that leads to result 12. Every event
 * then goes on to super.handleEvent.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.google.gson.Gson;

public class PassengerFragment extends FormFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private Spinner passengerSpinner;
    private CancelResponse screenData;
    private TextView routeLabel;
    /**
     * Set only together with a non-empty passenger list. The routeCode check in handleEvent
     * therefore also ensures that screenData has a first passenger.
     */
    private String routeCode;

    public static PassengerFragment newInstance(Bundle bundle){
        PassengerFragment fragment=new PassengerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    public PassengerFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.contact_list_layout2,
                container, false);

        listView = (ListView) view.findViewById(R.id.datalist);
        passengerSpinner=(Spinner)view.findViewById(R.id.passengerType);
        routeLabel=(TextView)view.findViewById(R.id.ticketId);
        listView.setOnItemClickListener(this);
        showPassengers();
        return view;
    }

    /**
     * Reads "screen_data" from getArguments(). The list is filled only for status "300" with at least
     * one passenger. Any other status, or an empty list, shows the status message in a dialog
     * instead; missing "screen_data" shows nothing.
     */
    private void showPassengers() {

        if (getArguments() != null) {

            screenData=getArguments().getParcelable("screen_data");
            if(screenData!=null && screenData.getStatusCode()!=null && screenData.getStatusCode().equalsIgnoreCase("300")) {

               if(screenData.getPassengerList().size()!=0) {

                   // handleEvent later splits this code on "-": the part before the first dash
                   // becomes the origin, the part after it the destination.
                   routeCode=screenData.getPassengerList().get(0).getSourceDestinationcode();
                   // The label reads "PNR / trip id", taken from the first passenger.
                   routeLabel.setText(screenData.getPassengerList().get(0).getPnr()+" / "+screenData.getPassengerList().get(0).getTripId());
                   PassengerSelectAdapter flights = new PassengerSelectAdapter(getContext(), this, screenData.getPassengerList());
                   listView.setAdapter(flights);
               }
                else

                   AppUtils.showConfirmDialog(getContext(),0,getString(R.string.app_name),screenData.getStatusMsg(),true,null,null);

            }
            else if(screenData!=null)

                AppUtils.showConfirmDialog(getContext(),0,getString(R.string.app_name),screenData.getStatusMsg(),true,null,null);

        }
    }

    @Override
    public void handleEvent(final Object data, int event, long referenceId) {

        if(data!= null && event==4321) {

            try {
                Bundle id = (Bundle) data;
                // Data that is not a Bundle throws ClassCastException, and a missing "data" list
                // throws on size(). Both land in the catch and are only logged.
                List<Integer> ids=id.getIntegerArrayList("data");

                if(ids.size() !=0 && routeCode!=null) {

                    List<FlightRoute> routes=new ArrayList<>();
                    FlightRoute route=new FlightRoute();
                    // A route code "AAA-BBB" gives origin "AAA" and destination "BBB". A code
                    // without a dash throws on the second index, and the error is logged.
                    route.setOrigin(routeCode.split("-")[0]);
                    route.setDestination(routeCode.split("-")[1]);
                    routes.add(route);
                    CancelRequest cancelRequest = new CancelRequest();
                    // The spinner's zero-based position is used as the cancellation type.
                    cancelRequest.setCancellationType(passengerSpinner.getSelectedItemPosition());

                    // Selecting as many ids as there are passengers makes a full request: type 1
                    // with no sectors. Fewer make type 2 with the single stored route. Only the
                    // counts are compared, not the ids themselves.
                    if(screenData.getPassengerList().size() == ids.size()) {

                        cancelRequest.setRequestType(1);
                        cancelRequest.setSectors(null);
                    }
                    else {

                        cancelRequest.setRequestType(2);
                        cancelRequest.setSectors(routes);
                    }
                    cancelRequest.setTicketId(ids);
                    // The PNR and travel id come from the first passenger, so every listed
                    // passenger is sent as one booking.
                    cancelRequest.setPnr(screenData.getPassengerList().get(0).getPnr());
                    cancelRequest.setTravelId(screenData.getPassengerList().get(0).getTripId());
                    cancelRequest.setRemarks("Cancel");
                    // The request goes through Gson and JwtUtil.createToken, and the result
                    // must parse as a JSON object. The reply arrives as event 1051.
                    WalletApi.cancelTicket(this, 1051, new JSONObject(JwtUtil.createToken(new Gson().toJson(cancelRequest))));
                }
                else
                    AppUtils.showConfirmDialog(getContext(),0,getString(R.string.app_name),"Please select at least one passenger",true,null,null);

            }
            catch (Exception e){

                ErrorLogger.log(e);

            }
        }
        else if(data!= null && event==1051 && data instanceof CancelResponse) {

            // Any status other than "300" shows the status message and sends result 12 once the
            // dialog is clicked.
            CancelResponse response = (CancelResponse) data;
            if (response.getStatusCode().equalsIgnoreCase("300")) {

                Bundle bundle=new Bundle();
                bundle.putParcelable("screen_data",response);
                // The reply is passed on under "screen_data", the same key showPassengers reads.
                listener.onResult(29,bundle);
            }
            else {

                AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.app_name), response.getStatusMsg(), false, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onResult(12,null);

                    }
                });
            }
        }
        super.handleEvent(data, event, referenceId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

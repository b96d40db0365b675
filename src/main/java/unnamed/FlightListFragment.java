/*
 * Shows the fare details of a quoted flight and reacts to two events. showFareDetails builds a
 * FareDetailAdapter from the three parcelables FlightClassFragment passes after a quote, and keeps
 * them in fields for later events. Event 12345 with a Bundle adds those values to that bundle and
 * forwards it with result 25. Event 1042 with a TransactionResponse shows the fare rule in a
 * dialog, or else an error message. Every event then goes on to super.handleEvent.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class FlightListFragment extends FormFragment {

    private ListView listView;
    private FareResponse flightAvailable;
    private FlightResult flightSegment;
    private SearchParams travellerCount;

    /**
     * showFareDetails reads these arguments when the view is created.
     */
    public static FlightListFragment newInstance(Bundle bundle){
        FlightListFragment fragment=new FlightListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    public FlightListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.air_route_fare_list_layout,
                container, false);

        listView = (ListView) view.findViewById(R.id.fare_detail_list);

        showFareDetails();
        return view;
    }

    private void showFareDetails() {

        if (getArguments() != null) {

            Bundle  bundle=getArguments();
            flightAvailable=bundle.getParcelable("flight_available");
            flightSegment=bundle.getParcelable("flights_segment");
            travellerCount=bundle.getParcelable("flights_traveller_count");

            // All three values are needed. If any is missing, the list gets no adapter, though the
            // fields that were found stay set.
            if(flightAvailable != null && flightSegment!=null && travellerCount!=null ) {

                FareDetailAdapter fdetails = new FareDetailAdapter(getContext(), this, flightAvailable, flightSegment, travellerCount);
                listView.setAdapter(fdetails);
            }
        }
    }

    @Override
        public void handleEvent(final Object data, int event, long referenceId) {

        // Event 12345 reads flightAvailable and travellerCount, so showFareDetails must have
        // stored them first. Data that is not a Bundle is ignored.
        if(data!= null && event==12345) {

            Bundle bundle;
            if(data instanceof Bundle) {

                bundle = (Bundle) data;
                // Under "flight_available" this stores the fare response's result list, not the
                // fare response itself, while "flights_segment" again gets its results.
                bundle.putParcelable("flight_available", flightAvailable.getResultList());
                bundle.putParcelable("flights_segment", flightAvailable.getResults());
                bundle.putParcelable("flights_traveller_count", travellerCount);
                listener.onResult(25, bundle);
               }
        }
        else if(data!= null && event==1042 && data instanceof TransactionResponse) {

            try {
                TransactionResponse response = (TransactionResponse) data;
                // Only status "300" with fare-rule error code 0 counts as success. The dialog
                // shows just the first fare rule's detail, rendered from HTML, and its positive
                // button only closes the dialog.
                if (response.getStatusCode().equalsIgnoreCase("300")) {

                   if( response.getFareRule().getResponse().getError().getErrorCode()==0) {

                       AlertDialog dialog = new AlertDialog.Builder(getContext())
                               .setTitle(Html.fromHtml("<u>Fare Rule</u>"))
                               .setMessage(Html.fromHtml(response.getFareRule().getResponse().getFareRules().get(0).getFareRuleDetail()))
                               .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                   public void onClick(DialogInterface dialog, int which) {
                                   }
                               })
                               .setIcon(R.drawable.exclamation)
                               .show();

                       // Tint the dialog's title and divider
                       int alertTitleId = getContext().getResources().getIdentifier("alertTitle", "id", getContext().getPackageName());
                       // The title and divider ids are looked up by name at run time and may not
                       // exist in a given dialog theme, so each view is null-checked before
                       // tinting.
                       View titleView =  dialog.findViewById(alertTitleId);
                       if (titleView != null)
                           ((TextView) titleView).setTextColor(ContextCompat.getColor(getContext(),R.color.green));
                       // The divider id is looked up in the platform "android" package, while the
                       // title id uses the app's own package name.
                       int dividerId = getContext().getResources().getIdentifier("titleDivider", "id", "android");
                       View divider =  dialog.findViewById(dividerId);
                       if (divider != null)
                           divider.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.green));
                   }
                   else
                       AppUtils.showConfirmDialog(context,0,getString(R.string.app_name),response.getFareRule().getResponse().getError().getErrorMessage(),true,null,null);
                }
                else if(response.getStatusCode().equalsIgnoreCase("9"))
                    AppUtils.showConfirmDialog(context,0,getString(R.string.app_name),response.getStatusMsg(),true,null,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Result 27 is sent only when the user clicks the dialog.
                            listener.onResult(27,null);

                        }
                    });
                else
                    AppUtils.showConfirmDialog(context,0,getString(R.string.app_name),response.getStatusMsg(),true,null,null);


            }
            catch (Exception e){

                // Here a failure is logged and also reported to the user with a generic message.
                ErrorLogger.log(e);
                AppUtils.showConfirmDialog(context,0,getString(R.string.app_name),"Something went wrong....",true,null,null);
            }
        }
        super.handleEvent(data, event, referenceId);
    }
}

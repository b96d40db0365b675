/*
 * Shows the itinerary of a cancelled ticket, passed in the arguments under "screen_data".
 * onCreateView inflates the layout and then calls showItinerary, which needs resultsList to be set
 * first. With no arguments nothing is shown.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class FareListFragment extends FormFragment {
    private ListView resultsList;

    public static FareListFragment newInstance(Bundle arg) {
        FareListFragment fragment = new FareListFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_detail, container, false);
        this.resultsList = (ListView) view.findViewById(R.id.resultsList);
        showItinerary();
        return view;
    }

    private void showItinerary() {
        if (getArguments() != null) {
            CancelResponse cancelledTicket = (CancelResponse) getArguments().getParcelable("screen_data");
            // The list is filled only when the cancel response has at least one segment and at
            // least one passenger. Otherwise an error dialog opens, and its button reports 12 to
            // the listener with no data.
            if (cancelledTicket.getCancelResponse().getSegmentList().size() != 0 && cancelledTicket.getCancelResponse().getPassengerList().size() != 0) {
                ItineraryAdapter adapter = new ItineraryAdapter(getActivity(), cancelledTicket.getCancelResponse());
                this.resultsList.setAdapter(adapter);
            } else {
                AppUtils.showConfirmDialog(getActivity(), 0, getString(R.string.errorcode), "Something went wrong....", false, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FareListFragment.this.listener.onResult(12, null);
                    }
                });
            }
        }
    }
}

/*
 * Shows a flight booking's confirmation: a title filled with the travel id and the first
 * passenger's email, and a list of one or two booked legs, both taken from the "flight_available"
 * TransactionResponse in the arguments. Traveller counts come from the "flights_traveller_count"
 * SearchParams and are handed to the list adapter.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class FlightDetailsFragment extends FormFragment {
    private ListView listView;
    private SearchParams travellerCount;
    private TextView titleText;


    public static FlightDetailsFragment newInstance(Bundle args) {
        FlightDetailsFragment flights = new FlightDetailsFragment();
        flights.setArguments(args);
        return flights;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                R.layout.fragment_flights_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.list_details);
        titleText = (TextView) rootView.findViewById(R.id.text);
        showBooking();
        return rootView;
    }

    private void showBooking() {
        if (getArguments() != null) {
            // Any failure, such as a missing nested response object, is only logged and leaves the
            // screen partly filled.
            try {
                Bundle args = getArguments();
                TransactionResponse response = args.getParcelable("flight_available");
                String email = "";
                // email stays "" when passenger info, the first passenger or its email is absent,
                // so toLowerCase and the format still receive a string.
                if (response.getFlightBooking().getResponse().getResponse().getFlightItinerary().getPassenger() != null
                        && !response.getFlightBooking().getResponse().getResponse().getFlightItinerary().getPassenger().isEmpty()
                        && response.getFlightBooking().getResponse().getResponse().getFlightItinerary().getPassenger().get(0).getEmail() != null)
                    email = response.getFlightBooking().getResponse().getResponse().getFlightItinerary().getPassenger().get(0).getEmail();
                // The styled string resource is turned into HTML so that its markup survives
                // String.format, which fills the travel id and the lowercased email into its
                // placeholders; Html.fromHtml then turns the result back into styled text.
                titleText.setText(Html.fromHtml(String.format(Html.toHtml(new SpannedString(getResources().getText(R.string.text_flight_detail))),
                        response.getTravelId(), email.toLowerCase())));
                travellerCount = args.getParcelable("flights_traveller_count");
                // One booking fills only the first leg and passes null as the second; two bookings
                // fill the first and second legs in list order. Any other count leaves the list
                // without an adapter.
                if (response.getFlightBookingList().size() == 1) {
                    FlightListAdapter adapter = new FlightListAdapter(getActivity(), response.getFlightBookingList().get(0).getResponse().getResponse(), null, travellerCount);
                    listView.setAdapter(adapter);
                } else if (response.getFlightBookingList().size() == 2) {
                    FlightListAdapter adapter = new FlightListAdapter(getActivity(), response.getFlightBookingList().get(0).getResponse().getResponse(), response.getFlightBookingList().get(1).getResponse().getResponse(), travellerCount);
                    listView.setAdapter(adapter);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}

/*
 * Shows a booking's cancellation summary as a list: a header row with the flight from the first
 * segment's origin to the last segment's destination, one row per passenger with name and ticket
 * number, and a final row with totals. The constructor sums the totals once from the passenger
 * list. Every row is inflated from one layout with three sections, and getView hides them all and
 * then shows the section that getItemViewType picks for the position.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ItineraryAdapter extends BaseAdapter {
    private Booking itinerary;
    private Context context;
    /**
     * Sum of cancellation charges and fees over all passengers, computed once in the constructor.
     */
    private Double totalFare=0.0;
    /**
     * Sum of refunded amounts over all passengers, computed once in the constructor.
     */
    private Double totalTaxes=0.0;

    /**
     * Three types are declared, but all rows share one layout and getView resets every section, so
     * a recycled view of any type can be reused.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }
    public ItineraryAdapter(Context context, Booking itinerary) {
        this.context = context;
        this.itinerary = itinerary;
        List<CancelledPassenger> passengerList=itinerary.getPassengerList();
        for(int i=0;i<passengerList.size();i++){
            // The values are strings parsed with Double.valueOf, and a non-numeric one throws from
            // the constructor. Example: two passengers with charge 100, fee 50 and refund 400 each
            // give totalFare 300.0 and totalTaxes 800.0.
            totalFare = totalFare + Double.valueOf(passengerList.get(i).getCancellationCharge()) + Double.valueOf(passengerList.get(i).getCancellationFees());
            totalTaxes = totalTaxes +  Double.valueOf(passengerList.get(i).getRefundedAmount());
        }
    }

    @Override
    public int getCount() {
        // Header plus one row per passenger plus the totals row; with no passengers there are just
        // 2 rows.
        return 1 + itinerary.getPassengerList().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Header and totals rows both return the booking; other positions map to passenger index
        // position minus 1.
        if (position == 0)
            return itinerary;
        if(position==getCount()-1)
            return itinerary;
        return itinerary.getPassengerList().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so with no passengers position 0 is the header and position
        // 1 the totals row.
        if (position == 0)
            return 0;
        if(position==getCount()-1)
            return 1;
        return 2;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ItineraryViewHolder holder;
        if (row == null) {
            holder = new ItineraryViewHolder();
            row = LayoutInflater.from(context).inflate(R.layout.listitem_itinerary, null);
            holder.headerRow = (LinearLayout) row.findViewById(R.id.header_row);
            holder.stopRow = (LinearLayout) row.findViewById(R.id.stop_row);
            holder.totalRow=(LinearLayout) row.findViewById(R.id.refund_row);
            holder.flightName = (TextView) row.findViewById(R.id.flight_name);
            holder.airlineCode = (TextView) row.findViewById(R.id.airline_code);
            holder.departureCity = (TextView) row.findViewById(R.id.departure_city);
            holder.departureTime = (TextView) row.findViewById(R.id.departure_time);
            holder.departureAirport = (TextView) row.findViewById(R.id.departure_airport);
            holder.flightDuration = (TextView) row.findViewById(R.id.flight_duration);
            holder.arrivalCity = (TextView) row.findViewById(R.id.arrival_city);
            holder.arrivalTime = (TextView) row.findViewById(R.id.arrival_time);
            holder.arrivalAirport = (TextView) row.findViewById(R.id.arrival_airport);
            holder.stopCode = (TextView) row.findViewById(R.id.stop_code);
            holder.stopDuration = (TextView) row.findViewById(R.id.stop_duration);
            holder.totalFareText=(TextView) row.findViewById(R.id.total_charge);
            holder.totalTaxText=(TextView) row.findViewById(R.id.refunded_amount);
            holder.airlineLogo=(SimpleDraweeView) row.findViewById(R.id.airline_logo);
            row.setTag(holder);
        } else {
            holder = (ItineraryViewHolder) row.getTag();
        }
        // All sections are hidden before one is shown, since the recycled row may have shown a
        // different one.
        holder.headerRow.setVisibility(View.GONE);
        holder.stopRow.setVisibility(View.GONE);
        holder.totalRow.setVisibility(View.GONE);
        if (getItemViewType(position) == 0) {
            holder.headerRow.setVisibility(View.VISIBLE);
            // Reads the first and last segments, so the booking needs at least one segment; with a
            // single segment both ends come from it.
            List<FlightSegment> list=((Booking)getItem(position)).getSegmentList();
            holder.airlineLogo.setImageURI(AppUtils.getFlightLogoUrl(list.get(0).getAirlineCode()));
            holder.flightName.setText(list.get(0).getAirlineName());
            holder.airlineCode.setText(list.get(0).getAirlineCode());
            holder.departureCity.setText(list.get(0).getOrigin().getAirport().getAirportCode());
            // Departure and arrival times are set as received, without formatting.
            holder.departureTime.setText(list.get(0).getOrigin().getDepTime());
            holder.departureAirport.setText(list.get(0).getOrigin().getAirport().getAirportName());
            holder.arrivalCity.setText(list.get(list.size()-1).getDestination().getAirport().getAirportCode());
            holder.arrivalTime.setText(list.get(list.size()-1).getDestination().getArrTime());
            holder.arrivalAirport.setText(list.get(list.size()-1).getDestination().getAirport().getAirportName());
        }
        else if (getItemViewType(position) == 1) {
            holder.totalRow.setVisibility(View.VISIBLE);
            // String.valueOf of a Double always shows a decimal part, for example 300.0.
            holder.totalFareText.setText(String.valueOf(totalFare));
            holder.totalTaxText.setText(String.valueOf(totalTaxes));
        }
        else if (getItemViewType(position) == 2) {
            holder.stopRow.setVisibility(View.VISIBLE);
            // The stop code and stop duration views are reused to show the passenger's name and
            // ticket number.
            holder.stopCode.setText(((CancelledPassenger)getItem(position)).getPassangername());
            holder.stopDuration.setText(((CancelledPassenger)getItem(position)).getTicketNumber());
        }
        return row;
    }

    class ItineraryViewHolder {
        LinearLayout headerRow;
        LinearLayout stopRow;
        LinearLayout totalRow;
        TextView flightName;
        TextView airlineCode;
        TextView departureCity;
        TextView departureTime;
        TextView departureAirport;
        TextView flightDuration;
        TextView arrivalCity;
        TextView arrivalTime;
        TextView arrivalAirport;
        TextView stopCode;
        TextView stopDuration;
        TextView totalFareText;
        TextView totalTaxText;
        SimpleDraweeView airlineLogo;
    }
}

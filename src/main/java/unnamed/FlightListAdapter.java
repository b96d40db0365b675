/*
 * Builds a single list of rows for a booked trip: a header, flight-segment rows and passenger rows
 * for the outbound itinerary, then the same three groups for the return itinerary if one was
 * given. The constructor pulls the passenger and segment lists out of each booking. getCount,
 * getItemViewType and getView all rely on the same position arithmetic over those list sizes, so
 * they must be changed together. Row views are recycled through per-type holder objects stored in
 * each view's tag.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FlightListAdapter extends BaseAdapter {


    private List<PassengerDetails> outboundPassengers;
    /**
     * Starts as an empty list so that size() is still 0 when no return booking is given;
     * getItemViewType evaluates these sizes before its returnItinerary null check.
     */
    private List<PassengerDetails> returnPassengers = new ArrayList<PassengerDetails>();
    /**
     * Must be non-null, because the constructor reads its itinerary straight away.
     */
    private BookingResult outboundItinerary;
    private BookingResult returnItinerary;
    private SearchParams callback;
    private List<SegmentDetails> outboundLegs;
    private List<SegmentDetails> returnLegs = new ArrayList<SegmentDetails>();
    private String noteText;
    private Context context;

    /**
     * returnItinerary may be null for a one-way trip; the return lists then keep their empty
     * defaults.
     */
    public FlightListAdapter(Context context , BookingResult outboundItinerary,  BookingResult returnItinerary,
                             SearchParams callback) {
        this.context = context;
        this.outboundItinerary = outboundItinerary;
        this.returnItinerary = returnItinerary;
        this.callback = callback;
        outboundPassengers = outboundItinerary.getFlightItinerary().getPassenger();
        outboundLegs = outboundItinerary.getFlightItinerary().getSegments();

        if (returnItinerary != null){
            returnPassengers = returnItinerary.getFlightItinerary().getPassenger();
            returnLegs = returnItinerary.getFlightItinerary().getSegments();
        }

    }

    @Override
    public int getCount() {
        // Each leg adds one header row plus one row per segment and per passenger. For example, 2
        // outbound segments, 3 outbound passengers, 1 return segment and 2 return passengers give
        // 2+3+1 + 2+1+1 = 10 rows.
        if (returnItinerary != null) {
            return outboundPassengers.size() + outboundLegs.size() + 1 + returnPassengers.size() +
                    returnLegs.size() + 1;
        }
        else {
            return outboundPassengers.size() + outboundLegs.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from the stored lists in getView, so no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the lists stay unchanged.
        return position;
    }

    // Rows: outbound header, outbound flights, outbound passengers, then the same for the return trip if present.
    @Override
    public int getItemViewType(int position) {
        // With the 10-row example (2 and 3 outbound, 1 and 2 return): 0 is type 0, 1–2 are type 1,
        // 3–5 are type 2, 6 is type 3, 7 is type 4, and 8–9 are type 5.
        if (position == 0) {
            return 0;
        }
        else if (position < outboundLegs.size() + 1) {
            return 1;
        }
        else if (position < outboundLegs.size() + outboundPassengers.size() + 1) {
            return 2;
        }
        else if (position == outboundPassengers.size() + outboundLegs.size() + 1 &&
                returnItinerary != null) {
            return 3;
        }
        else if (position < outboundPassengers.size() + outboundLegs.size() + 1 + returnLegs.size() +
                1 && returnItinerary != null) {
            return 4;
        }
        else if (position < outboundPassengers.size() + outboundLegs.size() + 1 +
                returnPassengers.size() + returnLegs.size() + 1 && returnItinerary != null) {
            return 5;
        }
        // Reached only for positions past the last row.
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // The count has to cover every type getItemViewType can return: types 3–5 occur only when
        // a return booking exists, so a one-way trip needs only types 0–2.
        if (returnItinerary != null) {
            return 6;
        }
        else {
            return 3;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderHolder headerHolder;
        FlightHolder holder;
        SegmentHolder tripHolder;

        // Types 0 and 3 share the header layout and holder; only the text bound below differs.
        if (getItemViewType(position) == 0 || getItemViewType(position) == 3) {
            if (convertView == null) {
                headerHolder = new HeaderHolder();
                // Inflates without a parent, so the layout's root layout params are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.orderheaderlayout, null);
                headerHolder.pnrText = (TextView) convertView.findViewById(R.id.tickets_order);
                headerHolder.dateText = (TextView) convertView.findViewById(R.id.date_ref);
                headerHolder.titleText = (TextView) convertView.findViewById(R.id.airline_status);

                convertView.setTag(headerHolder);
            }
            else {
                headerHolder = (HeaderHolder)convertView.getTag();
            }
            // OR-ing the underline flag into the existing flags leaves other paint flags intact,
            // and repeating it on a recycled view has no further effect.
            headerHolder.titleText.setPaintFlags(headerHolder.titleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            if (position == 0) {
                headerHolder.titleText.setText("Ongoing Flight");
                headerHolder.pnrText.setText(outboundItinerary.getPNR());
                headerHolder.dateText.setText(AppUtils.formatTravelDate(outboundItinerary.getFlightItinerary().getInvoiceCreatedOn()));

            }
            else if(position==(outboundPassengers.size() + outboundLegs.size() + 1)){
                headerHolder.titleText.setText("Return Flight");
                headerHolder.pnrText.setText(returnItinerary.getPNR());
                headerHolder.dateText.setText(AppUtils.formatTravelDate(returnItinerary.getFlightItinerary().getInvoiceCreatedOn()));

            }

        }
        else if (getItemViewType(position) == 1 || getItemViewType(position) == 4) {
            if (convertView == null) {
                holder = new FlightHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.flightheaderlayout, null);
                holder.fareLayout = (LinearLayout)convertView.findViewById(R.id.fareof);
                holder.productText = (TextView) convertView.findViewById(R.id.product);
                holder.tripDataText = (TextView) convertView.findViewById(R.id.trip_data);
                holder.scheduleText = (TextView) convertView.findViewById(R.id.flight_sched);
                holder.stateText = (TextView) convertView.findViewById(R.id.flight_state);
                holder.airlineText = (TextView) convertView.findViewById(R.id.from_city);
                holder.originCityText = (TextView) convertView.findViewById(R.id.from_time);
                holder.originTimeText = (TextView) convertView.findViewById(R.id.from_date);
                holder.originAirportText = (TextView) convertView.findViewById(R.id.from_airport);
                holder.durationText = (TextView) convertView.findViewById(R.id.duration);
                holder.destCityText = (TextView) convertView.findViewById(R.id.dest_city);
                holder.destTimeText = (TextView) convertView.findViewById(R.id.dest_time);
                holder.destAirportText = (TextView) convertView.findViewById(R.id.dest_date);
                holder.flightNoteText = (TextView)convertView.findViewById(R.id.flight_note);

                holder.lineLayout = (LinearLayout)convertView.findViewById(R.id.line_view);
                holder.logoView = (SimpleDraweeView)convertView.findViewById(R.id.tamarlogo);
                holder.cancelButton = (Button)convertView.findViewById(R.id.cancel_button);
                convertView.setTag(holder);
            }
            else {
                holder = (FlightHolder)convertView.getTag();
            }

            // The placeholder is replaced in every branch a type 1 or 4 row can reach.
            SegmentDetails segment = new SegmentDetails();
            if (position < outboundLegs.size() + 1) {
                // Outbound segments start at position 1, just after the header, so position 1 maps
                // to index 0.
                segment = outboundLegs.get(position - 1);
            }
            else if (position < outboundPassengers.size() + outboundLegs.size() + 1 + returnLegs.size() + 1 && returnItinerary != null) {
                // Return segments start one row after the return header. In the 10-row example,
                // position 7 − (3 + 2 + 2) = 0 gives the first return segment.
                segment = returnLegs.get(position - (outboundPassengers.size() + outboundLegs.size() + 2));
            }
            holder.airlineText.setText(segment.getAirline().getAirlineCode() + " - " + segment.getAirline().getAirlineName());
            holder.originCityText.setText(segment.getOrigin().getAirport().getCityName());
            holder.originTimeText.setText(AppUtils.formatTravelDate(segment.getOrigin().getDepTime()));
            holder.originAirportText.setText(segment.getOrigin().getAirport().getAirportCode());
            holder.durationText.setText(AppUtils.durationBetween(segment.getOrigin().getDepTime(), segment.getDestination().getArrTime()));
            holder.destCityText.setText(segment.getDestination().getAirport().getCityName());
            holder.destTimeText.setText(AppUtils.formatTravelDate(segment.getDestination().getArrTime()));
            holder.destAirportText.setText(segment.getDestination().getAirport().getAirportCode());
            holder.logoView.setImageURI(AppUtils.getFlightLogoUrl(segment.getAirline().getAirlineCode()));
            holder.stateText.setText(noteText);

            // These parts of the shared flight layout are hidden on every bind, so a recycled view
            // always comes back in the same state.
            holder.cancelButton.setVisibility(View.GONE);
            holder.fareLayout.setVisibility(View.GONE);
            // Replaces the divider's layout params with full width and a height of 2 pixels each
            // time the row is bound.
            holder.lineLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        }
        else if(getItemViewType(position)==2 || getItemViewType(position)==5) {
            if (convertView == null) {
                tripHolder = new SegmentHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.segmentslistlayout, null);
                tripHolder.leftLayout=(LinearLayout)convertView.findViewById(R.id.leftlayout);
                tripHolder.passengerNameText = (TextView) convertView.findViewById(R.id.passengername);
                tripHolder.statusText = (TextView) convertView.findViewById(R.id.segment_status);
                tripHolder.ticketNumberText = (TextView) convertView.findViewById(R.id.passenger_ticket_number);
                tripHolder.emailText = (TextView) convertView.findViewById(R.id.tamar_emailtext);
                convertView.setTag(tripHolder);
            }
            else {
                tripHolder = (SegmentHolder)convertView.getTag();
            }

            PassengerDetails segment = new PassengerDetails();
            // True for type 2 rows. Outbound passengers follow the outbound segments, so the first
            // of them has index position − (outboundLegs + 1).
            if (outboundLegs.size() + outboundPassengers.size() + 1 > position) {
                segment = outboundPassengers.get(position - (outboundLegs.size() + 1));
                // Only the first passenger of each leg shows the side layout, status and email.
                // Both branches set the visibility explicitly because a recycled row may arrive
                // with either state.
                if ((position - (outboundLegs.size() + 1)) == 0) {
                    tripHolder.leftLayout.setVisibility(View.VISIBLE);
                    tripHolder.statusText.setVisibility(View.VISIBLE);
                    tripHolder.emailText.setVisibility(View.VISIBLE);

                }
                else {
                    tripHolder.leftLayout.setVisibility(View.GONE);
                    tripHolder.statusText.setVisibility(View.GONE);
                    tripHolder.emailText.setVisibility(View.GONE);


                }
            }
            else if (position < outboundPassengers.size() + outboundLegs.size() + 1 + returnPassengers.size() + returnLegs.size() + 1 && returnItinerary != null) {
                // The offset skips the outbound block, the return header and the return segments.
                // In the 10-row example, position 8 − (1 + 1 + 3 + 2 + 1) = 0 gives the first
                // return passenger.
                segment = returnPassengers.get(position - (returnLegs.size() + 1 + outboundPassengers.size() + outboundLegs.size() + 1));
                if (((position - (returnLegs.size() + 1 + outboundPassengers.size() + outboundLegs.size() + 1)) != 0) && returnItinerary != null) {
                    tripHolder.leftLayout.setVisibility(View.GONE);
                    tripHolder.statusText.setVisibility(View.GONE);
                    tripHolder.emailText.setVisibility(View.GONE);


                }
                else {
                    tripHolder.leftLayout.setVisibility(View.VISIBLE);
                    tripHolder.statusText.setVisibility(View.VISIBLE);
                    tripHolder.emailText.setVisibility(View.VISIBLE);

                }
            }

            // Title, first and last name are joined with single spaces.
            tripHolder.passengerNameText.setText(segment.getTitle() + " " + segment.getFirstName() + " " +segment.getLastName());
            tripHolder.ticketNumberText.setText(segment.getTicket().getTicketNumber());

        }

        return convertView;
    }


    /**
     * Caches the three text views of a header row, so that findViewById runs only when a new view
     * is inflated.
     */
    class HeaderHolder {
        TextView pnrText;
        TextView dateText;
        TextView titleText;
    }

    /**
     * Caches the views of a flight-segment row, including the parts that getView hides on every
     * bind.
     */
    class FlightHolder {
        TextView productText;
        TextView tripDataText;
        TextView scheduleText;
        TextView stateText;
        TextView airlineText;
        TextView originCityText;
        TextView originTimeText;
        TextView originAirportText;
        TextView durationText;
        TextView destCityText;
        TextView destTimeText;
        TextView destAirportText;
        TextView flightNoteText;
        LinearLayout fareLayout;
        LinearLayout lineLayout;
        SimpleDraweeView logoView;
        Button cancelButton;

    }

    /**
     * Caches the views of a passenger row. The side layout, status and email views are shown only
     * on the first passenger row of each leg.
     */
    class SegmentHolder {
        TextView passengerNameText;
        TextView ticketNumberText;
        TextView statusText;
        TextView emailText;
        LinearLayout leftLayout;
    }
}

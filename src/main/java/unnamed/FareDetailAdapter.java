/*
 * Builds the rows of a flight detail list: one row per segment of the outbound leg, then one per
 * segment of the return leg, then a single fare summary row at the end. The constructor splits the
 * journey's segment lists into the two legs, and getCount, getItemViewType and getSegment all
 * derive row positions from their sizes. getView fills either a segment row or the fare row
 * according to the view type, and the first segment of each leg also shows the leg's cities, stop
 * count and total duration. Buttons hand work back to the host: each segment row requests fare
 * rules through WalletApi, and the fare row sends a booking event.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONObject;

public class FareDetailAdapter extends BaseAdapter {
    private final Context context;
    private final ActivityHost listener;
    /**
     * Outbound and return segments; returnSegments is an empty list for a one-way journey, so the
     * size arithmetic below needs no null checks.
     */
    private final FlightSegmentList departureSegments, returnSegments;
    private final FareResponse fareQuote;
    /**
     * Search criteria that supply the cabin class, fare type and the adult, child and infant
     * counts shown in the rows.
     */
    private SearchParams passengers;
    private FlightResult journey;

    public FareDetailAdapter(Context context, ActivityHost listener, FareResponse fareQuote, FlightResult journey,SearchParams passengers) {
        this.context = context;
        this.listener = listener;
        this.fareQuote = fareQuote;
        this.journey = journey;
        this.passengers=passengers;
        // The first segment list is the outbound leg; an empty journey segment list makes get(0)
        // throw here, outside any catch.
        departureSegments = journey.getSegments().get(0);
        // Only exactly two lists create a return leg; any other count leaves returnSegments empty.
        if (journey.getSegments().size() == 2)
            returnSegments = journey.getSegments().get(1);
        else
            returnSegments = new FlightSegmentList();
    }

    @Override
    public int getCount() {
        // Example: 2 outbound and 1 return segment give 4 rows, positions 0 to 3, and the last is
        // the fare row.
        return departureSegments.size() + returnSegments.size() + 1;
    }
    @Override
    public Object getItem(int position) {
        return getSegment(position);
    }
    /**
     * Positions below the outbound count index that leg, and later ones are shifted into the
     * return leg; with 2 outbound segments, position 2 reads return index 0.
     */
    public SegmentDetails getSegment(int position) {
        if (position < departureSegments.size())
            return departureSegments.get(position);
        return returnSegments.get(position - departureSegments.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Three row types let the list recycle a view only into a row of the same type, which keeps
     * the holder casts in getView valid.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }
    /**
     * Type 1 is an outbound segment, type 2 a return segment and type 0 the final fare row. With 2
     * outbound and 1 return segment, positions 0 and 1 give 1, position 2 gives 2 and position 3
     * gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (departureSegments.size() > position)
            return 1;
        if (returnSegments.size() + departureSegments.size() > position)
            return 2;
        if (getCount() - 1 == position)
            return 0;
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception while binding is logged, and whatever convertView holds at that point is
        // returned, so a row with bad data can appear partly filled.
        try {
            if (getItemViewType(position) == 1 || getItemViewType(position) == 2) {
                SegmentViewHolder holder;
                // A recycled view here came from a segment row of the same type, so its tag is a
                // SegmentViewHolder.
                if (convertView != null) {
                    holder = (SegmentViewHolder) convertView.getTag();
                } else {
                    holder = new SegmentViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.listitem_flight_segment, null);
                    holder.airportInfo = (LinearLayout) convertView.findViewById(R.id.airport_info);
                    holder.sourceCity = (TextView) convertView.findViewById(R.id.source_city);
                    holder.destinationCity = (TextView) convertView.findViewById(R.id.destination_city);
                    holder.cabinClass = (TextView) convertView.findViewById(R.id.cabin_class);
                    holder.flightName = (TextView) convertView.findViewById(R.id.flight_name);
                    holder.airlineCode = (TextView) convertView.findViewById(R.id.airline_code);
                    holder.departureCity = (TextView) convertView.findViewById(R.id.departure_city);
                    holder.departureTime = (TextView) convertView.findViewById(R.id.departure_time);
                    holder.departureAirport = (TextView) convertView.findViewById(R.id.departure_airport);
                    holder.flightDuration = (TextView) convertView.findViewById(R.id.flight_duration);
                    holder.arrivalCity = (TextView) convertView.findViewById(R.id.arrival_city);
                    holder.arrivalTime = (TextView) convertView.findViewById(R.id.arrival_time);
                    holder.arrivalAirport = (TextView) convertView.findViewById(R.id.arrival_airport);
                    holder.waitTime = (TextView) convertView.findViewById(R.id.wait_time);
                    holder.stopSeparator = (LinearLayout) convertView.findViewById(R.id.stop_separator);
                    holder.airlineLogo = (SimpleDraweeView) convertView.findViewById(R.id.airline_logo);
                    holder.fareRuleButton = (Button) convertView.findViewById(R.id.btn_fare_rule);
                    convertView.setTag(holder);
                }
                SegmentDetails segmentData = getSegment(position);
                holder.airlineCode.setText(segmentData.getAirline().getAirlineCode() + " - " + segmentData.getAirline().getFlightNumber());
                holder.departureCity.setText(segmentData.getOrigin().getAirport().getAirportCode());
                holder.departureTime.setText(AppUtils.formatTravelDate(segmentData.getOrigin().getDepTime()));
                holder.departureAirport.setText(segmentData.getOrigin().getAirport().getAirportName());
                // Flight time is derived from this segment's own departure and arrival times
                // through AppUtils.
                holder.flightDuration.setText(AppUtils.durationBetween(segmentData.getOrigin().getDepTime(), segmentData.getDestination().getArrTime()));
                holder.arrivalCity.setText(segmentData.getDestination().getAirport().getAirportCode());
                holder.arrivalTime.setText(AppUtils.formatTravelDate(segmentData.getDestination().getArrTime()));
                holder.arrivalAirport.setText(segmentData.getDestination().getAirport().getAirportName());
                holder.airlineLogo.setImageURI(AppUtils.getFlightLogoUrl(segmentData.getAirline().getAirlineCode()));
                holder.flightName.setText(segmentData.getAirline().getAirlineName());
                bindFareRuleButton(holder.fareRuleButton, segmentData);
                // Only the first row of each leg shows the leg summary: position 0 for outbound
                // and the position equal to the outbound count for the return leg. On a one-way
                // trip that position is the fare row, so it never reaches this branch.
                if (position == 0 || position == departureSegments.size()) {
                    holder.airportInfo.setVisibility(View.VISIBLE);
                    holder.sourceCity.setText(segmentData.getOrigin().getAirport().getCityName());
                    if (position == 0) {
                        // The leg's destination city comes from the last outbound segment, not
                        // from this one, so a multi-stop leg shows its final city.
                        holder.destinationCity.setText(getSegment(departureSegments.size() - 1).getDestination().getAirport().getCityName());
                        String duration = getSegment(departureSegments.size() - 1).getAccumulatedDuration();
                        // The last segment's accumulated duration is used when it is non-empty
                        // text other than the literal string null; otherwise that segment's own
                        // duration is used. The chosen value is written onto this row's segment
                        // object, so binding changes the model.
                        if(duration!=null && !duration.isEmpty() && !duration.equalsIgnoreCase("null")){
                            segmentData.setAccumulatedDuration(getSegment(departureSegments.size() - 1).getAccumulatedDuration());
                        }else{
                            segmentData.setAccumulatedDuration(getSegment(departureSegments.size() - 1).getDuration());
                        }
                    }
                    else {
                        // getCount() - 1 - 1 is the last return segment, the row just before the
                        // fare row; with 2 outbound and 2 return segments it is position 3.
                        holder.destinationCity.setText(getSegment(getCount() - 1 - 1).getDestination().getAirport().getCityName());
                        String duration = getSegment(getCount() - 1 - 1).getAccumulatedDuration();
                        if(duration!=null && !duration.isEmpty() && !duration.equalsIgnoreCase("null")){
                            segmentData.setAccumulatedDuration(getSegment(getCount() - 1 - 1).getAccumulatedDuration());
                        }else{
                            segmentData.setAccumulatedDuration(getSegment(getCount() - 1 - 1).getDuration());
                        }
                    }
                    // Stops are the leg's segment count minus one, so 3 segments show 2 Stops. The
                    // stored duration is parsed with Integer.valueOf; non-numeric text throws
                    // NumberFormatException, which the outer catch logs, leaving the rest of the
                    // row unbound.
                    holder.cabinClass.setText(passengers.getClassType() + " | " + passengers.getFareType().trim() + " | " +  ((position == 0 ? departureSegments.size() : returnSegments.size()) - 1) + " Stops" + " | "+ AppUtils.formatDuration(Integer.valueOf(segmentData.getAccumulatedDuration())));
                } else
                    holder.airportInfo.setVisibility(View.GONE);
                // The last segment of each leg has no layover: with 2 outbound and 2 return
                // segments, positions 1 and 3 skip it. Other rows show the gap from this arrival
                // to the next segment's departure, in the city of arrival.
                if (position != departureSegments.size() - 1 && position != getCount() - 1 - 1) {
                    holder.waitTime.setText(AppUtils.durationBetween(segmentData.getDestination().getArrTime(), getSegment(position + 1).getOrigin().getDepTime()) + " layover in " + segmentData.getDestination().getAirport().getCityName());
                    // A layover row lets the separator wrap its content, while the last segment of
                    // a leg shrinks it to a height of 2 pixels, since LayoutParams sizes are in
                    // pixels.
                    holder.stopSeparator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    holder.waitTime.setText("");
                    holder.stopSeparator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                }
                return convertView;
            }
            else if (getItemViewType(position) == 0) {
                FareTotalViewHolder holder;
                // A null convertView means a fresh fare row; otherwise view types guarantee it was
                // a fare row before, so its tag is a FareTotalViewHolder.
                if (convertView == null) {
                    holder = new FareTotalViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.listitem_flight_detail_fare_total, null);
                    holder.fareAmount = (TextView) convertView.findViewById(R.id.fare_amount_one);
                    holder.adultBaseFare = (TextView) convertView.findViewById(R.id.adult_base_fare);
                    holder.secondFareAmount = (TextView) convertView.findViewById(R.id.fare_amount_two);
                    holder.childBaseFare = (TextView) convertView.findViewById(R.id.child_base_fare);
                    holder.childRow = (LinearLayout) convertView.findViewById(R.id.row_child);
                    holder.thirdFareAmount = (TextView) convertView.findViewById(R.id.fare_amount_three);
                    holder.infantBaseFare = (TextView) convertView.findViewById(R.id.infant_base_fare);
                    holder.infantRow = (LinearLayout) convertView.findViewById(R.id.row_infant);
                    holder.taxAmount = (TextView) convertView.findViewById(R.id.tax_amount);
                    holder.totalFare = (TextView) convertView.findViewById(R.id.total_fare);
                    holder.discountAmount = (TextView) convertView.findViewById(R.id.discount_amount);
                    holder.passengerSummary = (TextView) convertView.findViewById(R.id.passenger_summary);
                    holder.bookButton = (Button) convertView.findViewById(R.id.btn_book);
                    convertView.setTag(holder);
                } else {
                    holder = (FareTotalViewHolder) convertView.getTag();
                }
                // Breakdown index 0 fills the first amount and is read without a size check, so an
                // empty breakdown throws and is logged.
                List<PassengerFare> fares = fareQuote.getResults().getFareBreakdown();
                holder.fareAmount.setText(context.getString(R.string.rs) + " " + fares.get(0).getBaseFare());
                // The second breakdown entry goes to the second amount when its passenger type is
                // 2 and to the third amount when it is 3. A third entry, when present, then
                // overwrites the third amount.
                if(fares.size()>=2 && fares.get(1).getPassengerType().equalsIgnoreCase("2")){
                    holder.secondFareAmount.setText(context.getString(R.string.rs) + " " + fares.get(1).getBaseFare());
                }
                if(fares.size()>=2 && fares.get(1).getPassengerType().equalsIgnoreCase("3")){
                    holder.thirdFareAmount.setText(context.getString(R.string.rs) + " " + fares.get(1).getBaseFare());
                }
                if(fares.size()>=3){
                    holder.thirdFareAmount.setText(context.getString(R.string.rs) + " " + fares.get(2).getBaseFare());
                }
                // Tax is the published fare minus the offered fare, both parsed from strings; for
                // example 5400 and 5000 give 400, shown with two decimals by DeviceInfoUtil.
                holder.taxAmount.setText(context.getString(R.string.rs) + " " + DeviceInfoUtil.formatTwoDecimals( Double.valueOf(fareQuote.getResults().getFare().getPublishedFare())- Double.valueOf(fareQuote.getResults().getFare().getOfferedFare())));
                // The total is the published fare text shown as received, unformatted.
                holder.totalFare.setText(context.getString(R.string.rs) + " " + fareQuote.getResults().getFare().getPublishedFare());
                holder.discountAmount.setText(context.getString(R.string.rs) + " " + AppUtils.formatFare(fareQuote.getResults().getFare()));
                holder.adultBaseFare.setText("Base Fare (Adult x " + passengers.getAdultCount() + ")");
                // Child and infant rows are shown or hidden by the passenger counts alone,
                // independent of which amounts were filled above.
                if(passengers.getChildCount()!=0) {
                    holder.childRow.setVisibility(View.VISIBLE);
                    holder.childBaseFare.setText("Base Fare (Child x " + passengers.getChildCount() + ")");
                }else{
                    holder.childRow.setVisibility(View.GONE);
                }
                if(passengers.getInfantCount()!=0) {
                    holder.infantRow.setVisibility(View.VISIBLE);
                    holder.infantBaseFare.setText("Base Fare (Infant x " + passengers.getInfantCount() +")");
                }else{
                    holder.infantRow.setVisibility(View.GONE);
                }
                holder.passengerSummary.setText(describePassengers());
                // Each bind replaces the button's listener; it reads the fare again at click time
                // and sends it under gross_amount with event code 12345 to the host.
                holder.bookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bookData = new Bundle();
                        bookData.putString("gross_amount",""+AppUtils.formatFare(fareQuote.getResults().getFare()));
                        listener.handleEvent(bookData, 12345, 0);
                    }
                });
            }
        }
        catch (Exception e){
            ErrorLogger.log(e);
        }
        return convertView;
    }
    /**
     * Holds the views of one segment row, found once at inflation and kept as the row's tag so
     * recycled rows skip the lookups.
     */
    public class SegmentViewHolder {
        TextView sourceCity;
        TextView destinationCity;
        TextView cabinClass;
        TextView flightName;
        TextView airlineCode;
        TextView departureCity;
        TextView departureTime;
        TextView departureAirport;
        TextView flightDuration;
        TextView arrivalCity;
        TextView arrivalTime;
        TextView arrivalAirport;
        TextView waitTime;
        LinearLayout airportInfo;
        LinearLayout stopSeparator;
        SimpleDraweeView airlineLogo;
        Button fareRuleButton;
    }

    /**
     * Plays the same role as SegmentViewHolder for the fare summary layout.
     */
    public class FareTotalViewHolder {
        TextView fareAmount;
        TextView adultBaseFare;
        TextView secondFareAmount;
        TextView childBaseFare;
        LinearLayout childRow;
        TextView thirdFareAmount;
        TextView infantBaseFare;
        LinearLayout infantRow;
        TextView taxAmount;
        TextView totalFare;
        TextView discountAmount;
        TextView passengerSummary;
        Button bookButton;
    }
    /**
     * Builds text such as 2 Adults, 1 Child: the adult count is always included, children and
     * infants only when their count is above zero, each with singular or plural wording.
     */
    private String describePassengers() {
        String details = "";
        details = passengers.getAdultCount() + (passengers.getAdultCount() > 1 ? " Adults" : " Adult");
        if (passengers.getChildCount() > 0)
            details = details + ", " + passengers.getChildCount() + (passengers.getChildCount() > 1 ? " Children" : " Child");
        if (passengers.getInfantCount() > 0)
            details = details + ", " + passengers.getInfantCount() + (passengers.getInfantCount() > 1 ? " Infants " : " Infant");
        return details;
    }
    /**
     * Sets a click listener that requests fare rules for the whole journey: the result index and
     * trace id go into a JSON object, which JwtUtil turns into a token that is parsed back as JSON
     * before WalletApi.fareRule sends it with code 1042 and the host as listener. Any failure,
     * including token text that is not valid JSON, is logged.
     */
    private void bindFareRuleButton(Button button, final SegmentDetails segment) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    JSONObject data = new JSONObject();
                    data.put("ResultIndex", journey.getResultIndex());
                    data.put("TraceId", fareQuote.getTraceId());
                    data = new JSONObject(JwtUtil.createToken(data.toString()));
                    WalletApi.fareRule(listener, 1042, data);
                }
                catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }
    Runnable noOpTask = new Runnable() {
        @Override
        public void run() {
        }
    };
}

/*
 * Adapts one leg's flight results to list rows and lets the caller reorder them. The constructors
 * take result list 0 or 1 from the response as journeys and sort it by price right away. getView
 * reads each journey's first segment list to fill in airline, times, duration with stop count,
 * per-adult price, refund flag and logo. getPrice and getChildCount derive the shown price from
 * the fare breakdown. sort reorders journeys in place and redraws the list.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Lists the journeys of one leg of a search response. Result list 0 is the outbound leg and list 1
 * the return leg. Rows are sorted by price, ascending, as soon as the adapter is built.
 */
public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private SearchResponse response;
    private FlightResultList journeys;
    /**
     * Selects the compact row layout in getView. It matters only when a row is first inflated.
     */
    private boolean compactLayout;
    private boolean returnLeg;

    public SearchResultAdapter(Context context, SearchResponse response, boolean compactLayout, boolean returnLeg) {
        this.context = context;
        this.response = response;
        this.compactLayout = compactLayout;
        this.returnLeg = returnLeg;
        // With returnLeg set, the response must hold at least two result lists, or get(1) throws.
        if (returnLeg)
            journeys = response.getResults().get(1);
        else
            journeys = response.getResults().get(0);
        // Code 23 gives price ascending as the initial order. sort() reorders the journeys list in
        // place.
        this.sort(23);
    }
    /**
     * compactLayout and returnLeg stay false here, so rows use the full layout and show result
     * list 0.
     */
    public SearchResultAdapter(Context context, SearchResponse response) {
        this.context = context;
        this.response = response;
        journeys = response.getResults().get(0);
        this.sort(23);
    }

    @Override
    public int getCount() {
        return journeys.size();
    }
    @Override
    public Object getItem(int position) {
        return getJourney(position);
    }
    /**
     * The position refers to the current sorted order, so a position taken before a sort can name
     * a different journey afterwards.
     */
    public FlightResult getJourney(int position){
        return journeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ResultViewHolder holder;
        if (row == null) {
            holder = new ResultViewHolder();
            // A recycled row keeps the layout chosen when it was inflated. compactLayout is set
            // only in the constructor, so one adapter never mixes the two layouts.
            if (compactLayout)
                row = LayoutInflater.from(context).inflate(R.layout.listitem_search_result_compact, null);
            else
                row = LayoutInflater.from(context).inflate(R.layout.listitem_search_result2, null);
            holder.airlineName = (TextView) row.findViewById(R.id.airline_name);
            holder.timeRange = (TextView) row.findViewById(R.id.time_range);
            holder.stopsInfo = (TextView) row.findViewById(R.id.stop_info);
            holder.priceLabel = (TextView) row.findViewById(R.id.price_label);
            holder.refundLabel = (TextView) row.findViewById(R.id.refund_label);
            holder.logo = (SimpleDraweeView) row.findViewById(R.id.result_airline_logo);
            row.setTag(holder);
        } else {
            holder = (ResultViewHolder) row.getTag();
        }
        // Only the first leg's segment list is shown. Its first segment gives airline and
        // departure, and its last segment gives arrival and duration.
        FlightSegmentList leg = getJourney(position).getSegments().get(0);
        // This is the same object as leg.get(0). A journey with no segment lists, or with an empty
        // first list, throws here.
        SegmentDetails flightSegment = getJourney(position).getSegments().get(0).get(0);
        String duration = leg.get(leg.size() - 1).getAccumulatedDuration();
        // The last segment's accumulated duration is preferred. It falls back to that segment's
        // own duration when the value is null, empty or the text "null". The result is written
        // onto the first segment on every bind.
        if(duration!=null && !duration.isEmpty() && !duration.equalsIgnoreCase("null")){
            flightSegment.setAccumulatedDuration(leg.get(leg.size() - 1).getAccumulatedDuration());
        }else{
            flightSegment.setAccumulatedDuration(leg.get(leg.size() - 1).getDuration());
        }
        // The airline code is trimmed, then joined to the flight number with a dash.
        holder.airlineName.setText(flightSegment.getAirline().getAirlineCode().trim() + "-" + flightSegment.getAirline().getFlightNumber());
        // Departure comes from the first segment and arrival from the last, each shown as HH:mm.
        holder.timeRange.setText(formatTime(flightSegment.getOrigin().getDepTime()) + " - " + formatTime(leg.get(leg.size() - 1).getDestination().getArrTime()));
        // The stored duration must be an integer string. Integer.valueOf throws otherwise, and
        // nothing in this method catches it.
        holder.stopsInfo.setText(AppUtils.formatDuration(Integer.valueOf(flightSegment.getAccumulatedDuration())) + " - " + (leg.size() == 1 ? "Non Stop" : (getJourney(position).getSegments().get(0).size() - 1) + " Stop"));
        holder.priceLabel.setText(context.getString(R.string.rs) + " " + getPrice(position));
        // Any false refund flag shows "Non Refundable".
        holder.refundLabel.setText(!getJourney(position).getIsRefundable() ? "Non Refundable" : "Refundable");
        // The logo URL is built from the journey's airline code, not from the segment's.
        holder.logo.setImageURI(AppUtils.getFlightLogoUrl(getJourney(position).getAirlineCode()));
        return row;
    }

    /**
     * Per-adult price: the adult breakdown total split per adult, plus the other charges split
     * across adults and second-type passengers. Example: base 3000, tax 600, PG 0, 2 adults, other
     * charges 900, 1 second-type passenger gives 3600/2 + 900/3 = 1800 + 300 = 2100. Both parts
     * are truncated to int. Any failure is logged and yields 0, including bad numbers, an empty
     * breakdown or a zero passenger count.
     */
    public int getPrice(int position) {
        try{
            Double adultSegTotal, adultFareShare;
            // Each fare part passes through Double.valueOf. A failure there lands in the catch and
            // gives 0.
            adultSegTotal = Double.valueOf(getJourney(position).getFareBreakdown().get(0).getBaseFare()) +
                    Double.valueOf(getJourney(position).getFareBreakdown().get(0).getTax()) +
                    Double.valueOf(getJourney(position).getFareBreakdown().get(0).getPGCharge());


            // This division is done in double, so a zero divisor cannot throw here. A zero adult
            // count throws only at the integer division below, which the catch turns into 0.
            adultFareShare = Double.valueOf(getJourney(position).getFare().getOtherCharges()) /
                    (getJourney(position).getFareBreakdown().get(0).getPassengerCount() + getChildCount(position));

            // Each part is truncated before the two are added. For example, 3601/2 gives 1800, not
            // 1800.5.
            return adultSegTotal.intValue() / getJourney(position).getFareBreakdown().get(0).getPassengerCount() + adultFareShare.intValue();
        }catch (Exception e){
            ErrorLogger.log(e);
        }
        return 0;
    }
    /**
     * Counts breakdown entry 1 only when its passenger type is "2". Every other case contributes
     * 0.
     */
    private Integer getChildCount(int position){
        // Entry 1 counts only when it exists. A breakdown with a single entry counts no
        // second-type passengers.
        if(getJourney(position).getFareBreakdown().size() > 1){
            // The type is compared as text. A null type throws inside getPrice's try, so the price
            // becomes 0.
            if(getJourney(position).getFareBreakdown().get(1).getPassengerType().equalsIgnoreCase("2")){
                return getJourney(position).getFareBreakdown().get(1).getPassengerCount();
            }
        }
        return 0;
    }

    /**
     * Parses a zone-less timestamp such as yyyy-MM-ddT14:05:00 and returns "14:05". Parsing and
     * formatting use the same default zone, so the clock time is kept. Any failure returns
     * "00:00".
     */
    private String formatTime(String day) {
        try {
            String oldFormat = "yyyy-MM-dd'T'HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
            Date date = null;
            date = sdf.parse(day);
            String newFormat = "MM/dd/yyyy";
            sdf = new SimpleDateFormat(newFormat);
            sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(date);
        } catch (ParseException e) {
            ErrorLogger.log(e);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return "00:00";
    }

    /**
     * Static, so the holder keeps no reference to the adapter. Its fields are filled once per
     * inflated row.
     */
    public static class ResultViewHolder {
        TextView airlineName;
        TextView timeRange;
        TextView stopsInfo;
        TextView priceLabel;
        TextView refundLabel;
        SimpleDraweeView logo;
    }
    // Sort codes 21-28: each comparator has an ascending code and, one above it, the reversed order
        public void sort(int sortingType) {
        // Unknown codes leave the order unchanged but still notify. Descending codes sort then
        // reverse, so the order of equal items is reversed as well.
        if (sortingType == 21) {
            // Collections.sort is stable, so journeys that compare equal keep their previous
            // relative order.
            Collections.sort(journeys, FlightResult.durationComparator);
        }
        else if (sortingType == 22) {
            Collections.sort(journeys, FlightResult.durationComparator);
            Collections.reverse(journeys);
        }
        else if (sortingType == 23) {
            Collections.sort(journeys, FlightResult.priceComparator);
        }
        else if (sortingType == 24) {
            Collections.sort(journeys, FlightResult.priceComparator);
            Collections.reverse(journeys);
        }
        else if (sortingType == 25) {
            Collections.sort(journeys, FlightResult.departureComparator);
        }
        else if (sortingType == 26) {
            Collections.sort(journeys, FlightResult.departureComparator);
            Collections.reverse(journeys);
        }
        else if (sortingType == 27) {
            Collections.sort(journeys, FlightResult.arrivalComparator);
        }
        else if (sortingType == 28) {
            Collections.sort(journeys, FlightResult.arrivalComparator);
            Collections.reverse(journeys);
        }

        // Needed so an attached list redraws after the in-place reorder.
        notifyDataSetChanged();
    }
}

/*
 * Models one flight option from a JSON search result, carries it through a Parcel, and supplies
 * four static comparators that sort options by duration, published price, first departure or final
 * arrival. The three time-based comparators look only at the first entry of the segments list and
 * at its first or last segment. The private helpers catch every exception, log it through
 * ErrorLogger and return 0, 0.0 or the current time, so a bad duration, price or time is placed by
 * that fallback instead of throwing. clone gives a shallow copy.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FlightResult implements Parcelable, Cloneable {

    @SerializedName("ResultIndex")
    @Expose
    private String resultIndex;
    @SerializedName("Source")
    @Expose
    private Integer source;
    @SerializedName("IsLCC")
    @Expose
    private Boolean isLCC;
    @SerializedName("IsRefundable")
    @Expose
    private Boolean isRefundable;
    @SerializedName("GSTAllowed")
    @Expose
    private Boolean gSTAllowed;
    @SerializedName("IsHoldAllowed")
    @Expose
    private Boolean isHoldAllowed;
    @SerializedName("AirlineRemark")
    @Expose
    private String airlineRemark;
    @SerializedName("Fare")
    @Expose
    private Fare fare;
    @SerializedName("FareBreakdown")
    @Expose
    private List<PassengerFare> fareBreakdown = null;
    @SerializedName("Segments")
    @Expose
    private List<FlightSegmentList> segments = null;
    @SerializedName("LastTicketDate")
    @Expose
    private String lastTicketDate;
    @SerializedName("TicketAdvisory")
    @Expose
    private String ticketAdvisory;
    @SerializedName("FareRules")
    @Expose
    private List<FareRuleInfo> fareRules = null;
    @SerializedName("AirlineCode")
    @Expose
    private String airlineCode;
    @SerializedName("ValidatingAirline")
    @Expose
    private String validatingAirline;
    @SerializedName("BaggageAllowance")
    @Expose
    private String baggageAllowance;

    /**
     * Orders by the duration of the last segment in the first segment list, ascending under a
     * normal sort. Example: 150 against 95 gives a positive result, so the 95 option comes first.
     */
    public static Comparator<FlightResult> durationComparator = new Comparator<FlightResult>() {
        @Override
        public int compare(FlightResult lResult, FlightResult rResult) {
            return compareFlightResults(lResult, rResult);
        }

        public int compareFlightResults(FlightResult lResult, FlightResult rResult) {
            // If either side's duration is 0, which is also the value after any failure, the pair
            // counts as equal instead of being ordered.
            if (lastSegmentDuration(lResult) != 0 && lastSegmentDuration(rResult) != 0)
                return (lastSegmentDuration(lResult).compareTo(lastSegmentDuration(rResult)));
            return 0;
        }
    };
    /**
     * Orders by published fare parsed as a Double; 1200.5 against 999 is positive, so the cheaper
     * option sorts first. A 0.0 on either side, including the failure fallback, makes the pair
     * equal.
     */
    public static Comparator<FlightResult> priceComparator = new Comparator<FlightResult>() {
        @Override
        public int compare(FlightResult lResult, FlightResult rResult) {
            return compareFlightResults(lResult, rResult);
        }

        public int compareFlightResults(FlightResult lResult, FlightResult rResult) {
            if (getPriceValue(lResult) != 0 && getPriceValue(rResult) != 0)
                return getPriceValue(lResult).compareTo(getPriceValue(rResult));
            return 0;
        }
    };
    public static Comparator<FlightResult> departureComparator = new Comparator<FlightResult>() {
        @Override
        public int compare(FlightResult lResult, FlightResult rResult) {
            return compareFlightResults(lResult, rResult);
        }

        public int compareFlightResults(FlightResult lResult, FlightResult rResult) {
            // Uses the first leg's first segment with no size checks, so every compared result
            // needs a non-empty segments list and first entry; an unparseable time compares as the
            // current moment.
            return parseDateTime(lResult.getSegments().get(0).get(0).getOrigin().getDepTime()).compareTo(parseDateTime(rResult.getSegments().get(0).get(0).getOrigin().getDepTime()));
        }
    };
    public static Comparator<FlightResult> arrivalComparator = new Comparator<FlightResult>() {
        @Override
        public int compare(FlightResult lResult, FlightResult rResult) {
            return compareFlightResults(lResult, rResult);
        }

        public int compareFlightResults(FlightResult lResult, FlightResult rResult) {
            int lastLSegment;
            int lastRSegment;
            // An empty first entry on either side makes the pair equal; otherwise the last index
            // is size minus one, for example 2 when there are three segments.
            if (lResult.getSegments().get(0).size() == 0) return 0;
            else lastLSegment = lResult.getSegments().get(0).size() - 1;
            if (rResult.getSegments().get(0).size() == 0) return 0;
            else lastRSegment = rResult.getSegments().get(0).size() - 1;

            return parseDateTime(lResult.getSegments().get(0).get(lastLSegment).getDestination().getArrTime()).compareTo(parseDateTime(rResult.getSegments().get(0).get(lastRSegment).getDestination().getArrTime()));
        }
    };

    public FlightResult() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since the Parcel holds no
     * names; boxed fields use readValue so a null written by writeValue comes back as null instead
     * of a default.
     */
    protected FlightResult(Parcel in) {
        this.resultIndex = in.readString();
        this.source = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isLCC = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isRefundable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.gSTAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isHoldAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.airlineRemark = in.readString();
        this.fare = in.readParcelable(Fare.class.getClassLoader());
        this.fareBreakdown = in.createTypedArrayList(PassengerFare.CREATOR);
        this.segments = in.createTypedArrayList(FlightSegmentList.CREATOR);
        this.lastTicketDate = in.readString();
        this.ticketAdvisory = in.readString();
        this.fareRules = in.createTypedArrayList(FareRuleInfo.CREATOR);
        this.airlineCode = in.readString();
        this.validatingAirline = in.readString();
        this.baggageAllowance = in.readString();
    }

    public String getResultIndex() {
        return resultIndex;
    }

    public Boolean getLCC() {
        return isLCC;
    }

    public Boolean getIsRefundable() {
        return isRefundable;
    }

    public Fare getFare() {
        return fare;
    }

    public List<PassengerFare> getFareBreakdown() {
        return fareBreakdown;
    }

    public List<FlightSegmentList> getSegments() {
        return segments;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultIndex);
        dest.writeValue(this.source);
        dest.writeValue(this.isLCC);
        dest.writeValue(this.isRefundable);
        dest.writeValue(this.gSTAllowed);
        dest.writeValue(this.isHoldAllowed);
        dest.writeString(this.airlineRemark);
        dest.writeParcelable(this.fare, flags);
        dest.writeTypedList(this.fareBreakdown);
        dest.writeTypedList(this.segments);
        dest.writeString(this.lastTicketDate);
        dest.writeString(this.ticketAdvisory);
        dest.writeTypedList(this.fareRules);
        dest.writeString(this.airlineCode);
        dest.writeString(this.validatingAirline);
        dest.writeString(this.baggageAllowance);
    }

    // Accumulated duration of the last segment, falling back to its own duration
    private static Integer lastSegmentDuration(FlightResult mFlight) {
        try {
            FlightSegmentList segmentList = mFlight.getSegments().get(0);
            String duration = segmentList.get(segmentList.size() - 1).getAccumulatedDuration();
            // A blank, empty or literal null accumulated duration, in any letter case, falls back
            // to the segment's own duration. Integer.valueOf throws on null or non-integer text
            // such as 2.5, and an empty segment list makes the index -1; both end in the catch and
            // return 0. Example: accumulated null and duration 95 give 95.
            return Integer.valueOf((duration != null && !duration.isEmpty() && !duration.equalsIgnoreCase("null") ? segmentList.get(segmentList.size() - 1).getAccumulatedDuration() : segmentList.get(segmentList.size() - 1).getDuration()));
        } catch (Exception e) {
            ErrorLogger.log(e);
            return 0;
        }
    }

    private static Double getPriceValue(FlightResult mFlight) {
        try {
            // A null fare, a missing published fare or one that cannot be parsed throws here, and
            // the catch turns it into 0.0.
            return Double.valueOf(mFlight.getFare().getPublishedFare());
        } catch (Exception e) {
            ErrorLogger.log(e);
            return 0.0;
        }
    }

    private static Date parseDateTime(String dateString) {
        try {
            // A new formatter per call keeps SimpleDateFormat's mutable state unshared. The
            // pattern has no zone, so the text is read in the device's default time zone, and
            // parse accepts a valid prefix, ignoring any text after the seconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            return format.parse(dateString);
        } catch (Exception e) {
            ErrorLogger.log(e);
            // Null or differently formatted text yields the current time, so such a result sorts
            // as if it happened now.
            return Calendar.getInstance().getTime();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field references, so the clone shares its fare and lists with the
        // original.
        return super.clone();
    }

    public static final Creator<FlightResult> CREATOR = new Creator<FlightResult>() {
        @Override
        public FlightResult createFromParcel(Parcel source) {
            return new FlightResult(source);
        }

        @Override
        public FlightResult[] newArray(int size) {
            return new FlightResult[size];
        }
    };
}

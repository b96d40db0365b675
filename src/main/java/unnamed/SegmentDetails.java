/*
 * Holds one flight segment as Gson parses it from JSON, and lets it travel between Android
 * components as a Parcelable. The @SerializedName keys map the JSON fields, and @Expose marks each
 * field for Gson when exposure filtering is on. writeToParcel and the Parcel constructor must walk
 * the same field order, and CREATOR calls that constructor when a parcel is read back. Only
 * airline, origin, destination, duration and accumulated duration have getters, and accumulated
 * duration alone can change after creation.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * CarrierInfo, Departure and Arrival are written with writeParcelable, so each of them must itself
 * implement Parcelable.
 */
public class SegmentDetails implements Parcelable {

    /**
     * Gson fills this field only when the JSON key is exactly SegmentIndicator. The Java field
     * name plays no part.
     */
    @Expose
    @SerializedName(value = "SegmentIndicator")
    private String segmentIndicator;
    @Expose
    @SerializedName(value = "Airline")
    private CarrierInfo airline;
    @Expose
    @SerializedName(value = "NoOfSeatAvailable")
    private String noOfSeatAvailable;
    @Expose
    @SerializedName(value = "Origin")
    private Departure origin;
    @Expose
    @SerializedName(value = "Destination")
    private Arrival destination;
    /**
     * SearchResultAdapter reads this value as the fallback when AccumulatedDuration is missing.
     */
    @Expose
    @SerializedName(value = "Duration")
    private String duration;
    @Expose
    @SerializedName(value = "GroundTime")
    private String groundTime;
    @Expose
    @SerializedName(value = "Mile")
    private String mile;
    /**
     * Boxed Boolean, so a missing key stays null instead of false. It is parceled with writeValue
     * so that null survives.
     */
    @Expose
    @SerializedName(value = "StopOver")
    private Boolean stopOver;
    @Expose
    @SerializedName(value = "StopPoint")
    private String stopPoint;
    @Expose
    @SerializedName(value = "StopPointArrivalTime")
    private String stopPointArrivalTime;
    @Expose
    @SerializedName(value = "StopPointDepartureTime")
    private String stopPointDepartureTime;
    @Expose
    @SerializedName(value = "Craft")
    private String craft;
    @Expose
    @SerializedName(value = "Remark")
    private String remark;
    /**
     * Boxed for the same reason as stopOver, and parceled the same way with writeValue.
     */
    @Expose
    @SerializedName(value = "IsETicketEligible")
    private Boolean isETicketEligible;
    @Expose
    @SerializedName(value = "FlightStatus")
    private String flightStatus;
    @Expose
    @SerializedName(value = "Status")
    private String status;
    /**
     * The setter can overwrite this value, so after a list bind it may differ from what was parsed
     * from JSON.
     */
    @Expose
    @SerializedName(value = "AccumulatedDuration")
    private String accumulatedDuration;
    @Expose
    @SerializedName(value = "AirlinePNR")
    private String airlinePNR;
    @Expose
    @SerializedName(value = "Baggage")
    private String baggage;
    @Expose
    @SerializedName(value = "CabinBaggage")
    private String cabinBaggage;
    @Expose
    @SerializedName(value = "TripIndicator")
    private String tripIndicator;

    public CarrierInfo getAirline() {
        return airline;
    }

    public Departure getOrigin() {
        return origin;
    }

    public Arrival getDestination() {
        return destination;
    }

    public String getDuration() {
        return duration;
    }

    public String getAccumulatedDuration() {
        return accumulatedDuration;
    }

    /**
     * accumulatedDuration is the only field with a setter here. A value set before parceling is
     * carried through writeToParcel.
     */
    public void setAccumulatedDuration(String accumulatedDuration) {
        this.accumulatedDuration = accumulatedDuration;
    }

    /**
     * Android finds this field by reflection, so it must stay public, static, final and named
     * CREATOR.
     */
    public static final Creator<SegmentDetails> CREATOR = new Creator<SegmentDetails>() {
        @Override
        public SegmentDetails createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads the fields back in the order
            // they were written.
            return new SegmentDetails(in);
        }

        @Override
        public SegmentDetails[] newArray(int size) {
            // Parcel uses this when reading typed arrays. The slots start out null.
            return new SegmentDetails[size];
        }
    };


    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcels carry no field names, so this order must match the Parcel constructor exactly.
     * Swapping two writes shifts every later field. The three baggage and trip fields go first,
     * not in declaration order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.baggage);
        dest.writeString(this.cabinBaggage);
        dest.writeString(this.tripIndicator);
        dest.writeString(this.segmentIndicator);
        // writeParcelable records the class name before the object, so a null airline is written
        // and read back as null.
        dest.writeParcelable(this.airline, flags);
        dest.writeString(this.noOfSeatAvailable);
        dest.writeParcelable(this.origin, flags);
        dest.writeParcelable(this.destination, flags);
        dest.writeString(this.duration);
        dest.writeString(this.groundTime);
        dest.writeString(this.mile);
        // writeValue writes a type tag, so a null Boolean is read back as null and not false.
        dest.writeValue(this.stopOver);
        dest.writeString(this.stopPoint);
        dest.writeString(this.stopPointArrivalTime);
        dest.writeString(this.stopPointDepartureTime);
        dest.writeString(this.craft);
        dest.writeString(this.remark);
        dest.writeValue(this.isETicketEligible);
        dest.writeString(this.flightStatus);
        dest.writeString(this.status);
        // Written after status and before airlinePNR, and the constructor reads it at the same
        // point.
        dest.writeString(this.accumulatedDuration);
        dest.writeString(this.airlinePNR);
    }

    /**
     * The no-argument constructor lets Gson and callers build an empty segment, with every field
     * starting null.
     */
    public SegmentDetails() {
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected SegmentDetails(Parcel in) {
        this.baggage = in.readString();
        this.cabinBaggage = in.readString();
        this.tripIndicator = in.readString();
        this.segmentIndicator = in.readString();
        // The class loader of the expected type lets the class name stored in the parcel resolve
        // to app classes.
        this.airline = in.readParcelable(CarrierInfo.class.getClassLoader());
        this.noOfSeatAvailable = in.readString();
        this.origin = in.readParcelable(Departure.class.getClassLoader());
        this.destination = in.readParcelable(Arrival.class.getClassLoader());
        this.duration = in.readString();
        this.groundTime = in.readString();
        this.mile = in.readString();
        // The cast is needed because readValue returns Object. A null written by writeValue comes
        // back as null.
        this.stopOver = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.stopPoint = in.readString();
        this.stopPointArrivalTime = in.readString();
        this.stopPointDepartureTime = in.readString();
        this.craft = in.readString();
        this.remark = in.readString();
        this.isETicketEligible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.flightStatus = in.readString();
        this.status = in.readString();
        this.accumulatedDuration = in.readString();
        // The last read matches the last write. A new field must be added at the same place in
        // both methods.
        this.airlinePNR = in.readString();
    }
}

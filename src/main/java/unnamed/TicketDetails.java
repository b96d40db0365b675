/*
 * Holds a booked ticket as returned in JSON, from booking and invoice identifiers to the nested
 * fare, passengers, segments and fare rules, and makes the whole tree Parcelable. The Parcel
 * constructor, which CREATOR calls, reads the twenty-four fields in exactly the order
 * writeToParcel writes them, even though the two methods sit apart in the file. Nested objects are
 * handed to their own classes' CREATOR, so those classes must also parcel themselves consistently.
 * Callers read the fare, passengers, segments and invoice date through the getters.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketDetails implements Parcelable {


    @SerializedName(value = "BookingId")
    @Expose
    private Integer bookingId;
    @SerializedName(value = "PNR")
    @Expose
    private String pNR;
    @SerializedName(value = "IsDomestic")
    @Expose
    private Boolean isDomestic;
    @SerializedName(value = "Source")
    @Expose
    private Integer source;
    @SerializedName(value = "Origin")
    @Expose
    private String origin;
    @SerializedName(value = "Destination")
    @Expose
    private String destination;
    @SerializedName(value = "AirlineCode")
    @Expose
    private String airlineCode;
    @SerializedName(value = "ValidatingAirlineCode")
    @Expose
    private String validatingAirlineCode;
    @SerializedName(value = "AirlineRemark")
    @Expose
    private String airlineRemark;
    @SerializedName(value = "AirlineTollFreeNo")
    @Expose
    private String airlineTollFreeNo;
    @SerializedName(value = "IsLCC")
    @Expose
    private Boolean isLCC;
    @SerializedName(value = "NonRefundable")
    @Expose
    private Boolean nonRefundable;
    @SerializedName(value = "FareType")
    @Expose
    private String fareType;
    @SerializedName(value = "Fare")
    @Expose
    private Fare fare;
    @SerializedName(value = "Passenger")
    @Expose
    private List<PassengerDetails> passenger = null;
    @SerializedName(value = "Segments")
    @Expose
    private List<SegmentDetails> segments = null;
    @SerializedName(value = "FareRules")
    @Expose
    private List<FareRuleInfo> fareRules = null;
    @SerializedName(value = "Status")
    @Expose
    private Integer status;
    @SerializedName(value = "InvoiceNo")
    @Expose
    private String invoiceNo;
    @SerializedName(value = "InvoiceCreatedOn")
    @Expose
    private String invoiceCreatedOn;
    @SerializedName(value = "TicketStatus")
    @Expose
    private Integer ticketStatus;
    @SerializedName(value = "Message")
    @Expose
    private String message;
    @SerializedName(value = "ResponseStatus")
    @Expose
    private Integer responseStatus;
    @SerializedName(value = "TraceId")
    @Expose
    private String traceId;

    public TicketDetails() {
    }

    protected TicketDetails(Parcel in) {
        // Each read must match the kind of write at the same position: readValue for the boxed
        // numbers and booleans written with writeValue, and readString for the strings written
        // with writeString.
        this.bookingId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pNR = in.readString();
        this.isDomestic = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.source = (Integer) in.readValue(Integer.class.getClassLoader());
        this.origin = in.readString();
        this.destination = in.readString();
        this.airlineCode = in.readString();
        this.validatingAirlineCode = in.readString();
        this.airlineRemark = in.readString();
        this.airlineTollFreeNo = in.readString();
        this.isLCC = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.nonRefundable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.fareType = in.readString();
        // The class loader lets the class name stored by writeParcelable be resolved; a fare that
        // was null when written comes back as null.
        this.fare = in.readParcelable(Fare.class.getClassLoader());
        // createTypedArrayList returns null for a list written as null and an empty ArrayList for
        // an empty one, so the difference between a missing and an empty JSON array survives the
        // round trip.
        this.passenger = in.createTypedArrayList(PassengerDetails.CREATOR);
        this.segments = in.createTypedArrayList(SegmentDetails.CREATOR);
        this.fareRules = in.createTypedArrayList(FareRuleInfo.CREATOR);
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.invoiceNo = in.readString();
        this.invoiceCreatedOn = in.readString();
        this.ticketStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.message = in.readString();
        this.responseStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.traceId = in.readString();
    }

    public static final Parcelable.Creator<TicketDetails> CREATOR = new Parcelable.Creator<TicketDetails>() {
        @Override
        public TicketDetails createFromParcel(Parcel source) {
            return new TicketDetails(source);
        }

        @Override
        public TicketDetails[] newArray(int size) {
            return new TicketDetails[size];
        }
    };

    public Fare getFare() {
        return fare;
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes this ticket; it is
     * null when the JSON had no Passenger array.
     */
    public List<PassengerDetails> getPassenger() {
        return passenger;
    }

    public List<SegmentDetails> getSegments() {
        return segments;
    }

    /**
     * Returned as the raw string from the JSON; no date parsing is done here.
     */
    public String getInvoiceCreatedOn() {
        return invoiceCreatedOn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.bookingId);
        dest.writeString(this.pNR);
        dest.writeValue(this.isDomestic);
        dest.writeValue(this.source);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeString(this.airlineCode);
        dest.writeString(this.validatingAirlineCode);
        dest.writeString(this.airlineRemark);
        dest.writeString(this.airlineTollFreeNo);
        dest.writeValue(this.isLCC);
        dest.writeValue(this.nonRefundable);
        dest.writeString(this.fareType);
        // flags is passed on so the nested Fare can honour them when it writes itself.
        dest.writeParcelable(this.fare, flags);
        // writeTypedList writes the size and then each element through its own writeToParcel, or a
        // marker for a null list, and the matching createTypedArrayList reads it back.
        dest.writeTypedList(this.passenger);
        dest.writeTypedList(this.segments);
        dest.writeTypedList(this.fareRules);
        dest.writeValue(this.status);
        dest.writeString(this.invoiceNo);
        dest.writeString(this.invoiceCreatedOn);
        dest.writeValue(this.ticketStatus);
        dest.writeString(this.message);
        dest.writeValue(this.responseStatus);
        dest.writeString(this.traceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Carries the reply to a booking call, filled by Gson from JSON keys such as PNR and
 * FlightItinerary, and passes it between Android components as a Parcelable. Only getters are
 * exposed, so after deserialization callers can only read the object. The nested TicketDetails is
 * flattened inside it through writeParcelable and restored through readParcelable.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingResult implements Parcelable {

    @Expose
    @SerializedName("ResponseStatus")
    private Integer responseStatus;
    @Expose
    @SerializedName("TraceId")
    private String traceId;
    @Expose
    @SerializedName("PNR")
    private String pNR;
    @Expose
    @SerializedName("BookingId")
    private Integer bookingId;
    @Expose
    @SerializedName("SSRDenied")
    private Boolean sSRDenied;
    @Expose
    @SerializedName("SSRMessage")
    private String sSRMessage;
    @Expose
    @SerializedName("Message")
    private String Message;
    @Expose
    @SerializedName("IsPriceChanged")
    private Boolean isPriceChanged;
    @Expose
    @SerializedName("IsTimeChanged")
    private Boolean isTimeChanged;
    @Expose
    @SerializedName("FlightItinerary")
    private TicketDetails flightItinerary;

    public String getPNR(){
        return pNR;
    }

    /**
     * Returns the boxed value, which is null when the JSON had no IsPriceChanged. Unboxing that
     * null into a boolean would throw NullPointerException, and the same holds for getTimeChanged.
     */
    public Boolean getPriceChanged(){
        return isPriceChanged;
    }

    public Boolean getTimeChanged(){
        return isTimeChanged;
    }

    public TicketDetails getFlightItinerary(){
        return flightItinerary;
    }

    public BookingResult() {
    }

    /**
     * Writes fields in a different order from their declarations, starting with pNR and ending
     * with responseStatus and traceId. The Parcel constructor must keep this exact order, or
     * values shift between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pNR);
        // writeValue records a type tag before each boxed value, so a null bookingId comes back as
        // null rather than 0.
        dest.writeValue(bookingId);
        dest.writeValue(sSRDenied);
        dest.writeString(sSRMessage);
        dest.writeString(Message);
        dest.writeValue(isPriceChanged);
        dest.writeValue(isTimeChanged);
        // writeParcelable stores the TicketDetails class name before its content and passes flags
        // on to that object's own writeToParcel.
        dest.writeParcelable(flightItinerary, flags);
        dest.writeValue(responseStatus);
        dest.writeString(traceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected BookingResult(Parcel in) {
        pNR = in.readString();
        bookingId = (Integer) in.readValue(Integer.class.getClassLoader());
        sSRDenied = (Boolean) in.readValue(Boolean.class.getClassLoader());
        sSRMessage = in.readString();
        Message = in.readString();
        isPriceChanged = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isTimeChanged = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The TicketDetails class loader lets readParcelable resolve the class name stored by
        // writeParcelable; a null itinerary comes back as null.
        flightItinerary = in.readParcelable(TicketDetails.class.getClassLoader());
        responseStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        traceId = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray serves
     * typed-array reads.
     */
    public static final Creator<BookingResult> CREATOR = new Creator<BookingResult>() {
        @Override
        public BookingResult createFromParcel(Parcel in) {
            return new BookingResult(in);
        }

        @Override
        public BookingResult[] newArray(int size) {
            return new BookingResult[size];
        }
    };
}

/*
 * Holds the fields of a booking call as a Gson-mapped object, with each field tied to a JSON key
 * by @SerializedName. It also lets the same object pass between Android components as a
 * Parcelable. Callers fill it through the setters. writeToParcel flattens it, and the Parcel
 * constructor, reached through CREATOR, rebuilds it by reading the same fields in the same order.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookingRequest implements Parcelable {

    /**
     * endUserIp and tokenId have no setter in this class, so they get values only from Gson or
     * from the Parcel constructor.
     */
    @Expose
    @SerializedName("EndUserIp")
    private String endUserIp;
    @Expose
    @SerializedName("TokenId")
    private String tokenId;
    @Expose
    @SerializedName("TraceId")
    private String traceId;
    @Expose
    @SerializedName("ResultIndex")
    private String resultIndex;
    /**
     * Starts as null rather than as an empty list; writeTypedList and createTypedArrayList carry a
     * null list through a parcel and return it as null.
     */
    @Expose
    @SerializedName("Passengers")
    private List<Passenger> passengers = null;
    @Expose
    @SerializedName("IsLCC")
    private Boolean isLCC;
    @Expose
    @SerializedName("TravelId")
    private String travelId;
    @Expose
    @SerializedName("CHECKSUMHASH")
    private String CHECKSUMHASH;
    @Expose
    @SerializedName("userId")
    private String userId;

    public BookingRequest() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. If two readString calls were swapped there
     * would be no error, but each string would land in the other's field, for example tokenId in
     * traceId.
     */
    protected BookingRequest(Parcel in) {
        endUserIp = in.readString();
        tokenId = in.readString();
        traceId = in.readString();
        resultIndex = in.readString();
        // readValue pairs with writeValue, so a null isLCC stays null instead of turning into
        // false.
        isLCC = (Boolean) in.readValue(Boolean.class.getClassLoader());
        travelId = in.readString();
        CHECKSUMHASH = in.readString();
        userId = in.readString();
        // Passengers are read last, matching the write side, and Passenger.CREATOR builds each
        // element.
        passengers = in.createTypedArrayList(Passenger.CREATOR);
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public void setCHECKSUMHASH(String CHECKSUMHASH){
        this.CHECKSUMHASH = CHECKSUMHASH;
    }

    public void setTraceId(String traceId){
        this.traceId = traceId;
    }

    public void setResultIndex(String resultIndex){
        this.resultIndex = resultIndex;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list also show in this
     * request.
     */
    public void setPassengers(List<Passenger> passengers){
        this.passengers = passengers;
    }

    public void setLCC(Boolean isLCC){
        this.isLCC = isLCC;
    }

    public void setTravelId(String travelId){
        this.travelId = travelId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endUserIp);
        dest.writeString(tokenId);
        dest.writeString(traceId);
        dest.writeString(resultIndex);
        dest.writeValue(isLCC);
        dest.writeString(travelId);
        dest.writeString(CHECKSUMHASH);
        dest.writeString(userId);
        dest.writeTypedList(passengers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling, and
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<BookingRequest> CREATOR = new Creator<BookingRequest>() {
        @Override
        public BookingRequest createFromParcel(Parcel in) {
            return new BookingRequest(in);
        }

        @Override
        public BookingRequest[] newArray(int size) {
            return new BookingRequest[size];
        }
    };
}

/*
 * Holds a server reply that may carry any of several results: a flight search, fare quote, fare
 * rule, a single booking or booking list, and transaction details, plus status fields and the
 * travel id. Each part is filled only when its key is in the JSON, so callers should expect null
 * for the others. The Parcel layout writes the four status strings first and the nested objects
 * after, in an order that differs from the field declarations.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransactionResponse implements Parcelable, Payload {

    /**
     * The JSON key flightSearch maps to a ResponsePayload, which in turn holds the SearchResponse.
     */
    @SerializedName("flightSearch")
    @Expose
    private ResponsePayload resPayload;

    @SerializedName("fareQuote")
    @Expose
    private ResponseWrapper fareQuote;
    @SerializedName("fareRule")
    @Expose
    private RulesResponseWrapper fareRule;
    @SerializedName("flightBooking")
    @Expose
    private ResponseEnvelope flightBooking;
    @SerializedName("flightBookingList")
    @Expose
    private List<ResponseEnvelope> flightBookingList;

    @SerializedName("travelId")
    @Expose
    private String travelId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("statusMsg")
    @Expose
    private String statusMsg;
    /**
     * Declared as ArrayList so the result of createTypedArrayList can be assigned directly; the
     * getter returns this same list, not a copy.
     */
    @SerializedName("txnDetlList")
    @Expose
    private ArrayList<Transaction> txnDetlList;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }


    public ResponsePayload getResPayload() {
        return resPayload;
    }

    public ResponseWrapper getFareQuote() {
        return fareQuote;
    }

    public String getTravelId() {
        return travelId;
    }

    public ResponseEnvelope getFlightBooking() {
        return flightBooking;
    }

    public TransactionResponse() {
    }

    public RulesResponseWrapper getFareRule() {
        return fareRule;
    }

    public List<ResponseEnvelope> getFlightBookingList() {
        return flightBookingList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, not declaration order, is the contract: the constructor reads statusCode,
        // status, statusMsg, travelId, then the nested objects and lists in the same sequence.
        dest.writeString(this.statusCode);
        dest.writeString(this.status);
        dest.writeString(this.statusMsg);
        dest.writeString(this.travelId);
        dest.writeParcelable(this.resPayload, flags);
        dest.writeParcelable(this.flightBooking, flags);
        dest.writeTypedList(this.flightBookingList);
        dest.writeParcelable(this.fareQuote, flags);
        dest.writeParcelable(this.fareRule, flags);
        dest.writeTypedList(this.txnDetlList);
    }

    /**
     * Each readParcelable and createTypedArrayList must sit at the same position as its write; a
     * nested object read out of turn would misparse every later field.
     */
    protected TransactionResponse(Parcel in) {
        this.statusCode = in.readString();
        this.status = in.readString();
        this.statusMsg = in.readString();
        this.travelId = in.readString();
        this.resPayload = in.readParcelable(ResponsePayload.class.getClassLoader());
        this.flightBooking = in.readParcelable(ResponseEnvelope.class.getClassLoader());
        this.flightBookingList = in.createTypedArrayList(ResponseEnvelope.CREATOR);
        this.fareQuote = in.readParcelable(ResponseWrapper.class.getClassLoader());
        this.fareRule = in.readParcelable(RulesResponseWrapper.class.getClassLoader());
        this.txnDetlList = in.createTypedArrayList(Transaction.CREATOR);
    }

    public ArrayList<Transaction> getTxnDetlList() {
        return txnDetlList;
    }

    public static final Creator<TransactionResponse> CREATOR = new Creator<TransactionResponse>() {
        @Override
        public TransactionResponse createFromParcel(Parcel source) {
            return new TransactionResponse(source);
        }

        @Override
        public TransactionResponse[] newArray(int size) {
            return new TransactionResponse[size];
        }
    };
}

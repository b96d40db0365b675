/*
 * Models one cancelled passenger's ticket record as twelve string fields. Gson fills them from the
 * matching JSON keys, and they travel between Android components through a Parcel. Only five
 * fields have getters, but all twelve are carried through parceling. writeToParcel and the parcel
 * constructor handle the fields in one fixed order, so adding or moving a field needs matching
 * edits in both.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelledPassenger implements Parcelable {

    /**
     * The JSON key is spelled "passangername", and it must stay exactly as it is for Gson to match
     * the incoming JSON field.
     */
    @SerializedName("passangername")
    @Expose
    private String passangername;
    @SerializedName("paxType")
    @Expose
    private String paxType;
    @SerializedName("publishedFare")
    @Expose
    private String publishedFare;
    @SerializedName("passangerId")
    @Expose
    private String passangerId;
    @SerializedName("tripIndicator")
    @Expose
    private String tripIndicator;
    @SerializedName("ticketNumber")
    @Expose
    private String ticketNumber;
    @SerializedName("ticketId")
    @Expose
    private String ticketId;
    @SerializedName("cancelledMode")
    @Expose
    private String cancelledMode;
    @SerializedName("sourceDestinationcode")
    @Expose
    private String sourceDestinationcode;
    @SerializedName("cancellationCharge")
    @Expose
    private String cancellationCharge;
    /**
     * Money amounts stay strings exactly as they arrive in the JSON; nothing here parses them into
     * numbers, so callers do any formatting or conversion.
     */
    @SerializedName("cancellationFees")
    @Expose
    private String cancellationFees;
    @SerializedName("refundedAmount")
    @Expose
    private String refundedAmount;

    public String getPassangername() {
        return passangername;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getCancellationCharge() {
        return cancellationCharge;
    }

    public String getCancellationFees() {
        return cancellationFees;
    }

    public String getRefundedAmount() {
        return refundedAmount;
    }

    public static final Creator<CancelledPassenger> CREATOR = new Creator<CancelledPassenger>() {
        @Override
        public CancelledPassenger createFromParcel(Parcel source) {
            return new CancelledPassenger(source);
        }

        @Override
        public CancelledPassenger[] newArray(int size) {
            return new CancelledPassenger[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is written as a nullable string, so null values survive the round trip. The
     * sequence here is the contract that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.passangername);
        dest.writeString(this.paxType);
        dest.writeString(this.publishedFare);
        dest.writeString(this.passangerId);
        dest.writeString(this.tripIndicator);
        dest.writeString(this.ticketNumber);
        dest.writeString(this.ticketId);
        dest.writeString(this.cancelledMode);
        dest.writeString(this.sourceDestinationcode);
        dest.writeString(this.cancellationCharge);
        dest.writeString(this.cancellationFees);
        dest.writeString(this.refundedAmount);
    }

    public CancelledPassenger() {
    }

    /**
     * Reads the twelve strings back in the writeToParcel order. Any mismatch in order silently
     * shifts values into the wrong fields.
     */
    protected CancelledPassenger(Parcel in) {
        this.passangername = in.readString();
        this.paxType = in.readString();
        this.publishedFare = in.readString();
        this.passangerId = in.readString();
        this.tripIndicator = in.readString();
        this.ticketNumber = in.readString();
        this.ticketId = in.readString();
        this.cancelledMode = in.readString();
        this.sourceDestinationcode = in.readString();
        this.cancellationCharge = in.readString();
        this.cancellationFees = in.readString();
        this.refundedAmount = in.readString();
    }
}

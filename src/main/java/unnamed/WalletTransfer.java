/*
 * Represents one transfer record with seventeen fields that Gson maps from JSON and that Android
 * can carry in a parcel; it also counts as a Payload. Sixteen strings go through writeString and
 * the Double amount goes through writeValue. The Parcel constructor reads them back in the same
 * sequence. Only wtbtxnId and statusCode have getters.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletTransfer implements Parcelable,Payload {

    @Expose
    @SerializedName("wtbtxnId")
    private String wtbtxnId;
    @Expose
    @SerializedName("aggreatorId")
    private String aggreatorId;
    @Expose
    @SerializedName("walletId")
    private String walletId;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("accHolderName")
    private String accHolderName;
    @Expose
    @SerializedName("accountNo")
    private String accountNo;
    @Expose
    @SerializedName("ifscCode")
    private String ifscCode;
    @Expose
    @SerializedName("transferType")
    private String transferType;
    /**
     * Boxed Double, so an amount missing from the JSON stays null; a whole number such as 500 is
     * read as 500.0.
     */
    @Expose
    @SerializedName("amount")
    private Double amount;
    @Expose
    @SerializedName("remarks")
    private String remarks;
    @Expose
    @SerializedName("wallettxnstatus")
    private String wallettxnstatus;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("ipimei")
    private String ipimei;
    @Expose
    @SerializedName("useragent")
    private String useragent;
    @Expose
    @SerializedName("txndate")
    private String txndate;
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("statusMsg")
    private String statusMsg;

    /**
     * Public no-argument constructor for Gson, which creates the object and then sets fields by
     * reflection.
     */
    public WalletTransfer() {
    }


    public String getWtbtxnId() {

        // Returns the id as received, or null when the JSON or parcel had none.
        return wtbtxnId;
    }



    /**
     * @return The statusCode
     */
    public String getStatusCode() {
        return statusCode;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads. A new field must be added at the same
     * position in both methods, or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wtbtxnId);
        dest.writeString(this.aggreatorId);
        dest.writeString(this.walletId);
        dest.writeString(this.userId);
        dest.writeString(this.accHolderName);
        dest.writeString(this.accountNo);
        dest.writeString(this.ifscCode);
        dest.writeString(this.transferType);
        // amount is written as a value, so a transfer without one is parceled as null.
        dest.writeValue(this.amount);
        dest.writeString(this.remarks);
        dest.writeString(this.wallettxnstatus);
        dest.writeString(this.status);
        dest.writeString(this.ipimei);
        dest.writeString(this.useragent);
        dest.writeString(this.txndate);
        dest.writeString(this.statusCode);
        dest.writeString(this.statusMsg);
    }

    /**
     * Reads must follow writeToParcel exactly. The eighth read is transferType, and the ninth must
     * be readValue, because writeValue put a type tag before the amount.
     */
    protected WalletTransfer(Parcel in) {
        this.wtbtxnId = in.readString();
        this.aggreatorId = in.readString();
        this.walletId = in.readString();
        this.userId = in.readString();
        this.accHolderName = in.readString();
        this.accountNo = in.readString();
        this.ifscCode = in.readString();
        this.transferType = in.readString();
        // Read back as written, so a missing amount stays null after unparceling.
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.remarks = in.readString();
        this.wallettxnstatus = in.readString();
        this.status = in.readString();
        this.ipimei = in.readString();
        this.useragent = in.readString();
        this.txndate = in.readString();
        this.statusCode = in.readString();
        this.statusMsg = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a transfer; newArray allocates an array of nulls
     * of the given size.
     */
    public static final Creator<WalletTransfer> CREATOR = new Creator<WalletTransfer>() {
        @Override
        public WalletTransfer createFromParcel(Parcel source) {
            return new WalletTransfer(source);
        }

        @Override
        public WalletTransfer[] newArray(int size) {
            return new WalletTransfer[size];
        }
    };
}

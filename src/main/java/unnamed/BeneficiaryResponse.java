/*
 * Holds one account record that Gson fills from JSON and that moves between Android components as
 * a Parcelable. On the Gson path, Gson builds the object through the no-arg constructor and sets
 * each field from the JSON key named in its SerializedName. On the parcel path, writeToParcel
 * writes fifteen strings, and CREATOR rebuilds the object through the Parcel constructor, which
 * reads them back in the same order. Only seven fields have getters. The rest are carried through
 * the parcel but never read here.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped account record. Every field is a String, so any value may be null.
 */
public class BeneficiaryResponse implements Parcelable, Payload {

    /**
     * Declared first but parceled second to last. Parcel order is set by writeToParcel and the
     * constructor, not by declaration order.
     */
    @SerializedName("transferType")
    @Expose
    private String transferType;
    @SerializedName("accountNo")
    @Expose
    private String accountNo;
    @SerializedName("agent")
    @Expose
    private String agent;
    @SerializedName("aggreatorId")
    @Expose
    private String aggreatorId;
    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;
    @SerializedName("ipiemi")
    @Expose
    private String ipiemi;
    @SerializedName("mpin")
    @Expose
    private String mpin;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("senderId")
    @Expose
    private String senderId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("statusDesc")
    @Expose
    private String statusDesc;
    @SerializedName("verified")
    @Expose
    private String verified;

    /**
     * Gson calls this no-arg constructor and then fills the fields reflectively.
     */
    public BeneficiaryResponse() {
    }


    /**
     * Each getter returns the stored reference as is. It is null when the JSON lacked the key or
     * when null was parceled.
     */
    public String getAccountNo() {
        return accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * Fifteen strings, read back by the Parcel constructor in this same order. Because every field
     * is a String, moving one write without its read silently swaps values between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the parcel format: accountNo is always the first string, and verified the
        // fifteenth and last.
        dest.writeString(accountNo);
        dest.writeString(agent);
        dest.writeString(aggreatorId);
        dest.writeString(bankName);
        dest.writeString(id);
        dest.writeString(ifscCode);
        dest.writeString(ipiemi);
        dest.writeString(mpin);
        dest.writeString(name);
        dest.writeString(senderId);
        dest.writeString(status);
        dest.writeString(statusCode);
        dest.writeString(statusDesc);
        dest.writeString(transferType);
        dest.writeString(verified);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances. newArray only allocates
     * an array of nulls.
     */
    public static final Creator<BeneficiaryResponse> CREATOR = new Creator<BeneficiaryResponse>() {
        @Override
        public BeneficiaryResponse createFromParcel(Parcel in) {
            return new BeneficiaryResponse(in);
        }

        @Override
        public BeneficiaryResponse[] newArray(int size) {
            return new BeneficiaryResponse[size];
        }
    };

    /**
     * Mirrors writeToParcel exactly. No type check happens on read, so an order mismatch goes
     * undetected.
     */
    protected BeneficiaryResponse(Parcel in) {
        // readString returns null wherever writeString wrote null, so a field that was missing
        // from the JSON stays null after a round trip.
        accountNo = in.readString();
        agent = in.readString();
        aggreatorId = in.readString();
        bankName = in.readString();
        id = in.readString();
        ifscCode = in.readString();
        ipiemi = in.readString();
        mpin = in.readString();
        name = in.readString();
        senderId = in.readString();
        status = in.readString();
        statusCode = in.readString();
        statusDesc = in.readString();
        transferType = in.readString();
        verified = in.readString();
    }

}

/*
 * Models one deposit entry with its bank details and checker and approver states, filled by Gson
 * from the JSON keys in the @SerializedName annotations and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor share one field order, twenty values long.
 * A Parcel carries no names, so the constructor assigns each value purely by its position in that
 * sequence.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepositRecord implements Parcelable, Payload {

    @SerializedName("depositId")
    @Expose
    private String depositId;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public String getDepositId() {
        return depositId;
    }

    public String getType() {
        return type;
    }

    public Double getAmount() {
        return amount;
    }

    public String getNeftRefNo() {
        return neftRefNo;
    }

    public String getStatus() {
        return status;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    /**
     * Declaring fields after the getters has no effect on Gson, which matches by key, or on
     * parceling, whose order comes from writeToParcel alone.
     */
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("walletId")
    @Expose
    private String walletId;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Boxed Double, so a deposit with no amount key keeps null rather than 0.0.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("neftRefNo")
    @Expose
    private String neftRefNo;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("depositDate")
    @Expose
    private String depositDate;
    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("branchName")
    @Expose
    private String branchName;
    @SerializedName("checkerStatus")
    @Expose
    private String checkerStatus;
    @SerializedName("approverStatus")
    @Expose
    private String approverStatus;
    @SerializedName("requestdate")
    @Expose
    private String requestdate;
    @SerializedName("agentname")
    @Expose
    private String agentname;
    @SerializedName("aggreatorId")
    @Expose
    private String aggreatorId;
    @SerializedName("ipIemi")
    @Expose
    private String ipIemi;
    @SerializedName("agent")
    @Expose
    private String agent;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("remarkApprover")
    @Expose
    private String remarkApprover;

    /**
     * No-argument constructor that Gson can use before it assigns fields from the JSON.
     */
    public DepositRecord() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the contract with the Parcel constructor below: depositId first,
        // remarkApprover last. A new field must go in at the same position in both methods, or
        // every later value shifts into the wrong field.
        dest.writeString(depositId);
        dest.writeString(statusCode);
        dest.writeString(userId);
        dest.writeString(walletId);
        dest.writeString(type);
        // writeValue stores a type tag ahead of the number, so a null amount survives the round
        // trip; writeDouble would need an unboxed, non-null value.
        dest.writeValue(amount);
        dest.writeString(neftRefNo);
        dest.writeString(status);
        dest.writeString(depositDate);
        dest.writeString(bankName);
        dest.writeString(branchName);
        dest.writeString(checkerStatus);
        dest.writeString(approverStatus);
        dest.writeString(requestdate);
        dest.writeString(agentname);
        dest.writeString(aggreatorId);
        dest.writeString(ipIemi);
        dest.writeString(agent);
        dest.writeString(remark);
        dest.writeString(remarkApprover);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this exact static name; the platform uses it to rebuild DepositRecord
     * objects and arrays from a Parcel.
     */
    public static final Creator<DepositRecord> CREATOR = new Creator<DepositRecord>() {
        @Override
        public DepositRecord createFromParcel(Parcel in) {
            return new DepositRecord(in);
        }

        @Override
        public DepositRecord[] newArray(int size) {
            return new DepositRecord[size];
        }
    };

    /**
     * Only reached through CREATOR; it reads the twenty values back in writeToParcel's order.
     */
    protected DepositRecord(Parcel in) {
        depositId = in.readString();
        statusCode = in.readString();
        userId = in.readString();
        walletId = in.readString();
        type = in.readString();
        // Cast matches because amount was written with writeValue from a Double or as null.
        amount = (Double) in.readValue(Double.class.getClassLoader());
        neftRefNo = in.readString();
        status = in.readString();
        depositDate = in.readString();
        bankName = in.readString();
        branchName = in.readString();
        checkerStatus = in.readString();
        approverStatus = in.readString();
        requestdate = in.readString();
        agentname = in.readString();
        aggreatorId = in.readString();
        ipIemi = in.readString();
        agent = in.readString();
        remark = in.readString();
        remarkApprover = in.readString();
    }
}

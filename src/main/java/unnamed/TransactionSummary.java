/*
 * Carries a transaction summary: wallet, credit, debit, surcharge and verification amounts, a
 * transaction type, and a status code and description. Gson maps it from JSON, and it passes
 * between Android components as a Parcelable. writeToParcel emits fourteen values, and the Parcel
 * constructor reads them back by position, so the two sequences must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionSummary  implements Parcelable, Payload {

    @SerializedName("agentWalletAmount")
    @Expose
    private Double agentWalletAmount;
    @SerializedName("agentid")
    @Expose
    private String agentid;
    @SerializedName("crAmount")
    @Expose
    private Double crAmount;
    @SerializedName("drAmount")
    @Expose
    private Double drAmount;
    @SerializedName("isBank")
    @Expose
    private Integer isBank;
    @SerializedName("senderLimit")
    @Expose
    private Double senderLimit;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("statusDesc")
    @Expose
    private String statusDesc;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * Returns null, not 0.0, when the JSON lacked surChargeAmount; unboxing it straight into a
     * double would throw NullPointerException.
     */
    public Double getSurChargeAmount() {
        return surChargeAmount;
    }

    public String getTransType() {
        return transType;
    }

    public Double getTxnAmount() {
        return txnAmount;
    }

    /**
     * Declared after the getters; Gson binds it by the "surChargeAmount" key, not by its position
     * in the class.
     */
    @SerializedName("surChargeAmount")
    @Expose
    private Double surChargeAmount;
    @SerializedName("transType")
    @Expose
    private String transType;
    @SerializedName("txnAmount")
    @Expose
    private Double txnAmount;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("verificationAmount")
    @Expose
    private Double verificationAmount;
    @SerializedName("walletId")
    @Expose
    private String walletId;

    public TransactionSummary() {
    }

    /**
     * statusCode and statusDesc sit seventh and eighth, both here and in the constructor. Moving
     * them in only one of the two places would shift every later field, so transType, for example,
     * would receive a surcharge value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(agentWalletAmount);
        dest.writeString(agentid);
        dest.writeValue(crAmount);
        dest.writeValue(drAmount);
        dest.writeValue(isBank);
        dest.writeValue(senderLimit);
        dest.writeString(statusCode);
        dest.writeString(statusDesc);
        dest.writeValue(surChargeAmount);
        dest.writeString(transType);
        dest.writeValue(txnAmount);
        dest.writeString(userId);
        dest.writeValue(verificationAmount);
        dest.writeString(walletId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this exact static name to rebuild TransactionSummary objects and arrays.
     */
    public static final Creator<TransactionSummary> CREATOR = new Creator<TransactionSummary>() {
        @Override
        public TransactionSummary createFromParcel(Parcel in) {
            return new TransactionSummary(in);
        }

        @Override
        public TransactionSummary[] newArray(int size) {
            return new TransactionSummary[size];
        }
    };

    /**
     * Mirrors writeToParcel. For example, an instance with txnAmount 100.0 and surChargeAmount
     * null comes back with the same 100.0 and null, since readValue restores the boxed type or
     * null.
     */
    protected TransactionSummary(Parcel in) {
        agentWalletAmount = (Double) in.readValue(Double.class.getClassLoader());
        agentid = in.readString();
        crAmount = (Double) in.readValue(Double.class.getClassLoader());
        drAmount = (Double) in.readValue(Double.class.getClassLoader());
        isBank = (Integer) in.readValue(Integer.class.getClassLoader());
        senderLimit = (Double) in.readValue(Double.class.getClassLoader());
        statusCode = in.readString();
        statusDesc = in.readString();
        surChargeAmount = (Double) in.readValue(Double.class.getClassLoader());
        transType = in.readString();
        txnAmount = (Double) in.readValue(Double.class.getClassLoader());
        userId = in.readString();
        verificationAmount = (Double) in.readValue(Double.class.getClassLoader());
        walletId = in.readString();
    }

}

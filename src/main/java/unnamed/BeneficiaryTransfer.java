/*
 * Holds the result of a transfer to a beneficiary as Gson maps it from the JSON keys in the
 * @SerializedName annotations, and carries it between Android components as a Parcelable. Gson
 * fills the fields after building the object with the empty constructor. writeToParcel flattens
 * the fields in a fixed order, and CREATOR rebuilds an instance through the Parcel constructor,
 * which reads that same order back. The nested mudraMoneyTransactionBean list travels as a typed
 * list of TransactionEntry, so it depends on that class's own CREATOR and field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeneficiaryTransfer implements Parcelable, Payload {

    @SerializedName("agentWalletAmount")
    @Expose
    private Double agentWalletAmount;
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("beneficiaryAccNo")
    @Expose
    private String beneficiaryAccNo;
    @SerializedName("beneficiaryIFSC")
    @Expose
    private String beneficiaryIFSC;
    @SerializedName("beneficiaryName")
    @Expose
    private String beneficiaryName;
    @SerializedName("charges")
    @Expose
    private String charges;
    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("mudraMoneyTransactionBean")
    @Expose
    private List<TransactionEntry> mudraMoneyTransactionBean = null;
    @SerializedName("senderLimit")
    @Expose
    private Double senderLimit;
    @SerializedName("senderMobile")
    @Expose
    private String senderMobile;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("statusDesc")
    @Expose
    private String statusDesc;

    /**
     * No-argument constructor that Gson can use before it sets each field by reflection.
     */
    public BeneficiaryTransfer() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel holds values
     * by position only. For example, swapping beneficiaryAccNo and beneficiaryIFSC on one side
     * alone would swap those two strings on restore.
     */
    protected BeneficiaryTransfer(Parcel in) {
        // readValue returns the boxed Double or null, matching writeValue, so an absent amount
        // stays null instead of becoming 0.0.
        agentWalletAmount = (Double) in.readValue(Double.class.getClassLoader());
        amount = (Double) in.readValue(Double.class.getClassLoader());
        beneficiaryAccNo = in.readString();
        beneficiaryIFSC = in.readString();
        beneficiaryName = in.readString();
        charges = in.readString();
        mode = in.readString();
        // Yields null when a null list was written; otherwise it builds a new list, calling
        // TransactionEntry.CREATOR once per element.
        mudraMoneyTransactionBean = in.createTypedArrayList(TransactionEntry.CREATOR);
        senderLimit = (Double) in.readValue(Double.class.getClassLoader());
        senderMobile = in.readString();
        statusCode = in.readString();
        statusDesc = in.readString();
    }

    public Double getAmount() {
        return amount;
    }

    public String getBeneficiaryAccNo() {
        return beneficiaryAccNo;
    }

    public String getBeneficiaryIFSC() {
        return beneficiaryIFSC;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getCharges() {
        return charges;
    }

    public String getMode() {
        return mode;
    }

    public List<TransactionEntry> getMudraMoneyTransactionBean() {
        return mudraMoneyTransactionBean;
    }

    public Double getSenderLimit() {
        return senderLimit;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(agentWalletAmount);
        dest.writeValue(amount);
        dest.writeString(beneficiaryAccNo);
        dest.writeString(beneficiaryIFSC);
        dest.writeString(beneficiaryName);
        dest.writeString(charges);
        dest.writeString(mode);
        dest.writeTypedList(mudraMoneyTransactionBean);
        dest.writeValue(senderLimit);
        dest.writeString(senderMobile);
        dest.writeString(statusCode);
        dest.writeString(statusDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BeneficiaryTransfer> CREATOR = new Creator<BeneficiaryTransfer>() {
        @Override
        public BeneficiaryTransfer createFromParcel(Parcel in) {
            return new BeneficiaryTransfer(in);
        }

        @Override
        public BeneficiaryTransfer[] newArray(int size) {
            return new BeneficiaryTransfer[size];
        }
    };
}

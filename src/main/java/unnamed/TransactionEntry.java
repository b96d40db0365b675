/*
 * Describes one transaction line, with credit, debit, surcharge and verification amounts, sender
 * and beneficiary ids and a bank response; it is the element type of BeneficiaryTransfer's
 * mudraMoneyTransactionBean list. Gson fills it from JSON keys, and as a Parcelable it writes
 * nineteen values that the Parcel constructor reads back in the same order. Numeric fields are
 * boxed Double or Integer and pass through writeValue and readValue. A number absent from the JSON
 * therefore stays null across a parcel round trip instead of turning into zero.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionEntry implements Parcelable{

    @SerializedName("agentWalletAmount")
    @Expose
    private Double agentWalletAmount;
    @SerializedName("agentid")
    @Expose
    private String agentid;
    @SerializedName("bankResp")
    @Expose
    private String bankResp;
    @SerializedName("beneficiaryId")
    @Expose
    private String beneficiaryId;
    @SerializedName("crAmount")
    @Expose
    private Double crAmount;
    @SerializedName("drAmount")
    @Expose
    private Double drAmount;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Integer rather than int, so an absent isBank stays null and needs a null check before any
     * unboxing.
     */
    @SerializedName("isBank")
    @Expose
    private Integer isBank;

    public Double getCrAmount() {
        return crAmount;
    }

    public Double getDrAmount() {
        return drAmount;
    }

    public String getId() {
        return id;
    }

    public String getNarrartion() {
        return narrartion;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnId() {
        return txnId;
    }

    /**
     * These fields sit after the getters, but Gson matches by key and the parcel order comes only
     * from writeToParcel, so their placement here changes nothing.
     */
    @SerializedName("narrartion")
    @Expose
    private String narrartion;
    @SerializedName("ptytransdt")
    @Expose
    private String ptytransdt;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("senderId")
    @Expose
    private String senderId;
    @SerializedName("senderLimit")
    @Expose
    private Double senderLimit;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("surChargeAmount")
    @Expose
    private Double surChargeAmount;
    @SerializedName("txnAmount")
    @Expose
    private Double txnAmount;
    @SerializedName("txnId")
    @Expose
    private String txnId;
    @SerializedName("verificationAmount")
    @Expose
    private Double verificationAmount;
    @SerializedName("walletId")
    @Expose
    private String walletId;

    public TransactionEntry() {
    }

    /**
     * Each numeric field goes through writeValue and each text field through writeString. The
     * constructor must use the matching read call at the same index, because readString on a
     * writeValue entry would misread the stream from that point on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(agentWalletAmount);
        dest.writeString(agentid);
        dest.writeString(bankResp);
        dest.writeString(beneficiaryId);
        dest.writeValue(crAmount);
        dest.writeValue(drAmount);
        dest.writeString(id);
        dest.writeValue(isBank);
        dest.writeString(narrartion);
        dest.writeString(ptytransdt);
        dest.writeString(remark);
        dest.writeString(senderId);
        dest.writeValue(senderLimit);
        dest.writeString(status);
        dest.writeValue(surChargeAmount);
        dest.writeValue(txnAmount);
        dest.writeString(txnId);
        dest.writeValue(verificationAmount);
        dest.writeString(walletId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * BeneficiaryTransfer hands this to createTypedArrayList, which calls createFromParcel once
     * per list element.
     */
    public static final Creator<TransactionEntry> CREATOR = new Creator<TransactionEntry>() {
        @Override
        public TransactionEntry createFromParcel(Parcel in) {
            return new TransactionEntry(in);
        }

        @Override
        public TransactionEntry[] newArray(int size) {
            return new TransactionEntry[size];
        }
    };

    protected TransactionEntry(Parcel in) {
        agentWalletAmount = (Double) in.readValue(Double.class.getClassLoader());
        agentid = in.readString();
        bankResp = in.readString();
        beneficiaryId = in.readString();
        crAmount = (Double) in.readValue(Double.class.getClassLoader());
        drAmount = (Double) in.readValue(Double.class.getClassLoader());
        id = in.readString();
        // Cast to Integer matches the writeValue call in writeToParcel, where isBank sits eighth
        // in the sequence.
        isBank = (Integer) in.readValue(Integer.class.getClassLoader());
        narrartion = in.readString();
        ptytransdt = in.readString();
        remark = in.readString();
        senderId = in.readString();
        senderLimit = (Double) in.readValue(Double.class.getClassLoader());
        status = in.readString();
        surChargeAmount = (Double) in.readValue(Double.class.getClassLoader());
        txnAmount = (Double) in.readValue(Double.class.getClassLoader());
        txnId = in.readString();
        verificationAmount = (Double) in.readValue(Double.class.getClassLoader());
        walletId = in.readString();
    }
}

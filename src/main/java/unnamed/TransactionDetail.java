/*
 * Holds one transaction's data for Gson mapping: account holder, agent, sender and beneficiary
 * ids, bank reference and response, credit, debit, surcharge and transaction amounts, and status
 * and verification results. It is also Parcelable so it can pass between Android components.
 * writeToParcel and the protected Parcel constructor walk the same twenty-nine fields in one fixed
 * order. Getters are declared only for holder name, status code, status description, transaction
 * id and verification amount; the remaining fields still round-trip through JSON and the Parcel.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionDetail implements Parcelable, Payload {

    @Expose
    @SerializedName("accHolderName")
    private String accHolderName;
    @Expose
    @SerializedName("agent")
    private String agent;
    /**
     * Amounts are boxed Doubles, so a value missing from the JSON stays null instead of turning
     * into 0.0.
     */
    @Expose
    @SerializedName("agentWalletAmount")
    private Double agentWalletAmount;
    @Expose
    @SerializedName("agentid")
    private String agentid;
    @Expose
    @SerializedName("bankResp")
    private String bankResp;
    @Expose
    @SerializedName("bankRrn")
    private String bankRrn;
    @Expose
    @SerializedName("beneficiaryId")
    private String beneficiaryId;
    @Expose
    @SerializedName("crAmount")
    private Double crAmount;
    @Expose
    @SerializedName("drAmount")
    private Double drAmount;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("ipiemi")
    private String ipiemi;
    /**
     * Boxed Integer, so an absent isBank stays null, and writeValue and readValue keep that null
     * across the Parcel.
     */
    @Expose
    @SerializedName("isBank")
    private Integer isBank;
    /**
     * Gson matches the key exactly as written in SerializedName, so changing the spelling
     * narrartion here would stop this field from being filled from the JSON.
     */
    @Expose
    @SerializedName("narrartion")
    private String narrartion;
    @Expose
    @SerializedName("ptytransdt")
    private String ptytransdt;
    @Expose
    @SerializedName("remark")
    private String remark;
    @Expose
    @SerializedName("senderId")
    private String senderId;
    @Expose
    @SerializedName("senderLimit")
    private Double senderLimit;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("statusDesc")
    private String statusDesc;
    @Expose
    @SerializedName("surChargeAmount")
    private Double surChargeAmount;
    @Expose
    @SerializedName("transType")
    private String transType;
    @Expose
    @SerializedName("txnAmount")
    private Double txnAmount;
    @Expose
    @SerializedName("txnId")
    private String txnId;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("verificationAmount")
    private Double verificationAmount;
    @Expose
    @SerializedName("verificationDesc")
    private String verificationDesc;
    @Expose
    @SerializedName("verified")
    private String verified;
    @Expose
    @SerializedName("walletId")
    private String walletId;

    public String getAccHolderName() {
        return accHolderName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTxnId() {
        return txnId;
    }

    public Double getVerificationAmount() {
        return verificationAmount;
    }

    /**
     * Fields go out in declaration order. A Parcel keeps no field names, only values in sequence,
     * so the constructor below must read them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.accHolderName);
        out.writeString(this.agent);
        // Double and Integer fields use writeValue, which writes a type tag ahead of each value
        // and a null marker for null, so an unset amount such as agentWalletAmount survives the
        // round trip as null.
        out.writeValue(this.agentWalletAmount);
        out.writeString(this.agentid);
        out.writeString(this.bankResp);
        out.writeString(this.bankRrn);
        out.writeString(this.beneficiaryId);
        out.writeValue(this.crAmount);
        out.writeValue(this.drAmount);
        out.writeString(this.id);
        out.writeString(this.ipiemi);
        out.writeValue(this.isBank);
        out.writeString(this.narrartion);
        out.writeString(this.ptytransdt);
        out.writeString(this.remark);
        out.writeString(this.senderId);
        out.writeValue(this.senderLimit);
        out.writeString(this.status);
        out.writeString(this.statusCode);
        out.writeString(this.statusDesc);
        out.writeValue(this.surChargeAmount);
        out.writeString(this.transType);
        out.writeValue(this.txnAmount);
        out.writeString(this.txnId);
        out.writeString(this.userId);
        out.writeValue(this.verificationAmount);
        out.writeString(this.verificationDesc);
        out.writeString(this.verified);
        out.writeString(this.walletId);
    }

    public TransactionDetail() {
    }

    /**
     * Reads back in writeToParcel's order. A read placed out of step takes a neighbouring field's
     * value; for example, reading status before senderLimit would feed a string slot from the
     * tagged Double that was written there.
     */
    protected TransactionDetail(Parcel in) {
        this.accHolderName = in.readString();
        this.agent = in.readString();
        // readValue returns Object, so each numeric field is cast to its boxed type; a written
        // null marker comes back as null.
        this.agentWalletAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.agentid = in.readString();
        this.bankResp = in.readString();
        this.bankRrn = in.readString();
        this.beneficiaryId = in.readString();
        this.crAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.drAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.id = in.readString();
        this.ipiemi = in.readString();
        this.isBank = (Integer) in.readValue(Integer.class.getClassLoader());
        this.narrartion = in.readString();
        this.ptytransdt = in.readString();
        this.remark = in.readString();
        this.senderId = in.readString();
        this.senderLimit = (Double) in.readValue(Double.class.getClassLoader());
        this.status = in.readString();
        this.statusCode = in.readString();
        this.statusDesc = in.readString();
        this.surChargeAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.transType = in.readString();
        this.txnAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.txnId = in.readString();
        this.userId = in.readString();
        this.verificationAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.verificationDesc = in.readString();
        this.verified = in.readString();
        this.walletId = in.readString();
    }

    /**
     * Parcel readers look up this public static CREATOR to rebuild an instance, and newArray
     * supplies typed arrays when an array of these is read.
     */
    public static final Parcelable.Creator<TransactionDetail> CREATOR = new Parcelable.Creator<TransactionDetail>() {
        @Override
        public TransactionDetail createFromParcel(Parcel source) {
            return new TransactionDetail(source);
        }

        @Override
        public TransactionDetail[] newArray(int size) {
            return new TransactionDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

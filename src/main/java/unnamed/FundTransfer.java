/*
 * Models one fund transfer record with account, bank, party, narration, date, status and id
 * strings plus a Double amount, filled by Gson from JSON and carried between components as a
 * Parcelable. Fifteen fields are written by writeToParcel and read back by the Parcel constructor
 * in one fixed order; only some have getters, and the others have none but still cross both
 * formats.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class FundTransfer implements Parcelable, Payload {

    protected FundTransfer(Parcel in) {
        accountno = in.readString();
        agentid = in.readString();
        bankname = in.readString();
        bankrrn = in.readString();
        // The amount is read with readValue because it is a boxed Double that may be null;
        // writeValue stores a type tag ahead of it, so null survives the round trip, and the value
        // must stay in this position between bankrrn and firstname.
        dramount = (Double) in.readValue(Double.class.getClassLoader());
        firstname = in.readString();
        ifsccode = in.readString();
        lastname = in.readString();
        mobileno = in.readString();
        name = in.readString();
        narrartion = in.readString();
        ptytransdt = in.readString();
        senderid = in.readString();
        status = in.readString();
        txnid = in.readString();
    }

    /**
     * Writes follow the constructor's read order exactly; each field is positional, so a change on
     * one side needs the same change on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountno);
        dest.writeString(agentid);
        dest.writeString(bankname);
        dest.writeString(bankrrn);
        dest.writeValue(dramount);
        dest.writeString(firstname);
        dest.writeString(ifsccode);
        dest.writeString(lastname);
        dest.writeString(mobileno);
        dest.writeString(name);
        dest.writeString(narrartion);
        dest.writeString(ptytransdt);
        dest.writeString(senderid);
        dest.writeString(status);
        dest.writeString(txnid);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<FundTransfer> CREATOR = new Creator<FundTransfer>() {
        @Override
        public FundTransfer createFromParcel(Parcel in) { return new FundTransfer(in);}

        @Override
        public FundTransfer[] newArray(int size) { return new FundTransfer[size]; }
    };


    @Expose
    @SerializedName("accountno")
    private String accountno;

    @Expose
    @SerializedName("agentid")
    private String agentid;

    @Expose
    @SerializedName("bankname")
    private String bankname;

    @Expose
    @SerializedName("bankrrn")
    private String bankrrn;

    /**
     * Boxed so a transfer whose JSON omits the amount keeps null instead of 0.0; getDramount can
     * therefore return null, and callers that unbox it must check first.
     */
    @Expose
    @SerializedName("dramount")
    private Double dramount;

    @Expose
    @SerializedName("firstname")
    private String firstname;

    @Expose
    @SerializedName("ifsccode")
    private String ifsccode;

    @Expose
    @SerializedName("lastname")
    private String lastname;

    @Expose
    @SerializedName("mobileno")
    private String mobileno;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("narrartion")
    private String narrartion;

    @Expose
    @SerializedName("ptytransdt")
    private String ptytransdt;

    @Expose
    @SerializedName("senderid")
    private String senderid;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("txnid")
    private String txnid;

    public String getAccountno() {
        return accountno;
    }

    public String getBankrrn() {
        return bankrrn;
    }

    public Double getDramount() {
        return dramount;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getNarrartion() {
        return narrartion;
    }

    public String getPtytransdt() {
        return ptytransdt;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnid() {
        return txnid;
    }

    /**
     * Empty instance for Gson; all fields start null.
     */
    public FundTransfer(){}
}

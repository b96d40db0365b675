package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class FundTransfer implements Parcelable, Payload {

    /**
     * A Parcel carries no field names, so fields are read in exactly the order writeToParcel
     * writes them. Reordering either side shifts every later value into the wrong field.
     */
    protected FundTransfer(Parcel in) {
        accountno = in.readString();
        agentid = in.readString();
        bankname = in.readString();
        bankrrn = in.readString();
        // readValue pairs with writeValue so that a null amount comes back as null. writeDouble
        // and readDouble would fail when unboxing a null Double.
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
     * A field added here must also be read at the same position in the Parcel constructor.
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

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() { return 0; }

    public static final Creator<FundTransfer> CREATOR = new Creator<FundTransfer>() {
        @Override
        public FundTransfer createFromParcel(Parcel in) { return new FundTransfer(in);}

        @Override
        public FundTransfer[] newArray(int size) { return new FundTransfer[size]; }
    };


    @Exposed
    @FieldName(name = "accountno")
    private String accountno;

    @Exposed
    @FieldName(name = "agentid")
    private String agentid;

    @Exposed
    @FieldName(name = "bankname")
    private String bankname;

    @Exposed
    @FieldName(name = "bankrrn")
    private String bankrrn;

    @Exposed
    @FieldName(name = "dramount")
    private Double dramount;

    @Exposed
    @FieldName(name = "firstname")
    private String firstname;

    @Exposed
    @FieldName(name = "ifsccode")
    private String ifsccode;

    @Exposed
    @FieldName(name = "lastname")
    private String lastname;

    @Exposed
    @FieldName(name = "mobileno")
    private String mobileno;

    @Exposed
    @FieldName(name = "name")
    private String name;

    @Exposed
    @FieldName(name = "narrartion")
    private String narrartion;

    @Exposed
    @FieldName(name = "ptytransdt")
    private String ptytransdt;

    @Exposed
    @FieldName(name = "senderid")
    private String senderid;

    @Exposed
    @FieldName(name = "status")
    private String status;

    @Exposed
    @FieldName(name = "txnid")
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
     * The no-arg constructor leaves every field null, including dramount.
     */
    public FundTransfer(){}
}

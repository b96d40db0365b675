/*
 * Models one statement row with account, bank code, debit and credit amounts, closing balance and
 * transaction data. Gson fills it from JSON, and it is carried inside a StatementList across a
 * Parcel. Getters expose nine fields, while name and userid have none but still travel through
 * JSON and the Parcel. writeToParcel and the Parcel constructor walk all eleven fields in the same
 * order, strings through writeString and amounts through writeValue.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class StatementEntry implements Parcelable, Payload {

    @Expose
    @SerializedName("accountno")
    private String accountno;
    /**
     * The amounts are boxed Doubles so that values absent from the JSON remain null rather than
     * 0.0.
     */
    @Expose
    @SerializedName("closingbal")
    private Double closingbal;
    @Expose
    @SerializedName("dramount")
    private Double dramount;
    @Expose
    @SerializedName("ifsccode")
    private String ifsccode;
    @Expose
    @SerializedName("mobileno")
    private String mobileno;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("resptxnid")
    private String resptxnid;
    @Expose
    @SerializedName("txnDate")
    private String txnDate;
    @Expose
    @SerializedName("txncredit")
    private Double txncredit;
    @Expose
    @SerializedName("txntype")
    private String txntype;
    @Expose
    @SerializedName("userid")
    private String userid;

    public String getAccountno() {
        return accountno;
    }

    public Double getClosingbal() {
        return closingbal;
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

    public String getResptxnid() {
        return resptxnid;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public Double getTxncredit() {
        return txncredit;
    }

    public String getTxntype() {
        return txntype;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.accountno);
        // writeValue keeps null amounts intact: a null closingbal goes out as a null marker and
        // reads back as null, where writeDouble would need a primitive.
        out.writeValue(this.closingbal);
        out.writeValue(this.dramount);
        out.writeString(this.ifsccode);
        out.writeString(this.mobileno);
        out.writeString(this.name);
        out.writeString(this.resptxnid);
        out.writeString(this.txnDate);
        out.writeValue(this.txncredit);
        out.writeString(this.txntype);
        out.writeString(this.userid);
    }

    public StatementEntry() {
    }

    protected StatementEntry(Parcel in) {
        this.accountno = in.readString();
        // Each amount is cast from readValue's Object result. Reads mirror writeToParcel one to
        // one, so a new field must be added at the same spot on both sides.
        this.closingbal = (Double) in.readValue(Double.class.getClassLoader());
        this.dramount = (Double) in.readValue(Double.class.getClassLoader());
        this.ifsccode = in.readString();
        this.mobileno = in.readString();
        this.name = in.readString();
        this.resptxnid = in.readString();
        this.txnDate = in.readString();
        this.txncredit = (Double) in.readValue(Double.class.getClassLoader());
        this.txntype = in.readString();
        this.userid = in.readString();
    }

    public static final Creator<StatementEntry> CREATOR = new Creator<StatementEntry>() {
        @Override
        public StatementEntry createFromParcel(Parcel source) {
            return new StatementEntry(source);
        }

        @Override
        public StatementEntry[] newArray(int size) {
            return new StatementEntry[size];
        }
    };

    /**
     * Returns zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

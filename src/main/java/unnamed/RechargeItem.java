/*
 * Holds one recharge entry that Gson reads from JSON and that Android passes between components as
 * a Parcelable. Thirteen fields are parceled: twelve strings through writeString and the Integer
 * amount through writeValue, which tags its type and allows null. Getters expose the number, type,
 * circle, operator, amount, status and date, while the ids, the wallet transaction status and
 * other travel through JSON and parcels with no accessor in this class.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class RechargeItem implements Parcelable{

    @Expose
    @SerializedName("rechargeId")
    private String rechargeId;
    @Expose
    @SerializedName("aggreatorid")
    private String aggreatorid;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("walletId")
    private String walletId;
    @Expose
    @SerializedName("rechargeNumber")
    private String rechargeNumber;
    @Expose
    @SerializedName("rechargeType")
    private String rechargeType;
    @Expose
    @SerializedName("rechargeCircle")
    private String rechargeCircle;
    @Expose
    @SerializedName("rechargeOperator")
    private String rechargeOperator;
    /**
     * Boxed Integer, so an amount missing from the JSON stays null; a JSON number with a
     * fractional part cannot be read into this field.
     */
    @Expose
    @SerializedName("rechargeAmt")
    private Integer rechargeAmt;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("rechargeDate")
    private String rechargeDate;

    @Expose
    @SerializedName("wallettxnStatus")
    private String wallettxnStatus;

    @Expose
    @SerializedName("other")
    private String other;


    /**
     * Public no-argument constructor for Gson, which creates the object and then fills fields by
     * reflection.
     */
    public RechargeItem() {
    }

    /**
     * @return The rechargeNumber
     */
    public String getRechargeNumber() {
        return rechargeNumber;
    }



    /**
     * @return The rechargeType
     */
    public String getRechargeType() {
        return rechargeType;
    }


    /**
     * @return The rechargeCircle
     */
    public String getRechargeCircle() {
        return rechargeCircle;
    }



    /**
     * @return The rechargeOperator
     */
    public String getRechargeOperator() {
        return rechargeOperator;
    }



    /**
     * @return The rechargeAmt
     */
    public Integer getRechargeAmt() {
        // Can return null, so unboxing the result straight into an int throws
        // NullPointerException.
        return rechargeAmt;
    }



    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }



    /**
     * @return The rechargeDate
     */
    public String getRechargeDate() {
        return rechargeDate;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; a field added here must be
     * read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rechargeId);
        dest.writeString(this.aggreatorid);
        dest.writeString(this.userId);
        dest.writeString(this.walletId);
        dest.writeString(this.rechargeNumber);
        dest.writeString(this.rechargeType);
        dest.writeString(this.rechargeCircle);
        dest.writeString(this.rechargeOperator);
        // writeValue is used here instead of writeInt because the amount may be null; it writes a
        // type tag before the number, so 50 is stored as an Integer tag followed by 50.
        dest.writeValue(this.rechargeAmt);
        dest.writeString(this.status);
        dest.writeString(this.rechargeDate);
        dest.writeString(this.wallettxnStatus);
        dest.writeString(this.other);
    }

    /**
     * Reads in writeToParcel's order, and the ninth read must be readValue because writeValue put
     * a type tag before the amount.
     */
    protected RechargeItem(Parcel in) {
        this.rechargeId = in.readString();
        this.aggreatorid = in.readString();
        this.userId = in.readString();
        this.walletId = in.readString();
        this.rechargeNumber = in.readString();
        this.rechargeType = in.readString();
        this.rechargeCircle = in.readString();
        this.rechargeOperator = in.readString();
        // Returns the tagged Integer, or null if null was written; the class loader of Integer is
        // enough because the value is a platform type.
        this.rechargeAmt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = in.readString();
        this.rechargeDate = in.readString();
        this.wallettxnStatus = in.readString();
        this.other = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an item; newArray allocates an array of nulls of
     * the given size.
     */
    public static final Creator<RechargeItem> CREATOR = new Creator<RechargeItem>() {
        @Override
        public RechargeItem createFromParcel(Parcel source) {
            return new RechargeItem(source);
        }

        @Override
        public RechargeItem[] newArray(int size) {
            return new RechargeItem[size];
        }
    };
}

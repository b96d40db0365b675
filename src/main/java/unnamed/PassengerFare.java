/*
 * Holds one passenger type's fare from JSON: currency, type, count and the base, tax and fee
 * amounts, and carries them through a Parcel. The amounts stay as strings, so any arithmetic must
 * parse them first, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PassengerFare implements Parcelable {

    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("PassengerType")
    @Expose
    private String passengerType;
    @SerializedName("PassengerCount")
    @Expose
    private Integer passengerCount;
    /**
     * Kept as the JSON text; nothing here checks that it is a number.
     */
    @SerializedName("BaseFare")
    @Expose
    private String baseFare;
    @SerializedName("Tax")
    @Expose
    private String tax;
    @SerializedName("YQTax")
    @Expose
    private String yQTax;
    @SerializedName("AdditionalTxnFeeOfrd")
    @Expose
    private String additionalTxnFeeOfrd;
    @SerializedName("AdditionalTxnFeePub")
    @Expose
    private String additionalTxnFeePub;
    @SerializedName("PGCharge")
    @Expose
    private String pGCharge;

    public String getPassengerType() {
        return passengerType;
    }

    public Integer getPassengerCount() {
        return passengerCount;
    }

    public String getBaseFare() {
        return baseFare;
    }

    public String getTax() {
        return tax;
    }

    public String getYQTax() {
        return yQTax;
    }

    public String getAdditionalTxnFeeOfrd() {
        return additionalTxnFeeOfrd;
    }

    public String getAdditionalTxnFeePub() {
        return additionalTxnFeePub;
    }

    public String getPGCharge() {
        return pGCharge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine values are written in declaration order; only passengerCount uses writeValue, which
        // adds a type tag and allows null.
        dest.writeString(this.currency);
        dest.writeString(this.passengerType);
        dest.writeValue(this.passengerCount);
        dest.writeString(this.baseFare);
        dest.writeString(this.tax);
        dest.writeString(this.yQTax);
        dest.writeString(this.additionalTxnFeeOfrd);
        dest.writeString(this.additionalTxnFeePub);
        dest.writeString(this.pGCharge);
    }

    public PassengerFare() {
    }

    /**
     * Reads by position, in the write order of writeToParcel.
     */
    protected PassengerFare(Parcel in) {
        this.currency = in.readString();
        this.passengerType = in.readString();
        // Casts the readValue result back to Integer; a null passes the cast unchanged.
        this.passengerCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.baseFare = in.readString();
        this.tax = in.readString();
        this.yQTax = in.readString();
        this.additionalTxnFeeOfrd = in.readString();
        this.additionalTxnFeePub = in.readString();
        this.pGCharge = in.readString();
    }

    public static final Creator<PassengerFare> CREATOR = new Creator<PassengerFare>() {
        @Override
        public PassengerFare createFromParcel(Parcel source) {
            return new PassengerFare(source);
        }

        @Override
        public PassengerFare[] newArray(int size) {
            return new PassengerFare[size];
        }
    };
}

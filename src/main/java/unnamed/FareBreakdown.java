/*
 * Holds the parts of a fare (base fare, taxes and several transaction and service fees) as strings
 * exactly as they appear in the JSON, with no parsing or arithmetic. Callers set the values
 * through setters, and the object moves between Android components as a Parcelable. writeToParcel
 * writes all eight strings in declaration order, and the Parcel constructor reads them back in
 * that same order.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class FareBreakdown implements Parcelable {

    /**
     * Amounts are kept as String, so a value such as "1250.50" is stored and parcelled as text,
     * never as a number.
     */
    @Expose
    @SerializedName("BaseFare")
    private String baseFare;
    @Expose
    @SerializedName("Tax")
    private String tax;
    @Expose
    @SerializedName("TransactionFee")
    private String transactionFee;
    @Expose
    @SerializedName("YQTax")
    private String yQTax;
    @Expose
    @SerializedName("AdditionalTxnFeeOfrd")
    private String additionalTxnFeeOfrd;
    @Expose
    @SerializedName("AdditionalTxnFeePub")
    private String additionalTxnFeePub;
    @Expose
    @SerializedName("AirTransFee")
    private String airTransFee;
    @Expose
    @SerializedName("AdditionalTxnFee")
    private String additionalTxnFee;

    public void setBaseFare(String baseFare){
        this.baseFare = baseFare;
    }

    public void setTax(String tax){
        this.tax = tax;
    }

    public void setTransactionFee(String transactionFee){
        this.transactionFee = transactionFee;
    }

    public void setYQTax(String yQTax){
        this.yQTax = yQTax;
    }

    public void setAdditionalTxnFeeOfrd(String additionalTxnFeeOfrd){
        this.additionalTxnFeeOfrd = additionalTxnFeeOfrd;
    }

    public void setAdditionalTxnFeePub(String additionalTxnFeePub){
        this.additionalTxnFeePub = additionalTxnFeePub;
    }

    public void setAirTransFee(String airTransFee){
        this.airTransFee = airTransFee;
    }

    public void setAdditionalTxnFee(String additionalTxnFee){
        this.additionalTxnFee = additionalTxnFee;
    }

    /**
     * Every field goes through writeString, which accepts null, so an amount that was never set
     * round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseFare);
        dest.writeString(tax);
        dest.writeString(transactionFee);
        dest.writeString(yQTax);
        dest.writeString(additionalTxnFeeOfrd);
        dest.writeString(additionalTxnFeePub);
        dest.writeString(airTransFee);
        dest.writeString(additionalTxnFee);
    }

    public FareBreakdown() {
    }

    /**
     * Must read the same eight strings in the same order as writeToParcel. Because all of them are
     * strings, a mismatch would shift values between fields without any exception, for example
     * putting the tax into transactionFee.
     */
    protected FareBreakdown(Parcel in) {
        baseFare = in.readString();
        tax = in.readString();
        transactionFee = in.readString();
        yQTax = in.readString();
        additionalTxnFeeOfrd = in.readString();
        additionalTxnFeePub = in.readString();
        airTransFee = in.readString();
        additionalTxnFee = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared as Parcelable.Creator; the other classes reach the same type as Creator, the nested
     * name they inherit by implementing Parcelable.
     */
    public static final Parcelable.Creator<FareBreakdown> CREATOR = new Parcelable.Creator<FareBreakdown>() {
        @Override
        public FareBreakdown createFromParcel(Parcel in) {
            return new FareBreakdown(in);
        }

        @Override
        public FareBreakdown[] newArray(int size) {
            return new FareBreakdown[size];
        }
    };
}

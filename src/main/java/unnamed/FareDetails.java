/*
 * Carries a fare and refund breakdown read from JSON by Gson and moves it between Android
 * components through a Parcel. The six fields are written in writeToParcel and read back in the
 * Parcel constructor in the same order, and CREATOR calls that constructor. The two sequences must
 * stay in step, or a value lands in the wrong field or fails its cast. There are no accessors, so
 * values arrive only through Gson or a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FareDetails implements Parcelable {


    @SerializedName(value = "totalFare")
    @Expose
    private Double totalFare;
    @SerializedName(value = "airlinePenalty")
    @Expose
    private Double airlinePenalty;
    @SerializedName(value = "tbuServiceFee")
    @Expose
    private Double tbuServiceFee;
    @SerializedName(value = "convenienceFee")
    @Expose
    private Double convenienceFee;
    @SerializedName(value = "isRefundable")
    @Expose
    private Boolean isRefundable;
    @SerializedName(value = "refundableAmount")
    @Expose
    private Double refundableAmount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, so a null boxed field round-trips as
        // null instead of being unboxed on write.
        dest.writeValue(this.totalFare);
        dest.writeValue(this.airlinePenalty);
        dest.writeValue(this.tbuServiceFee);
        dest.writeValue(this.convenienceFee);
        dest.writeValue(this.isRefundable);
        dest.writeValue(this.refundableAmount);
    }

    public FareDetails() {
    }

    protected FareDetails(Parcel in) {
        this.totalFare = (Double) in.readValue(Double.class.getClassLoader());
        this.airlinePenalty = (Double) in.readValue(Double.class.getClassLoader());
        this.tbuServiceFee = (Double) in.readValue(Double.class.getClassLoader());
        this.convenienceFee = (Double) in.readValue(Double.class.getClassLoader());
        this.isRefundable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.refundableAmount = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<FareDetails> CREATOR = new Parcelable.Creator<FareDetails>() {
        @Override
        public FareDetails createFromParcel(Parcel source) {
            return new FareDetails(source);
        }

        @Override
        public FareDetails[] newArray(int size) {
            return new FareDetails[size];
        }
    };
}

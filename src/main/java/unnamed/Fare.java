/*
 * Carries one fare's price fields, filled by Gson from capitalized JSON keys, and moves them
 * between components as a Parcelable. writeToParcel and the Parcel constructor share one fixed
 * sequence of 29 values: strings go through writeString and readString, the two lists through
 * writeTypedList and createTypedArrayList, and the three Double values through writeValue and
 * readValue. Only some fields have getters. The others are kept so the object survives a round
 * trip whole.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Per-fare price breakdown. Most amounts are kept as the strings received. Only commissionEarned,
 * offeredFare and tdsOnCommission are parsed by Gson as Double.
 */
public class Fare implements Parcelable {
    /**
     * JSON keys are matched case-sensitively against each SerializedName, so "BaseFare" fills
     * baseFare but "basefare" would leave it null.
     */
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("BaseFare")
    @Expose
    private String baseFare;
    @SerializedName("Tax")
    @Expose
    private String tax;
    /**
     * Null when "TaxBreakup" is absent. The parcel keeps that null through writeTypedList and
     * createTypedArrayList.
     */
    @SerializedName("TaxBreakup")
    @Expose
    private List<KeyValuePair> taxBreakup = null;
    /**
     * Java names such as yQTax and pGCharge do not affect parsing, which goes by the annotation
     * alone.
     */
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
    @SerializedName("OtherCharges")
    @Expose
    private String otherCharges;
    /**
     * Follows the same null rule as taxBreakup. Its elements are KeyValue pairs.
     */
    @SerializedName("ChargeBU")
    @Expose
    private List<KeyValue> chargeBU = null;
    @SerializedName("Discount")
    @Expose
    private String discount;
    @SerializedName("PublishedFare")
    @Expose
    private String publishedFare;
    @SerializedName("ConvenienceFee")
    @Expose
    private String convenienceFee;
    @SerializedName("ChargedFare")
    @Expose
    private String chargedFare;
    /**
     * Gson also accepts a quoted numeric string such as "12.5" here. Non-numeric text makes the
     * whole parse throw instead of leaving this field null.
     */
    @SerializedName("CommissionEarned")
    @Expose
    private Double commissionEarned;
    @SerializedName("PLBEarned")
    @Expose
    private String pLBEarned;
    @SerializedName("IncentiveEarned")
    @Expose
    private String incentiveEarned;
    @SerializedName("OfferedFare")
    @Expose
    private Double offeredFare;
    @SerializedName("TdsOnCommission")
    @Expose
    private Double tdsOnCommission;
    @SerializedName("TdsOnPLB")
    @Expose
    private String tdsOnPLB;
    @SerializedName("TdsOnIncentive")
    @Expose
    private String tdsOnIncentive;
    @SerializedName("ServiceFee")
    @Expose
    private String serviceFee;
    @SerializedName("TotalBaggageCharges")
    @Expose
    private String totalBaggageCharges;
    @SerializedName("TotalMealCharges")
    @Expose
    private String totalMealCharges;
    @SerializedName("TotalSeatCharges")
    @Expose
    private String totalSeatCharges;
    @SerializedName("TotalSpecialServiceCharges")
    @Expose
    private String totalSpecialServiceCharges;
    @SerializedName("TransactionFee")
    @Expose
    private String transactionFee;
    @SerializedName("AirTransFee")
    @Expose
    private String airTransFee;
    @SerializedName("AdditionalTxnFee")
    @Expose
    private String additionalTxnFee;

    /**
     * Used by Gson. Both list fields start null, not empty, until the JSON provides them.
     */
    public Fare() {
    }

    /**
     * Reads 29 values in exactly the order writeToParcel writes them, including the two typed
     * lists and the three Double values. A new field must go in at the same position in both
     * methods.
     */
    protected Fare(Parcel in) {

        this.currency = in.readString();
        this.baseFare = in.readString();
        this.tax = in.readString();
        // taxBreakup uses KeyValuePair.CREATOR and chargeBU uses KeyValue.CREATOR. Swapping them
        // would build the wrong element type from the stream.
        this.taxBreakup = in.createTypedArrayList(KeyValuePair.CREATOR);
        // From here to otherChargeseach field is a plain string, the same as before taxBreakup.
        this.yQTax = in.readString();
        this.additionalTxnFeeOfrd = in.readString();
        this.additionalTxnFeePub = in.readString();
        this.pGCharge = in.readString();
        this.otherCharges = in.readString();
        this.chargeBU = in.createTypedArrayList(KeyValue.CREATOR);
        this.discount = in.readString();
        this.publishedFare = in.readString();
        this.convenienceFee = in.readString();
        this.chargedFare = in.readString();
        // readValue returns null when a null Double was written, so absent amounts stay absent
        // after a round trip.
        this.commissionEarned = (Double) in.readValue(Double.class.getClassLoader());
        this.pLBEarned = in.readString();
        this.incentiveEarned = in.readString();
        this.offeredFare = (Double) in.readValue(Double.class.getClassLoader());
        this.tdsOnCommission = (Double) in.readValue(Double.class.getClassLoader());
        this.tdsOnPLB = in.readString();
        this.tdsOnIncentive = in.readString();
        this.serviceFee = in.readString();
        this.totalBaggageCharges = in.readString();
        this.totalMealCharges = in.readString();
        this.totalSeatCharges = in.readString();
        this.totalSpecialServiceCharges = in.readString();
        this.transactionFee = in.readString();
        this.airTransFee = in.readString();
        this.additionalTxnFee = in.readString();
    }

    /**
     * Getters return the raw strings, which may be null. Any arithmetic needs parsing by the
     * caller.
     */
    public String getBaseFare() {
        return baseFare;
    }

    public String getOtherCharges() {
        return otherCharges;
    }

    public String getPublishedFare() {
        return publishedFare;
    }

    public String getTransactionFee() {
        return transactionFee;
    }

    public String getAirTransFee() {
        return airTransFee;
    }

    public String getAdditionalTxnFee() {
        return additionalTxnFee;
    }

    public String getConvenienceFee() {
        return convenienceFee;
    }

    public String getChargedFare() {
        return chargedFare;
    }

    /**
     * Unlike the other getters, this returns a boxed Double that is null when absent, so a caller
     * must check before unboxing.
     */
    public Double getOfferedFare() {
        return offeredFare;
    }

    /**
     * Android looks up this static CREATOR by name. newArray returns an array of nulls for the
     * framework to fill.
     */
    public static final Creator<Fare> CREATOR = new Creator<Fare>() {
        @Override
        public Fare createFromParcel(Parcel source) {
            return new Fare(source);
        }

        @Override
        public Fare[] newArray(int size) {
            return new Fare[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currency);
        dest.writeString(this.baseFare);
        dest.writeString(this.tax);
        // writeTypedList writes -1 for a null list, which createTypedArrayList turns back into
        // null. An empty list is written as 0 and comes back empty.
        dest.writeTypedList(this.taxBreakup);
        dest.writeString(this.yQTax);
        dest.writeString(this.additionalTxnFeeOfrd);
        dest.writeString(this.additionalTxnFeePub);
        dest.writeString(this.pGCharge);
        dest.writeString(this.otherCharges);
        // Each element is written through its own writeToParcel, so KeyValue's read and write
        // order is part of this stream too.
        dest.writeTypedList(this.chargeBU);
        dest.writeString(this.discount);
        dest.writeString(this.publishedFare);
        dest.writeString(this.convenienceFee);
        dest.writeString(this.chargedFare);
        // Double values go through writeValue, which tags the type and allows null. writeDouble
        // would throw on a null value while unboxing it.
        dest.writeValue(this.commissionEarned);
        dest.writeString(this.pLBEarned);
        dest.writeString(this.incentiveEarned);
        // offeredFare and tdsOnCommission are written back to back. readValue takes them in the
        // same order, each with its type tag, and the constructor casts both to Double.
        dest.writeValue(this.offeredFare);
        dest.writeValue(this.tdsOnCommission);
        dest.writeString(this.tdsOnPLB);
        dest.writeString(this.tdsOnIncentive);
        dest.writeString(this.serviceFee);
        dest.writeString(this.totalBaggageCharges);
        dest.writeString(this.totalMealCharges);
        dest.writeString(this.totalSeatCharges);
        dest.writeString(this.totalSpecialServiceCharges);
        dest.writeString(this.transactionFee);
        dest.writeString(this.airTransFee);
        // The last value written. Nothing marks the end of the stream, so a reader depends
        // entirely on the count and order above.
        dest.writeString(this.additionalTxnFee);
    }
}

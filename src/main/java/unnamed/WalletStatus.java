/*
 * Holds a wallet's identifiers, balance, transfer limits, and a status code and description as
 * Gson reads them from JSON, and moves them between Android components as a Parcelable. Only
 * statusCode and statusDesc have getters. writeToParcel writes eleven values, and the Parcel
 * constructor reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletStatus  implements Parcelable, Payload {

    @SerializedName("mpin")
    @Expose
    private String mpin;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("aggreatorId")
    @Expose
    private String aggreatorId;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Integer, so an absent flag stays null through both Gson and the parcel.
     */
    @SerializedName("isPanValidate")
    @Expose
    private Integer isPanValidate;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("statusDesc")
    @Expose
    private String statusDesc;
    /**
     * The limits and the balance are boxed Double values that round-trip through writeValue, so
     * null stays distinct from 0.0.
     */
    @SerializedName("transferLimit")
    @Expose
    private Double transferLimit;
    @SerializedName("walletBalance")
    @Expose
    private Double walletBalance;
    @SerializedName("yearlyTransferLimit")
    @Expose
    private Double yearlyTransferLimit;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * No-argument constructor that Gson can use before it sets fields from the JSON.
     */
    public WalletStatus() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mpin);
        dest.writeString(otp);
        dest.writeString(aggreatorId);
        dest.writeString(id);
        // Pairs with the Integer readValue in the constructor at the same fifth position.
        dest.writeValue(isPanValidate);
        dest.writeString(mobileNo);
        dest.writeString(statusCode);
        dest.writeString(statusDesc);
        dest.writeValue(transferLimit);
        dest.writeValue(walletBalance);
        dest.writeValue(yearlyTransferLimit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this exact static name to rebuild WalletStatus objects and arrays.
     */
    public static final Creator<WalletStatus> CREATOR = new Creator<WalletStatus>() {
        @Override
        public WalletStatus createFromParcel(Parcel in) {
            return new WalletStatus(in);
        }

        @Override
        public WalletStatus[] newArray(int size) {
            return new WalletStatus[size];
        }
    };

    /**
     * Reads the eleven values by position, in writeToParcel's order; a new field must go in at the
     * same index in both methods.
     */
    protected WalletStatus(Parcel in) {
        mpin = in.readString();
        otp = in.readString();
        aggreatorId = in.readString();
        id = in.readString();
        isPanValidate = (Integer) in.readValue(Integer.class.getClassLoader());
        mobileNo = in.readString();
        statusCode = in.readString();
        statusDesc = in.readString();
        transferLimit = (Double) in.readValue(Double.class.getClassLoader());
        walletBalance = (Double) in.readValue(Double.class.getClassLoader());
        yearlyTransferLimit = (Double) in.readValue(Double.class.getClassLoader());
    }

}

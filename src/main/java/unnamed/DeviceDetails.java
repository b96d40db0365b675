/*
 * Carries a device report whose eleven string fields Gson fills from the matching JSON keys, and
 * which can travel in a parcel and be handled as a Payload. Values that look numeric, such as
 * count and versionNumber, are kept as strings, so nothing is parsed here. statusCode is the only
 * field with a getter. writeToParcel and the Parcel constructor copy every field in one matching
 * order.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceDetails implements Parcelable, Payload {

    @Expose
    @SerializedName("count")
    private String count;
    @Expose
    @SerializedName("device")
    private String device;
    @Expose
    @SerializedName("deviceBrand")
    private String deviceBrand;
    @Expose
    @SerializedName("deviceMan")
    private String deviceMan;
    @Expose
    @SerializedName("deviceName")
    private String deviceName;
    @Expose
    @SerializedName("deviceVersion")
    private String deviceVersion;
    @Expose
    @SerializedName("imei")
    private String imei;
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("statusMsg")
    private String statusMsg;
    @Expose
    @SerializedName("versionName")
    private String versionName;
    @Expose
    @SerializedName("versionNumber")
    private String versionNumber;

    /**
     * Public no-argument constructor for Gson, which creates the object first and then fills
     * fields by reflection.
     */
    public DeviceDetails() {
    }

    /**
     * @return The statusCode
     */
    public String getStatusCode() {
        return statusCode;
    }


    /**
     * This order is the parcel layout: the Parcel constructor reads the same eleven strings in
     * this sequence, so a new field must go at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeString(this.device);
        dest.writeString(this.deviceBrand);
        dest.writeString(this.deviceMan);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceVersion);
        dest.writeString(this.imei);
        dest.writeString(this.statusCode);
        dest.writeString(this.statusMsg);
        dest.writeString(this.versionName);
        dest.writeString(this.versionNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the strings back in writeToParcel's order. A mismatch shifts values into the wrong
     * fields; for example, skipping the deviceName read would put deviceVersion's text into
     * deviceName.
     */
    protected DeviceDetails(Parcel in) {
        this.count = in.readString();
        this.device = in.readString();
        this.deviceBrand = in.readString();
        this.deviceMan = in.readString();
        this.deviceName = in.readString();
        this.deviceVersion = in.readString();
        this.imei = in.readString();
        this.statusCode = in.readString();
        this.statusMsg = in.readString();
        this.versionName = in.readString();
        this.versionNumber = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a parcel; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<DeviceDetails> CREATOR = new Creator<DeviceDetails>() {
        @Override
        public DeviceDetails createFromParcel(Parcel source) {
            return new DeviceDetails(source);
        }

        @Override
        public DeviceDetails[] newArray(int size) {
            return new DeviceDetails[size];
        }
    };
}

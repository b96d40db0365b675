/*
 * Holds one biller's numeric id, display name and icon string, filled from JSON keys of the same
 * names through Gson's SerializedName and Expose annotations and copied across Android Parcels.
 * writeToParcel and the Parcel constructor must keep the same field order. CREATOR is how Parcel
 * readers, including BillerPayload's typed list, rebuild instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillerInfo implements Parcelable {
    @SerializedName(value = "billerId")
    @Expose
    private Integer billerId;

    @SerializedName(value = "billerName")
    @Expose
    private String billerName;

    @SerializedName(value = "billerIcon")
    @Expose
    private String billerIcon;

    public Integer getBillerId() {
        return billerId;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getBillerIcon() {
        return billerIcon;
    }

    public BillerInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps the Integer boxed, so a null id survives the round trip; readValue
        // reads it back in the constructor below.
        dest.writeValue(this.billerId);
        dest.writeString(this.billerName);
        dest.writeString(this.billerIcon);
    }

    protected BillerInfo(Parcel in) {
        this.billerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.billerName = in.readString();
        this.billerIcon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BillerInfo> CREATOR = new Parcelable.Creator<BillerInfo>() {
        @Override
        public BillerInfo createFromParcel(Parcel source) {
            return new BillerInfo(source);
        }

        @Override
        public BillerInfo[] newArray(int size) {
            return new BillerInfo[size];
        }
    };
}

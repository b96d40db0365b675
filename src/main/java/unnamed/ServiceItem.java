/*
 * Holds one priced item from a JSON response and lets it travel between Android components as a
 * Parcel. writeToParcel and the Parcel constructor handle the eight fields in the same order, and
 * CREATOR calls that constructor. Adding a field means adding it at the same position in both.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceItem implements Parcelable{


    @SerializedName(value = "WayType")
    @Expose
    private Integer wayType;
    @SerializedName(value = "Code")
    @Expose
    private String code;
    @SerializedName(value = "Description")
    @Expose
    private String description;
    @SerializedName(value = "Weight")
    @Expose
    private String weight;
    @SerializedName(value = "Currency")
    @Expose
    private String currency;
    @SerializedName(value = "Price")
    @Expose
    private String price;
    @SerializedName(value = "Origin")
    @Expose
    private String origin;
    @SerializedName(value = "Destination")
    @Expose
    private String destination;

    public ServiceItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // wayType is a boxed Integer, so it goes through writeValue, whose type tag lets null come
        // back as null; the string fields use writeString, which also preserves null.
        dest.writeValue(this.wayType);
        dest.writeString(this.code);
        dest.writeString(this.description);
        dest.writeString(this.weight);
        dest.writeString(this.currency);
        // Price and weight stay as text and pass through as received, with no numeric parsing.
        dest.writeString(this.price);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
    }

    protected ServiceItem(Parcel in) {
        this.wayType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.code = in.readString();
        this.description = in.readString();
        this.weight = in.readString();
        this.currency = in.readString();
        this.price = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
    }

    public static final Parcelable.Creator<ServiceItem> CREATOR = new Parcelable.Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel source) {
            return new ServiceItem(source);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };
}

/*
 * Holds one selectable option from a JSON response, including a quantity, and makes it Parcelable
 * so it can be handed between Android components. Each of the nine fields is written in
 * writeToParcel and read back in the Parcel constructor in matching order, and CREATOR calls that
 * constructor. The readers must mirror the writers' kinds as well as their order, since readValue
 * expects the tag that writeValue wrote.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceOption implements Parcelable {

    @SerializedName(value = "WayType")
    @Expose
    private Integer wayType;
    @SerializedName(value = "Code")
    @Expose
    private String code;
    /**
     * Held as an Integer, so Gson takes a JSON number here, and the Parcel code handles it with
     * writeValue and readValue like the other boxed fields.
     */
    @SerializedName(value = "Description")
    @Expose
    private Integer description;
    @SerializedName(value = "AirlineDescription")
    @Expose
    private String airlineDescription;
    @SerializedName(value = "Quantity")
    @Expose
    private Integer quantity;
    @SerializedName(value = "Price")
    @Expose
    private String price;
    @SerializedName(value = "Currency")
    @Expose
    private String currency;
    @SerializedName(value = "Origin")
    @Expose
    private String origin;
    @SerializedName(value = "Destination")
    @Expose
    private String destination;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.wayType);
        dest.writeString(this.code);
        dest.writeValue(this.description);
        dest.writeString(this.airlineDescription);
        // quantity may be null when it is absent from the JSON; writeValue records that, and
        // readValue at the matching position restores null.
        dest.writeValue(this.quantity);
        dest.writeString(this.price);
        dest.writeString(this.currency);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
    }

    public ServiceOption() {
    }

    protected ServiceOption(Parcel in) {
        this.wayType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.code = in.readString();
        this.description = (Integer) in.readValue(Integer.class.getClassLoader());
        this.airlineDescription = in.readString();
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.price = in.readString();
        this.currency = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
    }

    public static final Parcelable.Creator<ServiceOption> CREATOR = new Parcelable.Creator<ServiceOption>() {
        @Override
        public ServiceOption createFromParcel(Parcel source) {
            return new ServiceOption(source);
        }

        @Override
        public ServiceOption[] newArray(int size) {
            return new ServiceOption[size];
        }
    };
}

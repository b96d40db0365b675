/*
 * Holds a departure's airport and time as read from JSON through the Gson key mappings, and
 * carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR rebuilds instances through that
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Departure implements Parcelable {

    /**
     * Nested object under the JSON key Airport; writeParcelable also records null, so a missing
     * airport comes back as null.
     */
    @SerializedName("Airport")
    @Expose
    private AirportDetails airport;
    @SerializedName("DepTime")
    @Expose
    private String depTime;

    public AirportDetails getAirport() {
        return airport;
    }

    public String getDepTime() {
        return depTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The airport is written first. The constructor must read it first, with AirportDetails's
        // class loader, before depTime.
        dest.writeParcelable(this.airport, flags);
        dest.writeString(this.depTime);
    }

    public Departure() {
    }

    protected Departure(Parcel in) {
        this.airport = in.readParcelable(AirportDetails.class.getClassLoader());
        this.depTime = in.readString();
    }

    public static final Creator<Departure> CREATOR = new Creator<Departure>() {
        @Override
        public Departure createFromParcel(Parcel source) {
            return new Departure(source);
        }

        @Override
        public Departure[] newArray(int size) {
            return new Departure[size];
        }
    };
}

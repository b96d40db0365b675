/*
 * Holds an arrival's airport and time, which Gson fills from the "Airport" and "ArrTime" JSON
 * keys, and carries them between Android components as a Parcelable. The parcel constructor reads
 * the nested airport and then the time string, in the same order that writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Arrival implements Parcelable {

    @SerializedName("Airport")
    @Expose
    private AirportDetails airport;
    @SerializedName("ArrTime")
    @Expose
    private String arrTime;
    public AirportDetails getAirport() {
        return airport;
    }

    public String getArrTime() {
        return arrTime;
    }
    public static final Creator<Arrival> CREATOR = new Creator<Arrival>() {
        @Override
        public Arrival createFromParcel(Parcel source) {
            return new Arrival(source);
        }

        @Override
        public Arrival[] newArray(int size) {
            return new Arrival[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.airport, flags);
        dest.writeString(this.arrTime);
    }

    public Arrival() {
    }

    /**
     * Reads must follow the write order in writeToParcel, because a Parcel has no field names and
     * swapping the two reads would put the bytes into the wrong fields.
     */
    protected Arrival(Parcel in) {
        this.airport = in.readParcelable(AirportDetails.class.getClassLoader());
        this.arrTime = in.readString();
    }
}

/*
 * Carries an airline's code, name, flight number, fare class and operating carrier, which Gson
 * fills from capitalized JSON keys, and passes them between Android components as a Parcelable.
 * Getters expose only the code, name and flight number, while all five strings are parceled in the
 * same order on write and read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarrierInfo implements Parcelable {

    @SerializedName("AirlineCode")
    @Expose
    private String airlineCode;
    @SerializedName("AirlineName")
    @Expose
    private String airlineName;
    @SerializedName("FlightNumber")
    @Expose
    private String flightNumber;
    @SerializedName("FareClass")
    @Expose
    private String fareClass;
    @SerializedName("OperatingCarrier")
    @Expose
    private String operatingCarrier;

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public static final Creator<CarrierInfo> CREATOR = new Creator<CarrierInfo>() {
        @Override
        public CarrierInfo createFromParcel(Parcel source) {
            return new CarrierInfo(source);
        }

        @Override
        public CarrierInfo[] newArray(int size) {
            return new CarrierInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in declaration order, and the Parcel constructor must read them in
     * that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.airlineCode);
        dest.writeString(this.airlineName);
        dest.writeString(this.flightNumber);
        dest.writeString(this.fareClass);
        dest.writeString(this.operatingCarrier);
    }

    public CarrierInfo() {
    }

    /**
     * Null strings read back as null, so a value missing from the JSON stays missing after
     * unparceling.
     */
    protected CarrierInfo(Parcel in) {
        this.airlineCode = in.readString();
        this.airlineName = in.readString();
        this.flightNumber = in.readString();
        this.fareClass = in.readString();
        this.operatingCarrier = in.readString();
    }
}

/*
 * Holds one airport record that Gson fills from JSON, each @Expose/@SerializedName pair binding a
 * JSON key to a field, and lets the record travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the same nine strings in the same order, and
 * CREATOR calls that constructor when the framework rebuilds an instance.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class Airport implements Parcelable {

    @Expose
    @SerializedName("airportName")
    private String airportName;

    @Expose
    @SerializedName("airportCode")
    private String airportCode;

    @Expose
    @SerializedName("cityName")
    private String cityName;

    @Expose
    @SerializedName("cityCode")
    private String cityCode;

    @Expose
    @SerializedName("countryName")
    private String countryName;

    @Expose
    @SerializedName("countryCode")
    private String countryCode;

    @Expose
    @SerializedName("nationality")
    private String nationality;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("popularity")
    private String popularity;


    public String getAirportName() {
        return airportName;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Field order here is the wire format: the Parcel constructor reads the strings back by
     * position, so adding, removing or reordering a write without the matching read shifts every
     * later field. Null strings are written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(airportName);
        parcel.writeString(airportCode);
        parcel.writeString(cityName);
        parcel.writeString(cityCode);
        parcel.writeString(countryName);
        parcel.writeString(countryCode);
        parcel.writeString(nationality);
        parcel.writeString(currency);
        parcel.writeString(popularity);
    }

    /**
     * No-argument constructor gives Gson and callers an empty record; every field starts null.
     */
    public Airport() {}

    protected Airport(Parcel in) {
        airportName = in.readString();
        airportCode = in.readString();
        cityName = in.readString();
        cityCode = in.readString();
        countryName = in.readString();
        countryCode = in.readString();
        nationality = in.readString();
        currency = in.readString();
        popularity = in.readString();
    }

    public static final Creator<Airport> CREATOR = new Creator<Airport>() {
        @Override
        public Airport createFromParcel(Parcel in) {
            return new Airport(in);
        }

        @Override
        public Airport[] newArray(int size) {
            return new Airport[size];
        }
    };

}

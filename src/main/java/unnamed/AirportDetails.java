/*
 * Gson fills the seven fields from the capitalized JSON keys, and @Expose includes each one when
 * Gson is set to require that annotation. The Parcelable methods send all seven strings through a
 * Parcel, and CREATOR rebuilds them, which is how Arrival nests an airport in its own parcel.
 * Apart from writeToParcel, the three getters are the only readers of these fields shown here.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Airport with city and country details. Getters cover only code, airport name and city name,
 * while all seven fields go through the parcel.
 */
public class AirportDetails implements Parcelable {

    @SerializedName("AirportCode")
    @Expose
    private String airportCode;
    @SerializedName("AirportName")
    @Expose
    private String airportName;
    @SerializedName("Terminal")
    @Expose
    private String terminal;
    @SerializedName("CityCode")
    @Expose
    private String cityCode;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("CountryCode")
    @Expose
    private String countryCode;
    @SerializedName("CountryName")
    @Expose
    private String countryName;

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Android finds the rebuilder through this public static CREATOR field. newArray only makes an
     * empty array of the requested size.
     */
    public static final Creator<AirportDetails> CREATOR = new Creator<AirportDetails>() {
        @Override
        public AirportDetails createFromParcel(Parcel source) {
            return new AirportDetails(source);
        }

        @Override
        public AirportDetails[] newArray(int size) {
            return new AirportDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: code, name, terminal, city code,
        // city name, country code, country name. A null string reads back as null.
        dest.writeString(this.airportCode);
        dest.writeString(this.airportName);
        dest.writeString(this.terminal);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryName);
    }

    /**
     * No-argument constructor used when an instance is built empty, as Gson does before it fills
     * the fields by reflection; until then every field is null.
     */
    public AirportDetails() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, because Parcel strings carry no names,
     * so reading out of order would swap the values.
     */
    protected AirportDetails(Parcel in) {
        this.airportCode = in.readString();
        this.airportName = in.readString();
        this.terminal = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.countryCode = in.readString();
        this.countryName = in.readString();
    }
}

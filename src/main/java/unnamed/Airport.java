package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class Airport implements Parcelable {

    @Exposed
    @FieldName(name = "airportName")
    private String airportName;

    @Exposed
    @FieldName(name = "airportCode")
    private String airportCode;

    @Exposed
    @FieldName(name = "cityName")
    private String cityName;

    @Exposed
    @FieldName(name = "cityCode")
    private String cityCode;

    @Exposed
    @FieldName(name = "countryName")
    private String countryName;

    @Exposed
    @FieldName(name = "countryCode")
    private String countryCode;

    @Exposed
    @FieldName(name = "nationality")
    private String nationality;

    @Exposed
    @FieldName(name = "currency")
    private String currency;

    @Exposed
    @FieldName(name = "popularity")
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
     * The nine strings are written in declaration order. The Parcel constructor must read them in
     * this same order, since a Parcel carries no field names.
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

    public Airport() {}

    /**
     * Mirrors the writeToParcel order. A null string is written and read back as null.
     */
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

    /**
     * The framework looks up this public static final CREATOR by name. AirportResponse also uses
     * it to rebuild typed lists of Airport.
     */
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

/*
 * Holds one airport's code and name plus its city code and name, filled from JSON keys such as
 * AirportCode through Gson's @SerializedName mapping and carried between Android components as a
 * Parcelable. writeToParcel and the protected Parcel constructor move the four strings in one
 * fixed order, and CREATOR rebuilds instances from a Parcel through that constructor.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;

/**
 * @file AirportInfo.java
 * @breaf this file implements parcel interface to perform parcel and parcelable operation for AirportInfo object
 */

public class AirportInfo implements android.os.Parcelable {

    @Expose
    @SerializedName("AirportCode")
    private String airportCode;
    @Expose
    @SerializedName("AirportName")
    private String airportName;
    @Expose
    @SerializedName("CityCode")
    private String cityCode;
    @Expose
    @SerializedName("CityName")
    private String cityName;

    /**
     * @return the airport code
     */
    public String getAirportCode() {
        return airportCode;
    }

    /**
     * @return the airport name
     */
    public String getAirportName() {
        return airportName;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four strings back by position. Any field that is
        // added or reordered here must change there at the same place. Null strings survive the
        // round trip.
        dest.writeString(this.airportCode);
        dest.writeString(this.airportName);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
    }

    public AirportInfo() {
    }

    protected AirportInfo(Parcel in) {
        this.airportCode = in.readString();
        this.airportName = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
    }

    public static final Creator<AirportInfo> CREATOR = new Creator<AirportInfo>() {
        @Override
        public AirportInfo createFromParcel(Parcel source) {
            return new AirportInfo(source);
        }

        @Override
        public AirportInfo[] newArray(int size) {
            return new AirportInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

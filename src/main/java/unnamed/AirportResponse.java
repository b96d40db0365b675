/*
 * Wraps the two airport lists returned in one JSON response, the full list and the popular one,
 * and parcels them as typed lists whose elements are rebuilt through Airport.CREATOR.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AirportResponse implements Parcelable {

    @Expose
    @SerializedName("airportList")
    private List<Airport> airportList = null;


    @Expose
    @SerializedName("popularAirportList")
    private List<Airport> popularAirportList = null;


    public AirportResponse() {}

    /**
     * Reads in the order writeToParcel wrote: full list first, then the popular list.
     */
    protected AirportResponse(Parcel in) {
        airportList = in.createTypedArrayList(Airport.CREATOR);
        popularAirportList = in.createTypedArrayList(Airport.CREATOR);
    }

    public static final Creator<AirportResponse> CREATOR = new Creator<AirportResponse>() {
        @Override
        public AirportResponse createFromParcel(Parcel in) {
            return new AirportResponse(in);
        }

        @Override
        public AirportResponse[] newArray(int size) {
            return new AirportResponse[size];
        }
    };

    public List<Airport> getAirportList() {
        return airportList;
    }

    public List<Airport> getPopularAirportList() {
        return popularAirportList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList records a null list as a -1 length, which createTypedArrayList turns back
        // into null, so a list absent from the JSON stays null after a parcel round trip.
        parcel.writeTypedList(airportList);
        parcel.writeTypedList(popularAirportList);
    }
}

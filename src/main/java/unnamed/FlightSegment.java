/*
 * Describes one flight segment: airline code, name and number, a segment id, an origin and a
 * destination. Gson fills it, and it is carried between Android components as a Parcelable. The
 * origin and destination are nested DepartureInfo and ArrivalInfo objects, parceled through their
 * own writeToParcel code. Reading uses the same order as writing: four strings, then origin, then
 * destination.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FlightSegment implements Parcelable {

    @SerializedName("airlineCode")
    @Expose
    private String airlineCode;
    @SerializedName("segmentId")
    @Expose
    private String segmentId;
    @SerializedName("airlineName")
    @Expose
    private String airlineName;
    @SerializedName("airlineNumber")
    @Expose
    private String airlineNumber;
    /**
     * The JSON key is lowercase "origin", while the destination key is capitalized "Destination".
     * Gson matches names case-sensitively, so each must match the incoming JSON exactly.
     */
    @SerializedName("origin")
    @Expose
    private DepartureInfo origin;
    @SerializedName("Destination")
    @Expose
    private ArrivalInfo destination;

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public DepartureInfo getOrigin() {
        return origin;
    }

    public ArrivalInfo getDestination() {
        return destination;
    }

    public static final Creator<FlightSegment> CREATOR = new Creator<FlightSegment>() {
        @Override
        public FlightSegment createFromParcel(Parcel source) {
            return new FlightSegment(source);
        }

        @Override
        public FlightSegment[] newArray(int size) {
            return new FlightSegment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.airlineCode);
        dest.writeString(this.segmentId);
        dest.writeString(this.airlineName);
        dest.writeString(this.airlineNumber);
        dest.writeParcelable(this.origin, flags);
        dest.writeParcelable(this.destination, flags);
    }

    public FlightSegment() {
    }

    /**
     * Each nested object is read with its own class's loader so that the Parcel can find the class
     * recorded by writeParcelable.
     */
    protected FlightSegment(Parcel in) {
        this.airlineCode = in.readString();
        this.segmentId = in.readString();
        this.airlineName = in.readString();
        this.airlineNumber = in.readString();
        this.origin = in.readParcelable(DepartureInfo.class.getClassLoader());
        this.destination = in.readParcelable(ArrivalInfo.class.getClassLoader());
    }
}

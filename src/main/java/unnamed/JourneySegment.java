/*
 * One leg of a flight search, set field by field and then written to JSON by Gson under the
 * capitalised names in the annotations. Cabin class and the preferred times are plain strings, so
 * whatever text the caller sets goes out unchanged, with no parsing or validation here.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JourneySegment {

    @SerializedName(value = "Origin")
    @Expose
    private String origin;
    @SerializedName(value = "Destination")
    @Expose
    private String destination;
    @SerializedName(value = "FlightCabinClass")
    @Expose
    private String flightCabinClass;
    @SerializedName(value = "PreferredDepartureTime")
    @Expose
    private String preferredDepartureTime;
    @SerializedName(value = "PreferredArrivalTime")
    @Expose
    private String preferredArrivalTime;

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setFlightCabinClass(String flightCabinClass) {
        this.flightCabinClass = flightCabinClass;
    }

    public void setPreferredDepartureTime(String preferredDepartureTime) {
        this.preferredDepartureTime = preferredDepartureTime;
    }

    public void setPreferredArrivalTime(String preferredArrivalTime) {
        this.preferredArrivalTime = preferredArrivalTime;
    }
}

/*
 * Pairs an origin with a destination for JSON mapping through Gson and for passing between Android
 * components as a Parcelable. Values come in through the setters, and this class has no getters.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightRoute implements Parcelable {

    @Expose
    @SerializedName("Origin")
    private String origin;
    @Expose
    @SerializedName("Destination")
    private String destination;

    public void setOrigin(String origin){
        this.origin = origin;
    }

    public void setDestination(String destination){
        this.destination = destination;
    }

    /**
     * Origin is written before destination, and the Parcel constructor reads them in that order.
     * Swapping only one side would quietly reverse the route.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(origin);
        dest.writeString(destination);
    }

    public FlightRoute() {
    }

    protected FlightRoute(Parcel in) {
        origin = in.readString();
        destination = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FlightRoute> CREATOR = new Creator<FlightRoute>() {
        @Override
        public FlightRoute createFromParcel(Parcel in) {
            return new FlightRoute(in);
        }

        @Override
        public FlightRoute[] newArray(int size) {
            return new FlightRoute[size];
        }
    };
}

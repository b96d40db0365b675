package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;

/**
 * @file DepartureInfo.java
 * @breaf parcel and parcelable operation for DepartureInfo object
 */
public class DepartureInfo implements android.os.Parcelable {
    /*
      variable to store airport and departure time
   */
    @Expose
    @SerializedName("Airport")
    private AirportInfo airport;
    @Expose
    @SerializedName("DepTime")
    private String depTime;

    /**
     * getters to get the airport information
     * getters to get departure time
     */
    public AirportInfo getAirport() {
        return airport;
    }



    public String getDepTime() {
        return depTime;
    }

    // Parcelling part
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Airport first, then departure time; the Parcel constructor must read them back in this
        // same order.
        dest.writeParcelable(this.airport, flags);
        dest.writeString(this.depTime);
    }

    public DepartureInfo() {
    }

    protected DepartureInfo(Parcel in) {
        // AirportInfo's class loader lets the parcel locate its CREATOR. A null airport is
        // restored as null, so callers of getAirport must allow for it.
        this.airport = in.readParcelable(AirportInfo.class.getClassLoader());
        this.depTime = in.readString();
    }

    public static final Creator<DepartureInfo> CREATOR = new Creator<DepartureInfo>() {
        @Override
        public DepartureInfo createFromParcel(Parcel source) {
            return new DepartureInfo(source);
        }

        @Override
        public DepartureInfo[] newArray(int size) {
            return new DepartureInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

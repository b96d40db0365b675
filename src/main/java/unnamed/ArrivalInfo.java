package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @file ArrivalInfo.java
 * @breaf This file implement a parcel and parcelable operation for Arrival Info class
 */
public class ArrivalInfo implements android.os.Parcelable {

    /*
        variables for airport and arrival time
     */
    @Expose
    @SerializedName("Airport")
    private AirportInfo airport;

    @Expose
    @SerializedName("ArrTime")
    private String arrTime;

    /**
     * getter to get the airport
     * getter to get the arrival time
     */
    public AirportInfo getAirport() {
        return airport;
    }

    public String getArrTime() {
        return arrTime;
    }

    /**
     * for  parcel part
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The airport is written first as a nested parcelable, then the arrival time. The Parcel
        // constructor reads them in that order.
        dest.writeParcelable(this.airport, flags);
        dest.writeString(this.arrTime);
    }

    public ArrivalInfo() {
    }

    protected ArrivalInfo(Parcel in) {
        // Uses the AirportInfo class loader to find its CREATOR; a null airport reads back as
        // null.
        this.airport = in.readParcelable(AirportInfo.class.getClassLoader());
        this.arrTime = in.readString();
    }

    public static final Parcelable.Creator<ArrivalInfo> CREATOR = new Parcelable.Creator<ArrivalInfo>() {
        @Override
        public ArrivalInfo createFromParcel(Parcel source) {
            return new ArrivalInfo(source);
        }

        @Override
        public ArrivalInfo[] newArray(int size) {
            return new ArrivalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

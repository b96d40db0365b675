/*
 * Holds a seat's code and description, which Gson maps from the Code and Description JSON keys. It
 * is passed between Android components as a Parcelable, as Passenger does for its seat.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @file SeatInfo.java
 * @breaf This file implements parcel interface to perform parcel and parcelable operation of SeatInfo object.
 */


public class SeatInfo implements android.os.Parcelable {

    @Expose
    @SerializedName("Code")
    private String code;
    @Expose
    @SerializedName("Description")
    private String description;

    // Parcelling part
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code must be written first and the description second, because the Parcel
        // constructor reads them by position in that order.
        dest.writeString(this.code);
        dest.writeString(this.description);
    }

    public SeatInfo() {
    }

    protected SeatInfo(Parcel in) {
        this.code = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<SeatInfo> CREATOR = new Parcelable.Creator<SeatInfo>() {
        @Override
        public SeatInfo createFromParcel(Parcel source) {
            return new SeatInfo(source);
        }

        @Override
        public SeatInfo[] newArray(int size) {
            return new SeatInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because neither field is a file descriptor.
        return 0;
    }
}

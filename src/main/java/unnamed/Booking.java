/*
 * Carries one booking as the server returns it: a PNR string, a numeric booking id, its flight
 * segments and a list of cancelled passengers, mapped from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and the protected Parcel constructor must agree on
 * field order. CREATOR uses that constructor to rebuild instances, including the nested
 * FlightSegment and CancelledPassenger lists through their own CREATORs.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;

import java.util.List;

/**
 * @file Booking.java
 * @breaf This file implements the parcel and parcelable operation perform with booking object
 */

public class Booking implements android.os.Parcelable {
    /*
        Details of booked flight
     */
    @Expose
    @SerializedName("SegmentList")
    private List<FlightSegment> SegmentList = null;
    @Expose
    @SerializedName("passengerList")
    private List<CancelledPassenger> passengerList = null;
    @Expose
    @SerializedName("PNR")
    private String pNR;
    @Expose
    @SerializedName("BookingId")
    private Integer bookingId;

    public Booking() {
    }

    //parcellable part
    protected Booking(Parcel in) {
        this.pNR = in.readString();
        // readValue pairs with writeValue, so a null bookingId comes back as null instead of
        // failing on unboxing.
        this.bookingId = (Integer) in.readValue(Integer.class.getClassLoader());
        // A list that writeTypedList wrote as null is read back as null here, so callers of the
        // list getters must still handle null.
        this.SegmentList = in.createTypedArrayList(FlightSegment.CREATOR);
        this.passengerList = in.createTypedArrayList(CancelledPassenger.CREATOR);
    }

    public static final Creator<Booking> CREATOR = new Creator<Booking>() {
        @Override
        public Booking createFromParcel(Parcel source) {
            return new Booking(source);
        }

        @Override
        public Booking[] newArray(int size) {
            return new Booking[size];
        }
    };

    /**
     * @return get: return the list of all the segment
     */
    public List<FlightSegment> getSegmentList() {
        return SegmentList;
    }

    /**
     * @return get: return the canceled passenger list
     */
    public List<CancelledPassenger> getPassengerList() {
        return passengerList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pNR);
        dest.writeValue(this.bookingId);
        dest.writeTypedList(this.SegmentList);
        dest.writeTypedList(this.passengerList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Wraps a list of FlightResult so it can be a Parcelable and a list element at once: writeToParcel
 * writes the count followed by each result, and the Parcel constructor fills the new, empty list
 * back through FlightResult.CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FlightResultList extends ArrayList<FlightResult> implements Parcelable {

    public FlightResultList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }

    protected FlightResultList(Parcel in) {
        in.readTypedList(this, FlightResult.CREATOR);
    }

    public static final Creator<FlightResultList> CREATOR = new Creator<FlightResultList>() {
        @Override
        public FlightResultList createFromParcel(Parcel source) {
            return new FlightResultList(source);
        }

        @Override
        public FlightResultList[] newArray(int size) {
            return new FlightResultList[size];
        }
    };
}

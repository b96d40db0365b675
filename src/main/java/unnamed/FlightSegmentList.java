package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An ArrayList of SegmentDetails that can be passed where a Parcelable is expected. List behaviour
 * comes entirely from ArrayList.
 */
public class FlightSegmentList extends ArrayList<SegmentDetails> implements Parcelable {

    public FlightSegmentList() {
    }

    protected FlightSegmentList(Parcel in) {
        in.readTypedList(this, SegmentDetails.CREATOR);
    }

    /**
     * Found by reflection under this exact name, like every CREATOR.
     */
    public static final Creator<FlightSegmentList> CREATOR = new Creator<FlightSegmentList>() {
        @Override
        public FlightSegmentList createFromParcel(Parcel in) {
            return new FlightSegmentList(in);
        }

        @Override
        public FlightSegmentList[] newArray(int size) {
            return new FlightSegmentList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }
}

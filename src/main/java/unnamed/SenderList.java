/*
 * A list of FavouriteSender that is Parcelable as a whole and also implements Payload.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SenderList extends ArrayList<FavouriteSender> implements Parcelable,Payload {

    public SenderList() {
    }

    /**
     * Reads the count and elements in the layout writeTypedList produced, rebuilding each element
     * through FavouriteSender.CREATOR.
     */
    protected SenderList(Parcel in) {
        in.readTypedList(this, FavouriteSender.CREATOR);
    }

    public static final Creator<SenderList> CREATOR = new Creator<SenderList>() {
        @Override
        public SenderList createFromParcel(Parcel in) {
            return new SenderList(in);
        }

        @Override
        public SenderList[] newArray(int size) {
            return new SenderList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the size, then each sender with a presence marker, so a null entry reads back as
        // null.
        parcel.writeTypedList(this);
    }
}

/*
 * A list of DepositRecord that is also a Parcelable and a Payload. It is parceled as a typed list,
 * so each element goes through DepositRecord's own parcel code and the element order is kept.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemList extends ArrayList<DepositRecord> implements Parcelable, Payload {


    public ItemList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each record through its own writeToParcel.
        dest.writeTypedList(this);
    }

    protected ItemList(Parcel in) {
        // Fills this new, empty list from the parcel using DepositRecord.CREATOR, so the elements
        // must have been written as DepositRecord.
        in.readTypedList(this, DepositRecord.CREATOR);
    }

    public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
        @Override
        public ItemList createFromParcel(Parcel source) {
            return new ItemList(source);
        }

        @Override
        public ItemList[] newArray(int size) {
            return new ItemList[size];
        }
    };
}

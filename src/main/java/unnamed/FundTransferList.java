/*
 * Makes a list of FundTransfer records parcelable as a whole by writing itself as a typed list and
 * reading the elements back through FundTransfer.CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FundTransferList extends ArrayList<FundTransfer> implements Parcelable {

    protected FundTransferList(Parcel in) {
        // The new list is empty here, so readTypedList appends every element read into this
        // instance.
        in.readTypedList(this, FundTransfer.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this);
    }

    public static final Creator<FundTransferList> CREATOR = new Creator<FundTransferList>() {

        @Override
        public FundTransferList createFromParcel(Parcel in) {
            return new FundTransferList(in);
        }

        @Override
        public FundTransferList[] newArray(int size) {
            return new FundTransferList[size];
        }
    };

    public FundTransferList(){}

}

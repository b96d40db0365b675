/*
 * Declares an ArrayList of TransferRecord that also implements Parcelable; it is the list type
 * SenderLedgerQuery holds as its ledger.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TransferRecordList extends ArrayList<TransferRecord> implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public TransferRecordList() {
    }

    protected TransferRecordList(Parcel in) {
    }

    /**
     * CREATOR builds each instance through the protected Parcel constructor and supplies typed
     * arrays when an array is read.
     */
    public static final Parcelable.Creator<TransferRecordList> CREATOR = new Parcelable.Creator<TransferRecordList>() {
        @Override
        public TransferRecordList createFromParcel(Parcel source) {
            return new TransferRecordList(source);
        }

        @Override
        public TransferRecordList[] newArray(int size) {
            return new TransferRecordList[size];
        }
    };
}

/*
 * Makes an ArrayList of StatementEntry Parcelable; this is the ledger that AgentLedgerQuery
 * carries.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatementList extends ArrayList<StatementEntry> implements Parcelable, Payload {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each entry through its own
        // writeToParcel; an empty list writes a count of 0.
        dest.writeTypedList(this);
    }

    public StatementList() {
    }

    protected StatementList(Parcel in) {
        // readTypedList fills this freshly empty list using StatementEntry's CREATOR; for example,
        // a count of 3 yields three entries in the order they were written.
        in.readTypedList(this, StatementEntry.CREATOR);
    }

    public static final Parcelable.Creator<StatementList> CREATOR = new Parcelable.Creator<StatementList>() {
        @Override
        public StatementList createFromParcel(Parcel source) {
            return new StatementList(source);
        }

        @Override
        public StatementList[] newArray(int size) {
            return new StatementList[size];
        }
    };
}

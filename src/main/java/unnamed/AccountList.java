/*
 * A list of AccountDetails that is itself Parcelable, so the whole list crosses component
 * boundaries in one parcel; it also implements Payload.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AccountList extends ArrayList<AccountDetails> implements Parcelable,Payload {

    public AccountList() {
    }

    /**
     * readTypedList reads the element count that writeTypedList stored. It then rebuilds each
     * element through AccountDetails.CREATOR, filling this freshly created empty list.
     */
    protected AccountList(Parcel in) {
        in.readTypedList(this, AccountDetails.CREATOR);
    }

    public static final Creator<AccountList> CREATOR = new Creator<AccountList>() {
        @Override
        public AccountList createFromParcel(Parcel in) {
            return new AccountList(in);
        }

        @Override
        public AccountList[] newArray(int size) {
            return new AccountList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the element count followed by each AccountDetails, with a marker for any null
        // element.
        parcel.writeTypedList(this);
    }
}

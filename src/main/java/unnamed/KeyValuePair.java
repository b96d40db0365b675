/*
 * Holds one string key and one string value, filled from the JSON keys key and value through Gson
 * and passed between Android components as a Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyValuePair implements Parcelable {
    @SerializedName(value = "key")
    @Expose
    private String key;

    @SerializedName(value = "value")
    @Expose
    private String value;

    public static final Creator<KeyValuePair> CREATOR = new Creator<KeyValuePair>() {
        @Override
        public KeyValuePair createFromParcel(Parcel in) {
            return new KeyValuePair(in);
        }

        @Override
        public KeyValuePair[] newArray(int size) {
            return new KeyValuePair[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Key is written before value, and the Parcel constructor reads them in that same order;
        // swapping either side would exchange the two fields.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    public KeyValuePair() {
    }

    protected KeyValuePair(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }
}

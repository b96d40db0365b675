/*
 * Holds a key and value string pair that Gson fills from the "key" and "value" JSON keys and that
 * can be parceled. The class exposes no getters, so its contents are set only through Gson or
 * unparceling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyValue implements Parcelable {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private String value;

    public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
        @Override
        public KeyValue createFromParcel(Parcel source) {
            return new KeyValue(source);
        }

        @Override
        public KeyValue[] newArray(int size) {
            return new KeyValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    public KeyValue() {
    }

    /**
     * Reads the key before the value, mirroring writeToParcel.
     */
    protected KeyValue(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }
}

/*
 * Holds a code and a description read from JSON by Gson and carries them across Android components
 * as a Parcelable. It has no setters or getters, so its fields are filled only by Gson or by the
 * Parcel constructor.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class Meal implements Parcelable {

    @Expose
    @SerializedName("Code")
    private String code;
    @Expose
    @SerializedName("Description")
    private String description;

    /**
     * Writes code, then description; the Parcel constructor reads them back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
    }

    public Meal() {
    }

    protected Meal(Parcel in) {
        code = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Meal> CREATOR = new Creator<Meal>() {
        @Override
        public Meal createFromParcel(Parcel in) {
            return new Meal(in);
        }

        @Override
        public Meal[] newArray(int size) {
            return new Meal[size];
        }
    };
}

/*
 * Holds per-segment details (fare basis, the NVA and NVB values, and baggage and meal text) as
 * plain strings from JSON. It carries them across Android components as a Parcelable.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class SegmentInfo implements Parcelable {
    @Expose
    @SerializedName("FareBasis")
    private String fareBasis;
    @Expose
    @SerializedName("NVA")
    private String nVA;
    @Expose
    @SerializedName("NVB")
    private String nVB;
    /**
     * Here baggage is a single string, unlike the list of ServiceItem stored under the same JSON
     * key in PassengerDetails.
     */
    @Expose
    @SerializedName("Baggage")
    private String baggage;
    @Expose
    @SerializedName("Meal")
    private String meal;

    /**
     * Writes the five strings in declaration order. The Parcel constructor must read them in the
     * same order, because a mismatch would move text between fields without failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fareBasis);
        dest.writeString(nVA);
        dest.writeString(nVB);
        dest.writeString(baggage);
        dest.writeString(meal);
    }

    public SegmentInfo() {
    }

    protected SegmentInfo(Parcel in) {
        fareBasis = in.readString();
        nVA = in.readString();
        nVB = in.readString();
        baggage = in.readString();
        meal = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SegmentInfo> CREATOR = new Creator<SegmentInfo>() {
        @Override
        public SegmentInfo createFromParcel(Parcel in) {
            return new SegmentInfo(in);
        }

        @Override
        public SegmentInfo[] newArray(int size) {
            return new SegmentInfo[size];
        }
    };
}

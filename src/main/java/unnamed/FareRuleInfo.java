/*
 * Holds one fare rule from JSON as strings: route, airline, fare basis code, rule text and
 * restriction, and lets it travel in a Parcel. Only the rule text has a getter; the other fields
 * are carried through Gson and parcelling but not read here.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FareRuleInfo implements Parcelable {

    @SerializedName("Origin")
    @Expose
    private String origin;
    @SerializedName("Destination")
    @Expose
    private String destination;
    @SerializedName("Airline")
    @Expose
    private String airline;
    @SerializedName("FareBasisCode")
    @Expose
    private String fareBasisCode;
    @SerializedName("FareRuleDetail")
    @Expose
    private String fareRuleDetail;
    @SerializedName("FareRestriction")
    @Expose
    private String fareRestriction;


    public String getFareRuleDetail() {
        return fareRuleDetail;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings are written in declaration order, and the Parcel constructor reads them back
        // in exactly this order, so moving or adding a field means changing both places.
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeString(this.airline);
        dest.writeString(this.fareBasisCode);
        dest.writeString(this.fareRuleDetail);
        dest.writeString(this.fareRestriction);
    }

    public FareRuleInfo() {
    }

    /**
     * Reads by position with no field tags, so a mismatch with writeToParcel silently shifts
     * values into the wrong fields.
     */
    protected FareRuleInfo(Parcel in) {
        this.origin = in.readString();
        this.destination = in.readString();
        this.airline = in.readString();
        this.fareBasisCode = in.readString();
        this.fareRuleDetail = in.readString();
        this.fareRestriction = in.readString();
    }

    public static final Creator<FareRuleInfo> CREATOR = new Creator<FareRuleInfo>() {

        @Override
        public FareRuleInfo createFromParcel(Parcel source) {
            return new FareRuleInfo(source);
        }

        @Override
        public FareRuleInfo[] newArray(int size) {
            return new FareRuleInfo[size];
        }
    };
}

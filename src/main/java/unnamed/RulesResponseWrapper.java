/*
 * Unwraps the outer JSON object whose "Response" key holds a FareRulesResponse, and parcels it as
 * one nested object. It has the same shape as the fare response wrapper and differs only in the
 * inner type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RulesResponseWrapper implements Parcelable {

    @SerializedName("Response")
    @Expose
    private FareRulesResponse response;

    public FareRulesResponse getResponse() {
        return response;
    }

    public static final Creator<RulesResponseWrapper> CREATOR = new Creator<RulesResponseWrapper>() {
        @Override
        public RulesResponseWrapper createFromParcel(Parcel source) {
            return new RulesResponseWrapper(source);
        }

        @Override
        public RulesResponseWrapper[] newArray(int size) {
            return new RulesResponseWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.response, flags);
    }

    public RulesResponseWrapper() {
    }

    /**
     * The class loader must be FareRulesResponse's, matching the type that writeToParcel wrote, or
     * the nested object cannot be rebuilt.
     */
    protected RulesResponseWrapper(Parcel in) {
        this.response = in.readParcelable(FareRulesResponse.class.getClassLoader());
    }
}

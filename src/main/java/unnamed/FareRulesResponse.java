/*
 * Holds a fare-rules reply: an error object, a list of fare rules, a status code and a trace id.
 * Gson fills them, and the object passes between Android components as a Parcelable. The list is
 * parceled as a typed list using FareRuleInfo.CREATOR, so each rule is written without its class
 * name and rebuilt directly by that creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FareRulesResponse implements Parcelable {

    @SerializedName("Error")
    @Expose
    private ErrorInfo error;
    @SerializedName("FareRules")
    @Expose
    private List<FareRuleInfo> fareRules = null;
    @SerializedName("ResponseStatus")
    @Expose
    private Integer responseStatus;
    @SerializedName("TraceId")
    @Expose
    private String traceId;


    public FareRulesResponse() {
    }

    /**
     * Reads back in writeToParcel's order: error, rules, status, then trace id.
     */
    protected FareRulesResponse(Parcel in) {
        this.error = in.readParcelable(ErrorInfo.class.getClassLoader());
        this.fareRules = in.createTypedArrayList(FareRuleInfo.CREATOR);
        this.responseStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.traceId = in.readString();
    }

    public ErrorInfo getError() {
        return error;
    }

    public List<FareRuleInfo> getFareRules() {
        return fareRules;
    }


    public static final Creator<FareRulesResponse> CREATOR = new Creator<FareRulesResponse>() {
        @Override
        public FareRulesResponse createFromParcel(Parcel source) {
            return new FareRulesResponse(source);
        }

        @Override
        public FareRulesResponse[] newArray(int size) {
            return new FareRulesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.error, flags);
        dest.writeTypedList(this.fareRules);
        dest.writeValue(this.responseStatus);
        dest.writeString(this.traceId);
    }
}

/*
 * Represents the body of a fare response: an error object, a price-change flag, a status code, a
 * single result, a result list and a trace id, all mapped by Gson from JSON keys. The whole object
 * is parceled, and ErrorInfo, FlightResult and FlightResultList are nested through their own
 * Parcelable code. The parcel layout follows the order of writes in writeToParcel, not the
 * declaration order, so traceId and ResultList sit at fixed positions even though they are
 * declared lower in the class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FareResponse implements Parcelable {

    @SerializedName("Error")
    @Expose
    private ErrorInfo error;
    /**
     * A boxed Boolean keeps an absent flag distinct from false. The field has no getter here, but
     * it still takes part in parceling.
     */
    @SerializedName("IsPriceChanged")
    @Expose
    private Boolean isPriceChanged;
    @SerializedName("ResponseStatus")
    @Expose
    private Integer responseStatus;
    @SerializedName("Results")
    @Expose
    private FlightResult results;

    public ErrorInfo getError() {
        return error;
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public FlightResult getResults() {
        return results;
    }

    public String getTraceId() {
        return traceId;
    }

    @SerializedName("TraceId")
    @Expose
    private String traceId;



    public static final Creator<FareResponse> CREATOR = new Creator<FareResponse>() {
        @Override
        public FareResponse createFromParcel(Parcel source) {
            return new FareResponse(source);
        }

        @Override
        public FareResponse[] newArray(int size) {
            return new FareResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested objects go through writeParcelable, which records the class name so that
     * readParcelable can rebuild them. Boxed values go through writeValue so that nulls
     * round-trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.error, flags);
        dest.writeValue(this.isPriceChanged);
        dest.writeValue(this.responseStatus);
        dest.writeParcelable(this.results, flags);
        dest.writeParcelable(this.ResultList,flags);
        dest.writeString(this.traceId);
    }

    public FareResponse() {
    }

    protected FareResponse(Parcel in) {
        this.error = in.readParcelable(ErrorInfo.class.getClassLoader());
        this.isPriceChanged = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.responseStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.results = in.readParcelable(FlightResult.class.getClassLoader());
        this.ResultList = in.readParcelable(FlightResultList.class.getClassLoader());
        this.traceId = in.readString();
    }

    public FlightResultList getResultList() {
        return ResultList;
    }

    @SerializedName("ResultList")
    @Expose
    private FlightResultList ResultList;
}

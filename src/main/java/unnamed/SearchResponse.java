/*
 * Holds a search reply from JSON: a status code, an error object, the trace id, origin and
 * destination, and the results as a list of FlightResultList, and carries it all through a Parcel
 * in one fixed field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse implements Parcelable {

    @SerializedName("ResponseStatus")
    @Expose
    private Integer responseStatus;
    @SerializedName("Error")
    @Expose
    private ErrorInfo error;
    @SerializedName("TraceId")
    @Expose
    private String traceId;
    @SerializedName("Origin")
    @Expose
    private String origin;
    @SerializedName("Destination")
    @Expose
    private String destination;
    /**
     * Stays null if the key is absent; each element is a whole list of results, parcelled through
     * FlightResultList's own writeToParcel.
     */
    @SerializedName("Results")
    @Expose
    private List<FlightResultList> results = null;

    public SearchResponse() {
    }

    protected SearchResponse(Parcel in) {
        // readValue restores a null status as null instead of 0, matching writeValue in
        // writeToParcel.
        this.responseStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.error = in.readParcelable(ErrorInfo.class.getClassLoader());
        this.traceId = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
        // Rebuilds each inner list through FlightResultList.CREATOR; a null written by
        // writeTypedList comes back as null.
        this.results = in.createTypedArrayList(FlightResultList.CREATOR);
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public ErrorInfo getError() {
        return error;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public List<FlightResultList> getResults() {
        return results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.responseStatus);
        dest.writeParcelable(this.error, flags);
        dest.writeString(this.traceId);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        // Written last, after the plain fields, because the constructor reads the list last.
        dest.writeTypedList(this.results);
    }

    public static final Creator<SearchResponse> CREATOR = new Creator<SearchResponse>() {
        @Override
        public SearchResponse createFromParcel(Parcel source) {
            return new SearchResponse(source);
        }

        @Override
        public SearchResponse[] newArray(int size) {
            return new SearchResponse[size];
        }
    };
}

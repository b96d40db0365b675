/*
 * Carries a response envelope of status code, status and message strings plus an AirportResponse
 * payload, parsed from JSON by Gson and passed between components as a Parcelable. The three
 * strings go first and the nested payload last, in both directions.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiResponse implements Parcelable, Payload {

    protected ApiResponse(Parcel in) {
        statusCode = in.readString();
        status = in.readString();
        statusMsg = in.readString();
        // The AirportResponse class loader lets readParcelable resolve the class name that
        // writeParcelable stored and reach that class's CREATOR; a null payload comes back as
        // null.
        resPayload = in.readParcelable(AirportResponse.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeString(status);
        dest.writeString(statusMsg);
        dest.writeParcelable(resPayload, flags);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<ApiResponse> CREATOR = new Creator<ApiResponse>() {
        @Override
        public ApiResponse createFromParcel(Parcel in) {
            return new ApiResponse(in);
        }

        @Override
        public ApiResponse[] newArray(int size) {
            return new ApiResponse[size];
        }
    };

    @Expose
    @SerializedName("statusCode")
    private String statusCode;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("statusMsg")
    private String statusMsg;

    @Expose
    @SerializedName("resPayload")
    private AirportResponse resPayload;

    public String getStatusCode() { return statusCode; }

    public AirportResponse getResPayload() {
        return resPayload;
    }

    public ApiResponse(){}
}

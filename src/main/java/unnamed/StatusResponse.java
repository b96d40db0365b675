/*
 * Wraps a server reply: status code, status and message strings read by Gson, plus an optional
 * BillerPayload under resPayload, all readable through getters. It also implements Payload and
 * Parcelable. writeToParcel and the Parcel constructor must list the fields in the same order,
 * with the nested payload last.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse implements Parcelable, Payload {

    @SerializedName(value = "statusCode")
    @Expose
    private String statusCode;

    @SerializedName(value = "status")
    @Expose
    private String status;

    @SerializedName(value = "statusMsg")
    @Expose
    private String statusMsg;

    @SerializedName(value = "resPayload")
    @Expose
    private BillerPayload resPayload;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public BillerPayload getResPayload() {
        return resPayload;
    }

    public StatusResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.status);
        dest.writeString(this.statusMsg);
        // writeParcelable records the payload's class name before its contents and writes a null
        // marker when resPayload is null, so the constructor gets null back.
        dest.writeParcelable(this.resPayload, flags);
    }

    protected StatusResponse(Parcel in) {
        this.statusCode = in.readString();
        this.status = in.readString();
        this.statusMsg = in.readString();
        // BillerPayload's class loader lets readParcelable resolve the class name written by
        // writeToParcel.
        this.resPayload = in.readParcelable(BillerPayload.class.getClassLoader());
    }

    public static final Parcelable.Creator<StatusResponse> CREATOR = new Parcelable.Creator<StatusResponse>() {
        @Override
        public StatusResponse createFromParcel(Parcel source) {
            return new StatusResponse(source);
        }

        @Override
        public StatusResponse[] newArray(int size) {
            return new StatusResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}

/*
 * Holds a version-check response from JSON, with boxed Integer id and versionId alongside status
 * strings, and is Parcelable. The Integers go through writeValue and readValue so null values
 * survive. The five fields keep one order in both directions. Only statusCode and versionStatus
 * have getters.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionResponse implements Parcelable,Payload {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("statusMsg")
    @Expose
    private String statusMsg;
    @SerializedName("versionId")
    @Expose
    private Integer versionId;
    @SerializedName("versionStatus")
    @Expose
    private String versionStatus;

    public String getStatusCode() {
        return statusCode;
    }

    public String getVersionStatus() {
        return versionStatus;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue writes a type tag before the value, which readValue needs to rebuild an
        // Integer or null.
        parcel.writeValue(id);
        parcel.writeString(statusCode);
        parcel.writeString(statusMsg);
        parcel.writeValue(versionId);
        parcel.writeString(versionStatus);
    }

    public static final Parcelable.Creator<VersionResponse> CREATOR = new Parcelable.Creator<VersionResponse>() {
        @Override
        public VersionResponse createFromParcel(Parcel source) {
            return new VersionResponse(source);
        }

        @Override
        public VersionResponse[] newArray(int size) {
            return new VersionResponse[size];
        }
    };

    public VersionResponse() {
    }

    protected VersionResponse(Parcel in) {
        // The cast is valid because, in a parcel from writeToParcel, this position holds an
        // Integer or null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.statusCode = in.readString();
        this.statusMsg = in.readString();
        this.versionId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.versionStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

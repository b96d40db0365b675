/*
 * Holds a validation response from JSON with four string fields and is Parcelable, writing and
 * reading them in the same order.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class ValidationResponse implements Parcelable,Payload {

    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("statusDesc")
    @Expose
    private String statusDesc;
    @SerializedName("txnId")
    @Expose
    private String txnId;
    /**
     * Defaults to an empty string, so an object Gson builds through the no-arg constructor keeps
     * "" when the JSON omits validateBy. The Parcel constructor overwrites it with whatever was
     * written, which may be null.
     */
    @Expose
    @SerializedName("validateBy")
    private String validateBy="";

    public ValidationResponse() {
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getValidateBy() {
        return validateBy;
    }

    /**
     * Field initializers run first, and these reads then replace them; the order must match
     * writeToParcel.
     */
    protected ValidationResponse(Parcel in) {
        this.statusCode = in.readString();
        this.statusDesc = in.readString();
        this.txnId = in.readString();
        this.validateBy = in.readString();
    }
    public static final Creator<ValidationResponse> CREATOR = new Creator<ValidationResponse>() {
        @Override
        public ValidationResponse createFromParcel(Parcel source) {
            return new ValidationResponse(source);
        }

        @Override
        public ValidationResponse[] newArray(int size) {
            return new ValidationResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(statusCode);
        parcel.writeString(statusDesc);
        parcel.writeString(txnId);
        parcel.writeString(validateBy);
    }
}

/*
 * Holds the error code and message from a JSON "Error" object and parcels both between Android
 * components.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorInfo implements Parcelable {

    /**
     * A boxed Integer is used so that a missing "ErrorCode" key stays null instead of defaulting
     * to 0.
     */
    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static final Creator<ErrorInfo> CREATOR = new Creator<ErrorInfo>() {
        @Override
        public ErrorInfo createFromParcel(Parcel source) {
            return new ErrorInfo(source);
        }

        @Override
        public ErrorInfo[] newArray(int size) {
            return new ErrorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used because writeInt cannot take a null Integer. In the constructor,
        // readValue restores either null or the boxed value, so a missing code round-trips as
        // null.
        dest.writeValue(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public ErrorInfo() {
    }

    protected ErrorInfo(Parcel in) {
        this.errorCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.errorMessage = in.readString();
    }


}

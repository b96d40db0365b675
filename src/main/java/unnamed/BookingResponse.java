/*
 * Wraps a server reply with an "Error" block and a "Response" block, both filled by Gson from
 * those JSON keys, and passes it between components as a Parcelable. Each nested object is written
 * with writeParcelable, which records its class name before its contents. It is read back with
 * readParcelable in the same order, and a null block comes back as null.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wrapper holding an error block and a booking result, both parcelled as nullable nested objects.
 */
public class BookingResponse implements Parcelable {

    @Expose
    @SerializedName("Error")
    private ErrorInfo error;
    @Expose
    @SerializedName("Response")
    private BookingResult response;

    public ErrorInfo getError(){
        return error;
    }

    public BookingResult getResponse(){
        return response;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Error is written first, then response, the same order the Parcel constructor reads them.
        dest.writeParcelable(error, flags);
        dest.writeParcelable(response, flags);
    }

    public BookingResponse() {
    }

    protected BookingResponse(Parcel in) {
        // Each read is given the nested type's class loader so the recorded class name can be
        // resolved. Reading response before error would hand the wrong bytes to each type.
        error = in.readParcelable(ErrorInfo.class.getClassLoader());
        response = in.readParcelable(BookingResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookingResponse> CREATOR = new Creator<BookingResponse>() {
        @Override
        public BookingResponse createFromParcel(Parcel in) {
            return new BookingResponse(in);
        }

        @Override
        public BookingResponse[] newArray(int size) {
            return new BookingResponse[size];
        }
    };
}

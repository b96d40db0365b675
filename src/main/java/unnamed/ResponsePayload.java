/*
 * Wraps the SearchResponse found under the JSON key Response and parcels it as a single nested
 * Parcelable, so the wrapper and its response travel together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponsePayload implements Parcelable, Payload {

    @SerializedName("Response")
    @Expose
    private SearchResponse response;

    public SearchResponse getResponse() {
        return response;
    }

    public ResponsePayload() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the data, and the constructor reads it with
        // SearchResponse's class loader; a null response is written and read back as null.
        dest.writeParcelable(this.response, flags);
    }

    protected ResponsePayload(Parcel in) {
        this.response = in.readParcelable(SearchResponse.class.getClassLoader());
    }

    public static final Creator<ResponsePayload> CREATOR = new Creator<ResponsePayload>() {
        @Override
        public ResponsePayload createFromParcel(Parcel source) {
            return new ResponsePayload(source);
        }

        @Override
        public ResponsePayload[] newArray(int size) {
            return new ResponsePayload[size];
        }
    };
}

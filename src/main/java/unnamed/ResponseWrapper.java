/*
 * Unwraps the outer JSON object whose "Response" key holds a FareResponse, and parcels that single
 * nested object. Callers reach the fare data through getResponse.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseWrapper implements Parcelable {

    @SerializedName("Response")
    @Expose
    private FareResponse response;
    public FareResponse getResponse() {
        return response;
    }


    public static final Creator<ResponseWrapper> CREATOR = new Creator<ResponseWrapper>() {
        @Override
        public ResponseWrapper createFromParcel(Parcel source) {
            return new ResponseWrapper(source);
        }

        @Override
        public ResponseWrapper[] newArray(int size) {
            return new ResponseWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name with the data, and the constructor passes
        // FareResponse's class loader so that readParcelable can find that class. A null response
        // reads back as null.
        dest.writeParcelable(this.response, flags);
    }

    public ResponseWrapper() {
    }

    protected ResponseWrapper(Parcel in) {
        this.response = in.readParcelable(FareResponse.class.getClassLoader());
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wraps the JSON "Response" object. Parcelling only forwards to the nested BookingResponse.
 */
public class ResponseEnvelope implements Parcelable{


    @SerializedName(value = "Response")
    @Expose
    private BookingResponse response;

    public BookingResponse getResponse() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class, so reading needs BookingResponse's class
        // loader. A null response is read back as null.
        dest.writeParcelable(this.response, flags);
    }

    public ResponseEnvelope() {
    }

    protected ResponseEnvelope(Parcel in) {
        this.response = in.readParcelable(BookingResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResponseEnvelope> CREATOR = new Parcelable.Creator<ResponseEnvelope>() {
        @Override
        public ResponseEnvelope createFromParcel(Parcel source) {
            return new ResponseEnvelope(source);
        }

        @Override
        public ResponseEnvelope[] newArray(int size) {
            return new ResponseEnvelope[size];
        }
    };
}

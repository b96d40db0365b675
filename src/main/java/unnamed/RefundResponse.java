/*
 * Wraps a message, a code and a list of RefundItem rows from a JSON response, and parcels the list
 * element by element using RefundItem's own writer and CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RefundResponse implements Parcelable, Payload {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("refundList")
    @Expose
    private List<RefundItem> refundList = null;

    public RefundResponse() {
    }

    protected RefundResponse(Parcel in) {
        message = in.readString();
        code = in.readString();
        // Must come after the two strings, since writeToParcel writes the list last; a list
        // written as null reads back as null.
        refundList = in.createTypedArrayList(RefundItem.CREATOR);
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public List<RefundItem> getRefundList() {
        return refundList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(code);
        dest.writeTypedList(refundList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefundResponse> CREATOR = new Creator<RefundResponse>() {
        @Override
        public RefundResponse createFromParcel(Parcel in) {
            return new RefundResponse(in);
        }

        @Override
        public RefundResponse[] newArray(int size) {
            return new RefundResponse[size];
        }
    };
}

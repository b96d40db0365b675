/*
 * Holds a limit response from JSON: the assigned and remaining limits as strings, status fields,
 * and a nested LimitResponse under remainingLimitload. getUsedAmount derives the amount used from
 * the two limit strings, while getTotalLimit returns assigneLimit unchanged. In the parcel, the
 * nested object is written with writeParcelable, so it recursively writes its own fields. The
 * reading constructor follows the same six-step order.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class LimitResponse implements Parcelable,Payload{

    @SerializedName("assigneLimit")
    @Expose
    private String assigneLimit;
    @SerializedName("remainingLimit")
    @Expose
    private String remainingLimit;
   /**
    * This field has the same type as the outer object, so JSON may nest limits inside one another.
    * Gson leaves it null when the key is absent.
    */
   @SerializedName("remainingLimitload")
   @Expose
   private LimitResponse remainingLimitload;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusMsg")
    @Expose
    private String statusMsg;

    public String getAssigneLimit() {
        return assigneLimit;
    }
    public String getRemainingLimit() {
        return remainingLimit;
    }
    /**
     * The assigned limit is the total; what is used is the total less the remaining limit.
     */
    public String getTotalLimit() {
        return assigneLimit;
    }

    /**
     * Parses both strings as doubles and returns their difference as text; for example, assigned
     * "5000" and remaining "1200.5" give "3799.5". Whole results still print with a decimal, so
     * 5000 less 1000 gives "4000.0". A null limit throws NullPointerException, and a non-numeric
     * one throws NumberFormatException.
     */
    public String getUsedAmount() {
        return String.valueOf(Double.parseDouble(assigneLimit) - Double.parseDouble(remainingLimit));
    }

   public LimitResponse getRemainingLimitload() {
        return remainingLimitload;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(assigneLimit);
        parcel.writeString(remainingLimit);
        // writeParcelable writes the class name before the fields, or a null marker when there is
        // no nested object. The flags are passed through unchanged.
        parcel.writeParcelable(remainingLimitload,i);
        parcel.writeString(statusCode);
        parcel.writeString(status);
        parcel.writeString(statusMsg);
    }

    public static final Parcelable.Creator<LimitResponse> CREATOR = new Parcelable.Creator<LimitResponse>() {
        @Override
        public LimitResponse createFromParcel(Parcel source) {
            return new LimitResponse(source);
        }

        @Override
        public LimitResponse[] newArray(int size) {
            return new LimitResponse[size];
        }
    };

    public LimitResponse() {
    }

    protected LimitResponse(Parcel in) {
        this.assigneLimit = in.readString();
        this.remainingLimit = in.readString();
        // The LimitResponse class loader lets readParcelable find the CREATOR named in the parcel.
        // It returns null if null was written.
        this.remainingLimitload = in.readParcelable(LimitResponse.class.getClassLoader());
        this.statusCode = in.readString();
        this.status = in.readString();
        this.statusMsg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

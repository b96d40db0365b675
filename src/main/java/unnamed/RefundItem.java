/*
 * Represents one refund row whose six fields, amounts included, are kept as strings exactly as
 * they arrive in JSON, and parcelled as six strings in a fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefundItem implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("dramount")
    @Expose
    private String dramount;
    @SerializedName("txnamount")
    @Expose
    private String txnamount;
    @SerializedName("narrartion")
    @Expose
    private String narrartion;
    @SerializedName("mobileno")
    @Expose
    private String mobileno;

    public RefundItem() {
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getDramount() {
        return dramount;
    }

    public String getTxnamount() {
        return txnamount;
    }

    public String getNarrartion() {
        return narrartion;
    }

    public String getMobileno() {
        return mobileno;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, status, dramount, txnamount, narrartion and mobileno in that order for the
        // Parcel constructor to read back. writeString accepts null, so absent JSON values
        // round-trip as null.
        dest.writeString(id);
        dest.writeString(status);
        dest.writeString(dramount);
        dest.writeString(txnamount);
        dest.writeString(narrartion);
        dest.writeString(mobileno);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * RefundResponse passes this to createTypedArrayList to rebuild each element of its
     * refundList.
     */
    public static final Creator<RefundItem> CREATOR = new Creator<RefundItem>() {
        @Override
        public RefundItem createFromParcel(Parcel in) {
            return new RefundItem(in);
        }

        @Override
        public RefundItem[] newArray(int size) {
            return new RefundItem[size];
        }
    };

    /**
     * Reads the six strings in write order. Because every field is a String, a mismatched order
     * raises no error; it just puts values into the wrong fields.
     */
    protected RefundItem(Parcel in) {
        id = in.readString();
        status = in.readString();
        dramount = in.readString();
        txnamount = in.readString();
        narrartion = in.readString();
        mobileno = in.readString();
    }

}

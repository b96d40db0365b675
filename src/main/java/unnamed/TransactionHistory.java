/*
 * Holds an agent id, a mobile number and two date strings together with the FundTransferList of
 * transfers, for Gson parsing and Parcelable transport. The four strings are parcelled first and
 * the list last, nested as its own Parcelable, and the constructor reads them back in that same
 * order.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionHistory implements Parcelable, Payload {

    @Expose
    @SerializedName("agentId")
    private String agentId;

    @Expose
    @SerializedName("edDate")
    private String edDate;

    @Expose
    @SerializedName("mobileNo")
    private String mobileNo;

    @Expose
    @SerializedName("stDate")
    private String stDate;

    /**
     * Stays null when the JSON lacks transList; getTransList then returns null.
     */
    @Expose
    @SerializedName("transList")
    private FundTransferList transList = null;

    public TransactionHistory() {
    }

    protected TransactionHistory(Parcel in) {
        agentId = in.readString();
        edDate = in.readString();
        mobileNo = in.readString();
        stDate = in.readString();
        // Needs FundTransferList's class loader to resolve the class name that writeParcelable
        // stored and reach its CREATOR; a null list is written and read back as null.
        transList = in.readParcelable(FundTransferList.class.getClassLoader());
    }

    public static final Creator<TransactionHistory> CREATOR = new Creator<TransactionHistory>() {
        @Override
        public TransactionHistory createFromParcel(Parcel in) {
            return new TransactionHistory(in);
        }

        @Override
        public TransactionHistory[] newArray(int size) {
            return new TransactionHistory[size];
        }
    };

    public FundTransferList getTransList() { return transList; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(agentId);
        parcel.writeString(edDate);
        parcel.writeString(mobileNo);
        parcel.writeString(stDate);
        parcel.writeParcelable(transList, i);
    }
}

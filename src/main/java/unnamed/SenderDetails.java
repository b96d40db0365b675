/*
 * Holds a sender record from JSON together with its accounts as an AccountList. It is Parcelable,
 * so the sender and all its accounts pass between Android components in one parcel. The nested
 * list is written with writeParcelable, which in turn writes each AccountDetails. The Parcel
 * constructor reads the seven fields back in the order they were written.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class SenderDetails implements Parcelable,Payload {

    @Expose
    private String senderType;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Null when the JSON has no list key; getList passes that null on.
     */
    @SerializedName("list")
    @Expose
    private AccountList list = null;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("senderId")
    @Expose
    private String senderId;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("statusDesc")
    @Expose
    private String statusDesc;

    protected SenderDetails(Parcel in) {
        this.senderType = in.readString();
        this.id = in.readString();
        // Needs AccountList's class loader so readParcelable can locate AccountList.CREATOR from
        // the class name that writeParcelable stored.
        this.list = in.readParcelable(AccountList.class.getClassLoader());
        this.name = in.readString();
        this.senderId = in.readString();
        this.statusCode = in.readString();
        this.statusDesc = in.readString();
    }

    public static final Creator<SenderDetails> CREATOR = new Creator<SenderDetails>() {
        @Override
        public SenderDetails createFromParcel(Parcel in) {
            return new SenderDetails(in);
        }

        @Override
        public SenderDetails[] newArray(int size) {
            return new SenderDetails[size];
        }
    };

    public AccountList getList() {
        return list;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public SenderDetails() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(senderType);
        parcel.writeString(id);
        parcel.writeParcelable(list,i);
        parcel.writeString(name);
        parcel.writeString(senderId);
        parcel.writeString(statusCode);
        parcel.writeString(statusDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

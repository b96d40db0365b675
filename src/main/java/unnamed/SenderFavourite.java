/*
 * Holds a sender record with its ids, KYC status, transfer limit and wallet balance, filled from
 * JSON by Gson and copied through a Parcel. The Parcel constructor reads the eight fields back in
 * exactly the order writeToParcel writes them. A Parcel stores only values in sequence, so
 * reordering either side shifts every later value into the wrong field.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Element type of senderFavouriteList in SenderProfile, rebuilt through this CREATOR by
 * createTypedArrayList.
 */
public class SenderFavourite implements Parcelable {

    @Expose
    @SerializedName("agentid")
    private String agentid;
    /**
     * Boxed Integer, so a favouritid absent from the JSON stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("favouritid")
    private Integer favouritid;
    @Expose
    @SerializedName("kycstatus")
    private String kycstatus;
    @Expose
    @SerializedName("mobileno")
    private String mobileno;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("senderid")
    private String senderid;
    @Expose
    @SerializedName("transferlimit")
    private Double transferlimit;

    @Expose
    @SerializedName("walletbalance")
    private Double walletbalance;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.agentid);
        // writeValue writes a type tag before the value, so a null favouritid goes out as a null
        // marker and comes back null, which writeInt could not carry.
        out.writeValue(this.favouritid);
        out.writeString(this.kycstatus);
        out.writeString(this.mobileno);
        out.writeString(this.name);
        out.writeString(this.senderid);
        out.writeValue(this.transferlimit);
        out.writeValue(this.walletbalance);
    }

    public SenderFavourite() {
    }

    protected SenderFavourite(Parcel in) {
        this.agentid = in.readString();
        // readValue returns Object, hence the cast. For example, favouritid 42 is written as an
        // Integer tag plus 42 and reads back as Integer 42, while a written null reads back as
        // null.
        this.favouritid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.kycstatus = in.readString();
        this.mobileno = in.readString();
        this.name = in.readString();
        this.senderid = in.readString();
        // The two Doubles use the same tagged form, so a transfer limit or wallet balance that was
        // never set survives the round trip as null rather than 0.0.
        this.transferlimit = (Double) in.readValue(Double.class.getClassLoader());
        this.walletbalance = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<SenderFavourite> CREATOR = new Creator<SenderFavourite>() {
        @Override
        public SenderFavourite createFromParcel(Parcel source) {
            return new SenderFavourite(source);
        }

        @Override
        public SenderFavourite[] newArray(int size) {
            return new SenderFavourite[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Describes one saved sender as Gson reads it, mixing strings with boxed Integer and Double
 * values. It is Parcelable so it can ride inside a SenderList parcel. Strings go through
 * writeString, and the boxed numbers go through writeValue, which tags each value with its type so
 * null survives the round trip. agentid is carried through JSON and the parcel but has no getter.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class FavouriteSender implements Parcelable,Payload {

    @SerializedName("senderid")
    @Expose
    private String senderid;
    @SerializedName("favouritid")
    @Expose
    private Integer favouritid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobileno")
    @Expose
    private String mobileno;
   @SerializedName("agentid")
   @Expose
   private String agentid;
    @SerializedName("walletbalance")
    @Expose
    private Double walletbalance;
    @SerializedName("transferlimit")
    @Expose
    private Double transferlimit;
    @SerializedName("kycstatus")
    @Expose
    private String kycstatus;

    public String getSenderid() {
        return senderid;
    }

    public Integer getFavouritid() {
        return favouritid;
    }

    public String getName() {
        return name;
    }

    public String getMobileno() {
        return mobileno;
    }

    /**
     * May be null when the JSON omits the key; a caller unboxing it into a double gets
     * NullPointerException.
     */
    public Double getWalletbalance() {
        return walletbalance;
    }

    public Double getTransferlimit() {
        return transferlimit;
    }

    public String getKycstatus() {
        return kycstatus;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(senderid);
        // writeValue is used for the boxed fields because writeInt and writeDouble cannot store
        // null. The constructor must read them back with readValue at the same positions.
        parcel.writeValue(favouritid);
        parcel.writeString(name);
        parcel.writeString(mobileno);
        parcel.writeString(agentid);
        parcel.writeValue(walletbalance);
        parcel.writeValue(transferlimit);
        parcel.writeString(kycstatus);
    }

    public static final Parcelable.Creator<FavouriteSender> CREATOR = new Parcelable.Creator<FavouriteSender>() {
        @Override
        public FavouriteSender createFromParcel(Parcel source) {
            return new FavouriteSender(source);
        }

        @Override
        public FavouriteSender[] newArray(int size) {
            return new FavouriteSender[size];
        }
    };

    public FavouriteSender() {
    }

    protected FavouriteSender(Parcel in) {
        this.senderid = in.readString();
        // readValue returns Object, so the cast restores the type. It holds because writeToParcel
        // put an Integer or null at this position.
        this.favouritid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.mobileno = in.readString();
        this.agentid = in.readString();
        this.walletbalance = (Double) in.readValue(Double.class.getClassLoader());
        this.transferlimit = (Double) in.readValue(Double.class.getClassLoader());
        this.kycstatus=in.readString();
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

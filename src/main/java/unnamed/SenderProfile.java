/*
 * Maps a sender's JSON record onto fields through Gson's SerializedName keys, and carries the same
 * record between Android components as a Parcelable. Gson fills an instance made by the public
 * no-argument constructor. writeToParcel flattens every field, and CREATOR rebuilds an instance by
 * handing the Parcel to the protected constructor, which reads the values back in the same
 * sequence. Nested beneficiary and favourite data travel through AccountList's and
 * SenderFavourite's own Parcelable code, so their layouts are part of this record's layout too.
 * Only some fields have getters, and beneficiaryList is the only one with a setter.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A Parcel carries no field names, so writeToParcel and the Parcel constructor must list the same
 * fields in the same order with matching write and read calls.
 */
public class SenderProfile implements Parcelable, Payload {

    /**
     * Each SerializedName string is the exact JSON key, spelled as it stands (aggreatorId,
     * creationdate). A Java field can be renamed freely, but changing the annotation value breaks
     * the mapping. Expose matters only to a Gson built to skip fields that lack it.
     */
    @Expose
    @SerializedName("agent")
    private String agent;
    @Expose
    @SerializedName("agentId")
    private String agentId;
    @Expose
    @SerializedName("aggreatorId")
    private String aggreatorId;
    /**
     * AccountList must be Parcelable itself, because writeParcelable takes it. The explicit null
     * remains when the JSON has no such key.
     */
    @Expose
    @SerializedName("beneficiaryList")
    private AccountList beneficiaryList = null;
    @Expose
    @SerializedName("creationdate")
    private String creationdate;
    @Expose
    @SerializedName("favourite")
    private String favourite;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("ipiemi")
    private String ipiemi;
    /**
     * Boxed rather than int, so a missing JSON value stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("isPanValidate")
    private Integer isPanValidate;
    @Expose
    @SerializedName("kycStatus")
    private String kycStatus;
    @Expose
    @SerializedName("mobileNo")
    private String mobileNo;
    @Expose
    @SerializedName("mpin")
    private String mpin;
    /**
     * After a round trip through a Parcel, the list holds new SenderFavourite objects made by its
     * CREATOR, not the instances that were written.
     */
    @Expose
    @SerializedName("senderFavouriteList")
    private List<SenderFavourite> senderFavouriteList = null;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("statusDesc")
    private String statusDesc;
    @Expose
    @SerializedName("transferLimit")
    private Double transferLimit;
    @Expose
    @SerializedName("walletBalance")
    private Double walletBalance;
    @Expose
    @SerializedName("yearlyTransferLimit")
    private Double yearlyTransferLimit;

    public AccountList getBeneficiaryList() {
        return beneficiaryList;
    }

    /**
     * Stores the given reference as is and accepts null. Later changes made through the caller's
     * AccountList show up here.
     */
    public void setBeneficiaryList(AccountList list) {
        beneficiaryList = list;
    }

    public String getFavourite() {
        return favourite;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getKycStatus() {
        return kycStatus;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * Boxed Double, null when the field was never set; unboxing it to double then throws
     * NullPointerException.
     */
    public Double getTransferLimit() {
        return transferLimit;
    }

    /**
     * Null in the same way as getTransferLimit when the JSON had no walletBalance.
     */
    public Double getWalletBalance() {
        return walletBalance;
    }

    /**
     * This order is the parcel layout. Adding, removing or reordering a field here needs the same
     * change in the Parcel constructor, or every later field reads shifted data.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.agent);
        out.writeString(this.agentId);
        out.writeString(this.aggreatorId);
        // writeParcelable stores the class name first, so a null list is written as a null name
        // and comes back as null from readParcelable.
        out.writeParcelable(this.beneficiaryList, flags);
        out.writeString(this.creationdate);
        out.writeString(this.favourite);
        out.writeString(this.firstName);
        out.writeString(this.id);
        out.writeString(this.ipiemi);
        // writeValue tags the type, so a null boxed Integer or Double round-trips as null;
        // writeInt or writeDouble would throw on unboxing null.
        out.writeValue(this.isPanValidate);
        out.writeString(this.kycStatus);
        out.writeString(this.mobileNo);
        out.writeString(this.mpin);
        // writeTypedList writes -1 for a null list, which createTypedArrayList reads back as null
        // rather than as an empty list.
        out.writeTypedList(this.senderFavouriteList);
        out.writeString(this.status);
        out.writeString(this.statusCode);
        out.writeString(this.statusDesc);
        out.writeValue(this.transferLimit);
        out.writeValue(this.walletBalance);
        out.writeValue(this.yearlyTransferLimit);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this one
     * keeps new SenderProfile() available. Gson also uses a no-argument constructor when one
     * exists, so the field initializers run.
     */
    public SenderProfile() {
    }

    /**
     * Reached through CREATOR; each read must sit at the same position as its write above.
     */
    protected SenderProfile(Parcel in) {
        this.agent = in.readString();
        this.agentId = in.readString();
        this.aggreatorId = in.readString();
        // The class loader lets readParcelable resolve the AccountList class name stored ahead of
        // the value.
        this.beneficiaryList = in.readParcelable(AccountList.class.getClassLoader());
        this.creationdate = in.readString();
        this.favourite = in.readString();
        this.firstName = in.readString();
        this.id = in.readString();
        this.ipiemi = in.readString();
        // readValue returns Object; the cast must match the boxed type written at this position,
        // or it throws ClassCastException.
        this.isPanValidate = (Integer) in.readValue(Integer.class.getClassLoader());
        this.kycStatus = in.readString();
        this.mobileNo = in.readString();
        this.mpin = in.readString();
        // Counterpart of writeTypedList. Each element is rebuilt by SenderFavourite.CREATOR, so
        // that class's own write and read order must also agree.
        this.senderFavouriteList = in.createTypedArrayList(SenderFavourite.CREATOR);
        this.status = in.readString();
        this.statusCode = in.readString();
        this.statusDesc = in.readString();
        // These three Doubles share one type, so swapping two of them here would not throw:
        // transferLimit and walletBalance would silently trade values.
        this.transferLimit = (Double) in.readValue(Double.class.getClassLoader());
        this.walletBalance = (Double) in.readValue(Double.class.getClassLoader());
        this.yearlyTransferLimit = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android looks up this public static final field named CREATOR when it unparcels the class,
     * for example through readParcelable or an Intent extra.
     */
    public static final Creator<SenderProfile> CREATOR = new Creator<SenderProfile>() {
        @Override
        public SenderProfile createFromParcel(Parcel source) {
            return new SenderProfile(source);
        }

        @Override
        public SenderProfile[] newArray(int size) {
            return new SenderProfile[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }
}

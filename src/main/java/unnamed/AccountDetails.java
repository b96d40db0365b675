/*
 * Holds one bank-account record as Gson reads it from JSON, with each field bound to the JSON key
 * named in its @SerializedName. It is also Parcelable, so the record can travel between Android
 * components. writeToParcel and the Parcel constructor move all sixteen string fields in one fixed
 * order, and the CREATOR relies on that order to rebuild an equal object. Only some fields have
 * getters, and name and verified are the only ones with setters.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountDetails implements Parcelable{

    @SerializedName("accountNo")
    @Expose
    private String accountNo;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("agent")
    @Expose
    private String agent;
   @SerializedName("aggreatorId")
   @Expose
   private String aggreatorId;
    @SerializedName("bankName")
    @Expose
    private String bankName;
  @SerializedName("branchName")
  @Expose
  private String branchName;
   @SerializedName("city")
   @Expose
   private String city;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;
   @SerializedName("ipiemi")
   @Expose
   private String ipiemi;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("senderId")
    @Expose
    private String senderId;
   @SerializedName("state")
   @Expose
   private String state;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("transferType")
    @Expose
    private String transferType;
   @SerializedName("verified")
   @Expose
   private String verified;

    public String getAccountNo() {
        return accountNo;
    }

    public String getId() {
        return id;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getStatus() {
        return status;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the wire format. The Parcel constructor must read the same
        // sixteen strings in the same sequence, or each later field takes its neighbour's value.
        // writeString also records null, so absent JSON values come back as null.
        parcel.writeString(accountNo);
        parcel.writeString(address);
        parcel.writeString(agent);
        parcel.writeString(aggreatorId);
        parcel.writeString(bankName);
        parcel.writeString(branchName);
        parcel.writeString(city);
        parcel.writeString(id);
        parcel.writeString(ifscCode);
        parcel.writeString(ipiemi);
        parcel.writeString(name);
        parcel.writeString(senderId);
        parcel.writeString(state);
        parcel.writeString(status);
        parcel.writeString(transferType);
        parcel.writeString(verified);
    }

    /**
     * The Parcelable contract requires a public static field named CREATOR. Parcel.readParcelable
     * finds it here, and so does readTypedList as AccountList uses it, to rebuild instances.
     */
    public static final Parcelable.Creator<AccountDetails> CREATOR = new Parcelable.Creator<AccountDetails>() {
        @Override
        public AccountDetails createFromParcel(Parcel source) {
            return new AccountDetails(source);
        }

        @Override
        public AccountDetails[] newArray(int size) {
            return new AccountDetails[size];
        }
    };

    /**
     * Lets Gson and other callers build an empty record in which every field starts null.
     */
    public AccountDetails() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding a field means adding it at the same
     * position in both methods.
     */
    protected AccountDetails(Parcel in) {
        this.accountNo = in.readString();
        this.address = in.readString();
        this.agent = in.readString();
        this.aggreatorId = in.readString();
        this.bankName = in.readString();
        this.branchName = in.readString();
        this.city = in.readString();
        this.id = in.readString();
        this.ifscCode = in.readString();
        this.ipiemi = in.readString();
        this.name = in.readString();
        this.senderId = in.readString();
        this.state = in.readString();
        this.status = in.readString();
        this.transferType = in.readString();
        this.verified = in.readString();
    }


    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

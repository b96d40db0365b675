/*
 * Holds one bank branch record that Gson fills from JSON keys named in each @SerializedName, and
 * that Android can carry between components as a Parcelable. The JSON path and the parcel path are
 * separate. Gson sets fields by reflection, while writeToParcel and the Parcel constructor copy
 * all seven strings in one fixed order. Only id and bankName have setters; the other fields change
 * only through JSON or a parcel.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class BankDetail implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("bankName")
    private String bankName;
    @Expose
    @SerializedName("ifscCode")
    private String ifscCode;
    @Expose
    @SerializedName("branchName")
    private String branchName;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("address")
    private String address;

    /**
     * Public no-argument constructor lets Gson create an instance before it sets the fields by
     * reflection.
     */
    public BankDetail() {

    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The bankName
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * @param bankName The bankName
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * @return The ifscCode
     */
    public String getIfscCode() {
        return ifscCode;
    }

    /**
     * @return The branchName
     */
    public String getBranchName() {
        return branchName;
    }


    /**
     * @return The address
     */
    public String getAddress() {
        return address;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the seven strings in exactly the order the Parcel constructor reads them;
        // writeString accepts null, so an absent field comes back as null.
        dest.writeString(this.id);
        dest.writeString(this.bankName);
        dest.writeString(this.ifscCode);
        dest.writeString(this.branchName);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.address);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Must read in the order writeToParcel wrote. Removing the city read, for example, would leave
     * state holding the city text and address holding the state text.
     */
    protected BankDetail(Parcel in) {
        this.id = in.readString();
        this.bankName = in.readString();
        this.ifscCode = in.readString();
        this.branchName = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.address = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance; newArray only allocates an array of
     * the given size filled with nulls.
     */
    public static final Creator<BankDetail> CREATOR = new Creator<BankDetail>() {
        @Override
        public BankDetail createFromParcel(Parcel source) {
            return new BankDetail(source);
        }

        @Override
        public BankDetail[] newArray(int size) {
            return new BankDetail[size];
        }
    };
}

/*
 * Holds a customer's identity, contact, address and document fields as Gson reads them from JSON,
 * with each key fixed by SerializedName. The wallet id, mobile number, e-mail and creation date
 * have getters only. The id, name, address, status, pan and adhar fields also have setters, so
 * they can be changed in memory after loading.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer's profile with address, as shown and edited in ProfileEditDialog (1029, 1030).
 */
public class UserProfile implements Payload {

    /**
     * Keys are case-sensitive and mixed in style: walletid and mobileno are all lower case, while
     * creationDate is camel case. Each key must match the JSON exactly, or the field stays null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("walletid")
    @Expose
    private String walletid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobileno")
    @Expose
    private String mobileno;
    @SerializedName("emailid")
    @Expose
    private String emailid;
    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("address2")
    @Expose
    private String address2;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("creationDate")
    @Expose
    private String creationDate;
    @SerializedName("userstatus")
    @Expose
    private String userstatus;
    @SerializedName("pan")
    @Expose
    private String pan;
    @SerializedName("adhar")
    @Expose
    private String adhar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * There is no setter for this field, so within this class only deserialization fills it.
     */
    public String getWalletid() {
        return walletid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPin() {
        return pin;
    }

    /**
     * Any string is accepted; this class checks no format.
     */
    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getAdhar() {
        return adhar;
    }

    public void setAdhar(String adhar) {
        this.adhar = adhar;
    }
}

/*
 * A plain Gson-mapped wallet profile with a getter and a setter for each field, made Serializable
 * for Java serialization instead of a parcel. finalBalance and usertype are boxed, so they stay
 * null when the JSON omits them. The kycStatus field is read from the JSON key kycStatus but
 * exposed through getKycstatus and setKycstatus, whose spelling differs from the field name.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WalletProfile implements Serializable,Payload{

    /**
     * Double keeps the balance as parsed from JSON; unboxing a null value into a double throws
     * NullPointerException.
     */
    @SerializedName("finalBalance")
    @Expose
    private Double finalBalance;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("mobileno")
    @Expose
    private String mobileno;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("usertype")
    @Expose
    private Integer usertype;
    @SerializedName("walletid")
    @Expose
    private String walletid;
   @SerializedName("emailid")
   @Expose
   private String emailid;
   @SerializedName("miniKycStatus")
   @Expose
   private String miniKycStatus;
   @SerializedName("kycStatus")
   @Expose
   private String kycStatus;


    public String getMiniKycStatus() {
        return miniKycStatus;
    }

    public void setMiniKycStatus(String miniKycStatus) {
        this.miniKycStatus = miniKycStatus;
    }

    /**
     * Returns the kycStatus field; miniKycStatus is a separate value with its own accessors.
     */
    public String getKycstatus() {
        return kycStatus;
    }

    public void setKycstatus(String kycstatus) {
        this.kycStatus = kycstatus;
    }

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public Double getFinalBalance() {
        return finalBalance;
    }

    public void setFinalBalance(Double finalBalance) {
        this.finalBalance = finalBalance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUsertype() {
        return usertype;
    }

    public void setUsertype(Integer usertype) {
        this.usertype = usertype;
    }

    public String getWalletid() {
        return walletid;
    }

    public void setWalletid(String walletid) {
        this.walletid = walletid;
    }
}

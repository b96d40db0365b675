/*
 * A plain Gson-mapped record of per-country settings: two string fields and six Integer fields
 * bound to the JSON keys in @SerializedName, each with a getter and a setter. It is Serializable
 * rather than Parcelable, so Java serialization writes every field and no parcel order has to be
 * kept. The Integer fields are boxed, so a key missing from the JSON leaves null. Unboxing such a
 * getter's result into an int throws NullPointerException.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryStatus implements Serializable,Payload {

    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("countrycurrency")
    @Expose
    private String countrycurrency;
   /**
    * These numeric fields are read from JSON numbers. A JSON value that cannot be read as a number
    * makes Gson fail the whole parse rather than store it.
    */
   @SerializedName("countryid")
   @Expose
   private Integer countryid;
   @SerializedName("emailvalid")
   @Expose
   private Integer emailvalid;
    @SerializedName("kycvalid")
    @Expose
    private Integer kycvalid;
    @SerializedName("otpsendtomail")
    @Expose
    private Integer otpsendtomail;
   @SerializedName("smssend")
   @Expose
   private Integer smssend;
   @SerializedName("status")
   @Expose
   private Integer status;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountrycurrency() {
        return countrycurrency;
    }

    public void setCountrycurrency(String countrycurrency) {
        this.countrycurrency = countrycurrency;
    }

    public Integer getCountryid() {
        return countryid;
    }

    public void setCountryid(Integer countryid) {
        this.countryid = countryid;
    }

    public Integer getEmailvalid() {
        return emailvalid;
    }

    public void setEmailvalid(Integer emailvalid) {
        this.emailvalid = emailvalid;
    }

    public Integer getKycvalid() {
        return kycvalid;
    }

    public void setKycvalid(Integer kycvalid) {
        this.kycvalid = kycvalid;
    }

    public Integer getOtpsendtomail() {
        return otpsendtomail;
    }

    public void setOtpsendtomail(Integer otpsendtomail) {
        this.otpsendtomail = otpsendtomail;
    }

    public Integer getSmssend() {
        return smssend;
    }

    public void setSmssend(Integer smssend) {
        this.smssend = smssend;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}

/*
 * Carries a JSON response of twelve string fields, read by Gson through their @SerializedName
 * keys. It is Parcelable so it can be passed between Android components. Only authxml, statusCode
 * and redirecturl have getters, but all twelve fields still travel through the parcel.
 * writeToParcel and the Parcel constructor share one field order, which the CREATOR depends on
 * when rebuilding.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthXmlResponse implements Parcelable, Payload {
    @SerializedName("authxml")
    @Expose
    private String authxml;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("statusDesc")
    @Expose
    private String statusDesc;
    @SerializedName("aggreator")
    @Expose
    private String aggreator;
    @SerializedName("callbackurl")
    @Expose
    private String callbackurl;
    @SerializedName("deviceid")
    @Expose
    private String deviceid;
    @SerializedName("redirecturl")
    @Expose
    private String redirecturl;
   @SerializedName("servicetype")
   @Expose
   private String servicetype;
    @SerializedName("servicevalue")
    @Expose
    private String servicevalue;
    @SerializedName("slk")
    @Expose
    private String slk;
    @SerializedName("stack")
    @Expose
    private String stack;
   @SerializedName("xmlstring")
   @Expose
   private String xmlstring;

    public String getAuthxml() {
        return authxml;
    }

    /**
     * Returns the raw string from the response with no parsing or check, so a missing key yields
     * null.
     */
    public String getStatusCode() {
        return statusCode;
    }

    public String getRedirecturl() {
        return redirecturl;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of these twelve writes must match the reads in the Parcel constructor, field
        // for field; a mismatch shifts every later value.
        parcel.writeString(authxml);
        parcel.writeString(statusCode);
        parcel.writeString(statusDesc);
        parcel.writeString(aggreator);
        parcel.writeString(callbackurl);
        parcel.writeString(deviceid);
        parcel.writeString(redirecturl);
        parcel.writeString(servicetype);
        parcel.writeString(servicevalue);
        parcel.writeString(slk);
        parcel.writeString(stack);
        parcel.writeString(xmlstring);
    }

    public static final Parcelable.Creator<AuthXmlResponse> CREATOR = new Parcelable.Creator<AuthXmlResponse>() {
        @Override
        public AuthXmlResponse createFromParcel(Parcel source) {
            return new AuthXmlResponse(source);
        }

        @Override
        public AuthXmlResponse[] newArray(int size) {
            return new AuthXmlResponse[size];
        }
    };

    /**
     * Gson can build through this constructor; all fields start null until filled from JSON.
     */
    public AuthXmlResponse() {
    }

    protected AuthXmlResponse(Parcel in) {
        this.authxml = in.readString();
        this.statusCode = in.readString();
        this.statusDesc = in.readString();
        this.aggreator = in.readString();
        this.callbackurl = in.readString();
        this.deviceid = in.readString();
        this.redirecturl = in.readString();
        this.servicetype = in.readString();
        this.servicevalue = in.readString();
        this.slk = in.readString();
        this.stack = in.readString();
        this.xmlstring = in.readString();
    }


    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}

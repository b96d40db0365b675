package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response with auth XML and redirect data. Only authxml, statusCode and redirecturl have getters;
 * the other fields are filled and carried only through parsing and parceling.
 */
public class AuthXmlResponse implements Parcelable, Payload {
    @cfp(a = "authxml")
    @cfn
    private String authxml;
    @cfp(a = "statusCode")
    @cfn
    private String statusCode;
    @cfp(a ="statusDesc" )
    @cfn
    private String statusDesc;
    @cfp(a = "aggreator")
    @cfn
    private String aggreator;
    @cfp(a ="callbackurl" )
    @cfn
    private String callbackurl;
    @cfp(a = "deviceid")
    @cfn
    private String deviceid;
    @cfp(a ="redirecturl" )
    @cfn
    private String redirecturl;
   @cfp(a = "servicetype")
   @cfn
   private String servicetype;
    @cfp(a ="servicevalue" )
    @cfn
    private String servicevalue;
    @cfp(a = "slk")
    @cfn
    private String slk;
    @cfp(a ="stack" )
    @cfn
    private String stack;
   @cfp(a = "xmlstring")
   @cfn
   private String xmlstring;

    public String getAuthxml() {
        return authxml;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getRedirecturl() {
        return redirecturl;
    }

    /**
     * Writes the twelve strings in declaration order. A parcel holds no field names, so the Parcel
     * constructor must read them in exactly this order. writeString also carries null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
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

    /**
     * The platform looks up this exact public static field name when it unparcels the class.
     */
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

    public AuthXmlResponse() {
    }

    /**
     * Mirrors writeToParcel field for field. A new field must be added at the same position in
     * both methods.
     */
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


    @Override
    public int describeContents() {
        return 0;
    }

}

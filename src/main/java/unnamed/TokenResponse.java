/*
 * Holds a token response from JSON, with token, tokenSecurityKey and statusCode mapped by Gson to
 * the keys in @SerializedName, and makes it Parcelable. The three strings are written and read in
 * the same order. Any new field has to go at the same position in both writeToParcel and the
 * Parcel constructor.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenResponse implements Parcelable,Payload {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("tokenSecurityKey")
    @Expose
    private String tokenSecurityKey;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;

    /**
     * Returns whatever Gson stored, which is null if the key was absent.
     */
    public String getToken() {
        return token;
    }

    public String getTokenSecurityKey() {
        return tokenSecurityKey;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(token);
        parcel.writeString(tokenSecurityKey);
        parcel.writeString(statusCode);
    }

    public static final Parcelable.Creator<TokenResponse> CREATOR = new Parcelable.Creator<TokenResponse>() {
        @Override
        public TokenResponse createFromParcel(Parcel source) {
            return new TokenResponse(source);
        }

        @Override
        public TokenResponse[] newArray(int size) {
            return new TokenResponse[size];
        }
    };

    public TokenResponse() {
    }

    protected TokenResponse(Parcel in) {
        this.token = in.readString();
        this.tokenSecurityKey = in.readString();
        this.statusCode = in.readString();
    }

    /**
     * Returns 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Collects search and booking request values through setters, serialised to JSON under the keys in
 * its annotations, and carries them through a Parcel. Several setters have no getter, so
 * resultIndex, userId, journeyType and lccType are only written out, never read back here.
 * writeToParcel and the Parcel constructor mirror the declaration order, ints with writeInt and
 * the rest as strings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchParams implements Parcelable, Payload {

    @SerializedName("TraceId")
    @Expose
    private String traceId;
    @SerializedName("ResultIndex")
    @Expose
    private String resultIndex;
    /**
     * Primitive counts default to 0 when no setter runs and are always present in the JSON, unlike
     * unset strings, which Gson leaves out under its default settings.
     */
    @SerializedName("AdultCount")
    @Expose
    private int adultCount;
    @SerializedName("ChildCount")
    @Expose
    private int childCount;
    @SerializedName("InfantCount")
    @Expose
    private int infantCount;
    @SerializedName("ClassType")
    @Expose
    private String classType;
    @SerializedName("FareType")
    @Expose
    private String fareType;

    /**
     * The keys travelId and userId are lower camel case, unlike the other keys; the JSON names
     * must match these strings exactly.
     */
    @SerializedName("travelId")
    @Expose
    private String travelId;

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("JourneyType")
    @Expose
    private int journeyType;

    /**
     * Held as a string even though the key reads IsLCC, so whatever text the caller passes to
     * setLccType is sent unchanged.
     */
    @SerializedName("IsLCC")
    @Expose
    private String lccType;

    /**
     * The capitalised field name only affects Java code; the JSON key comes from the annotation.
     */
    @SerializedName("AirlineCode")
    @Expose
    private String AirlineCode;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setResultIndex(String resultIndex) {
        this.resultIndex = resultIndex;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getInfantCount() {
        return infantCount;
    }

    public void setInfantCount(int infantCount) {
        this.infantCount = infantCount;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getFareType() {
        return fareType;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public SearchParams() {
    }

    public void setJourneyType(int journeyType) {
        this.journeyType = journeyType;
    }

    public void setLccType(String lccType) {
        this.lccType = lccType;
    }

    public String getAirlineCode() {
        return AirlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        // No this prefix is needed because the field name differs in case from the parameter.
        AirlineCode = airlineCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve values in declaration order; the Parcel constructor reads them back in the
        // same order with matching types.
        dest.writeString(this.traceId);
        dest.writeString(this.resultIndex);
        dest.writeInt(this.adultCount);
        dest.writeInt(this.childCount);
        dest.writeInt(this.infantCount);
        dest.writeString(this.classType);
        dest.writeString(this.fareType);
        dest.writeString(this.travelId);
        dest.writeString(this.userId);
        dest.writeInt(this.journeyType);
        dest.writeString(this.lccType);
        dest.writeString(this.AirlineCode);
    }

    /**
     * Positional read: swapping a readInt and a readString here would misread every later field.
     */
    protected SearchParams(Parcel in) {
        this.traceId = in.readString();
        this.resultIndex = in.readString();
        this.adultCount = in.readInt();
        this.childCount = in.readInt();
        this.infantCount = in.readInt();
        this.classType = in.readString();
        this.fareType = in.readString();
        this.travelId = in.readString();
        this.userId = in.readString();
        this.journeyType = in.readInt();
        this.lccType = in.readString();
        this.AirlineCode = in.readString();
    }

    public static final Creator<SearchParams> CREATOR = new Creator<SearchParams>() {
        @Override
        public SearchParams createFromParcel(Parcel source) {
            return new SearchParams(source);
        }

        @Override
        public SearchParams[] newArray(int size) {
            return new SearchParams[size];
        }
    };
}

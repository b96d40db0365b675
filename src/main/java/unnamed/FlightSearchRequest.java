/*
 * Builds the body of a flight search: callers fill it through the setters, and Gson writes each
 * field under its JSON name, with nested JourneySegment objects in the Segments list. There are no
 * getters, so nothing reads these values back in Java; they exist only to be serialized. All
 * counts and flags are kept as strings, so they go out as JSON strings rather than numbers.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlightSearchRequest implements Payload {


    @SerializedName(value = "AdultCount")
    @Expose
    private String adultCount;
    @SerializedName(value = "ChildCount")
    @Expose
    private String childCount;
    @SerializedName(value = "InfantCount")
    @Expose
    private String infantCount;
    @SerializedName(value = "DirectFlight")
    @Expose
    private String directFlight;
    @SerializedName(value = "OneStopFlight")
    @Expose
    private String oneStopFlight;
    @SerializedName(value = "JourneyType")
    @Expose
    private String journeyType;
    @SerializedName(value = "PreferredAirlines")
    @Expose
    private String preferredAirlines;
    @SerializedName(value = "TokenId")
    @Expose
    private String tokenId;
    @SerializedName(value = "EndUserIp")
    @Expose
    private String endUserIp;
    @SerializedName(value = "Segments")
    @Expose
    private List<JourneySegment> segments = null;
    @SerializedName(value = "Sources")
    @Expose
    private List<String> sources = null;

    public void setAdultCount(String adultCount) {
        this.adultCount = adultCount;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    public void setInfantCount(String infantCount) {
        this.infantCount = infantCount;
    }

    public void setDirectFlight(String directFlight) {
        this.directFlight = directFlight;
    }

    public void setOneStopFlight(String oneStopFlight) {
        this.oneStopFlight = oneStopFlight;
    }

    public void setJourneyType(String journeyType) {
        this.journeyType = journeyType;
    }

    public void setPreferredAirlines(String preferredAirlines) {
        this.preferredAirlines = preferredAirlines;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes made to that list after this
     * call still show up when the request is serialized.
     */
    public void setSegments(List<JourneySegment> segments) {
        this.segments = segments;
    }

    public void setSources(List<String> sources) {
        this.sources = sources;
    }
}

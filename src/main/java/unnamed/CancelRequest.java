package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * @file CancelRequest.java
 * @breaf This file implement parcelable operation to perform parcel and parcelable operation
 *  required for the flight cancellation request
 */
public class CancelRequest implements android.os.Parcelable {
    /*
        Details of cancellation request
     */
    @Expose
    @SerializedName("Sectors")
    private List<FlightRoute> sectors = null;
    @Expose
    @SerializedName("TicketId")
    private List<Integer> ticketId = null;
    @Expose
    @SerializedName("RequestType")
    private Integer requestType;
    @Expose
    @SerializedName("CancellationType")
    private Integer cancellationType;
    @Expose
    @SerializedName("travelId")
    private String travelId;
    @Expose
    @SerializedName("pnr")
    private String pnr;
    @Expose
    @SerializedName("Remarks")
    private String remarks;

    /**
     * @param travelId: the travel id of the booking to cancel
     */
    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    /**
     * @param pnr Set pnr of the passenger
     */
    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    /**
     * Empty constructor for filling a request through the setters.
     */
    public CancelRequest() {
    }

    /**
     * @param requestType: type of the cancellation request
     */
    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    /**
     * @param cancellationType: reason type of the cancellation
     */
    public void setCancellationType(Integer cancellationType) {
        this.cancellationType = cancellationType;
    }

    /**
     * @param sectors : the sectors to cancel
     */
    public void setSectors(List<FlightRoute> sectors) {
        this.sectors = sectors;
    }

    /**
     * @param ticketId : ids of the tickets to cancel
     */
    public void setTicketId(List<Integer> ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * @param remarks : remarks for the cancellation request
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * The write order here differs from the field declaration order. Only this order and the one
     * in the Parcel constructor have to agree.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.requestType);
        dest.writeValue(this.cancellationType);
        dest.writeString(this.travelId);
        dest.writeString(this.pnr);
        dest.writeTypedList(this.sectors);
        // writeList tags each element; a null list is written as a negative count.
        dest.writeList(this.ticketId);
        dest.writeString(this.remarks);
    }

    protected CancelRequest(Parcel in) {
        this.requestType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cancellationType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.travelId = in.readString();
        this.pnr = in.readString();
        // Needs FlightRoute.CREATOR. A null sectors list comes back as null, unlike ticketId.
        this.sectors = in.createTypedArrayList(FlightRoute.CREATOR);
        // The list is created before readList fills it, so a ticketId written as null comes back
        // as an empty list, not null.
        this.ticketId = new ArrayList<Integer>();
        in.readList(this.ticketId, Integer.class.getClassLoader());
        this.remarks = in.readString();
    }

    public static final Creator<CancelRequest> CREATOR = new Creator<CancelRequest>() {
        @Override
        public CancelRequest createFromParcel(Parcel source) {
            return new CancelRequest(source);
        }

        @Override
        public CancelRequest[] newArray(int size) {
            return new CancelRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

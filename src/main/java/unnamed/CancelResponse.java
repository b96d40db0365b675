package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;

import java.util.List;

/**
 * @file CancelResponse.java
 * @breaf This file implements Payload, Parcelable interface for cancel response from the server for flight booking tickets
 */
public class CancelResponse implements android.os.Parcelable, Payload {

    /**
     * statusCode: status Code
     */
    @Expose
    @SerializedName("statusCode")
    private String statusCode;

    /**
     * status: status of the response
     */
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * statusMsg: to get the message as per error occur
     */
    @Expose
    @SerializedName("statusMsg")
    private String statusMsg;

    /**
     * cancel: cancellation details
     */
    @Expose
    @SerializedName("cancel")
    private FareDetails cancel;

    /**
     * passengerList getting list of the passengers those are requested for cancel
     */
    @Expose
    @SerializedName("passengerList")
    private List<BookingPassenger> passengerList = null;

    /**
     * cancelResponse: for response after cancellation request
     */
    @Expose
    @SerializedName("Response")
    private Booking cancelResponse;

    /**
     * for parcel part
     */
    protected CancelResponse(Parcel in) {
        // Parcel order is statusCode, status, statusMsg, passengerList, cancel, cancelResponse,
        // which is not the declaration order. writeToParcel must keep this same order.
        this.statusCode = in.readString();
        this.status = in.readString();
        this.statusMsg = in.readString();
        this.passengerList = in.createTypedArrayList(BookingPassenger.CREATOR);
        // Nested parcelables are read with their own class loaders so their CREATOR can be found.
        // A null written by writeParcelable reads back as null.
        this.cancel = in.readParcelable(FareDetails.class.getClassLoader());
        this.cancelResponse = in.readParcelable(Booking.class.getClassLoader());
    }

    public CancelResponse() {
    }

    /**
     * function return status code
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * function return status message
     */
    public String getStatusMsg() {
        return statusMsg;
    }

    /**
     * function return the list of passengers
     */
    public List<BookingPassenger> getPassengerList() {
        // Returns the stored list itself, so changes to it change this response. It may be null.
        return passengerList;
    }

    /**
     * @return regarding the response of cancellation request
     */
    public Booking getCancelResponse() {
        // Returns the nested Booking, which may be null.
        return cancelResponse;
    }

    /**
     * for parcel part
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.status);
        dest.writeString(this.statusMsg);
        // A null passengerList is written as a negative count and comes back as null.
        dest.writeTypedList(this.passengerList);
        dest.writeParcelable(this.cancel, flags);
        dest.writeParcelable(this.cancelResponse, flags);
    }

    public static final Creator<CancelResponse> CREATOR = new Creator<CancelResponse>() {
        @Override
        public CancelResponse createFromParcel(Parcel source) {
            return new CancelResponse(source);
        }

        @Override
        public CancelResponse[] newArray(int size) {
            return new CancelResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}

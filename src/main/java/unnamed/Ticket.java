/*
 * Holds an issued ticket's id, number, issue date, validating airline, remarks, service-fee
 * display type and status as read from JSON by Gson, and moves between Android components as a
 * Parcelable. Only the ticket number has a getter; the other fields are written to and read from
 * parcels but not otherwise exposed here.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class Ticket implements Parcelable {

    /**
     * ticketId is a boxed Integer, so a missing TicketId stays null, and writeValue with readValue
     * keeps that null across a parcel.
     */
    @Expose
    @SerializedName("TicketId")
    private Integer ticketId;
    @Expose
    @SerializedName("TicketNumber")
    private String ticketNumber;
    @Expose
    @SerializedName("IssueDate")
    private String issueDate;
    @Expose
    @SerializedName("ValidatingAirline")
    private String validatingAirline;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("ServiceFeeDisplayType")
    private String serviceFeeDisplayType;
    @Expose
    @SerializedName("Status")
    private String status;

    public String getTicketNumber(){
        return ticketNumber;
    }

    /**
     * The seven fields go out in declaration order, ticketId first, and the Parcel constructor
     * reads them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ticketId);
        dest.writeString(ticketNumber);
        dest.writeString(issueDate);
        dest.writeString(validatingAirline);
        dest.writeString(remarks);
        dest.writeString(serviceFeeDisplayType);
        dest.writeString(status);
    }

    public Ticket() {
    }

    protected Ticket(Parcel in) {
        ticketId = (Integer) in.readValue(Integer.class.getClassLoader());
        ticketNumber = in.readString();
        issueDate = in.readString();
        validatingAirline = in.readString();
        remarks = in.readString();
        serviceFeeDisplayType = in.readString();
        status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel hands the parcel to the protected constructor, and newArray returns an
     * empty array of the requested size for typed-array reads.
     */
    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}

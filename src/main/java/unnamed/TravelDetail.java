/*
 * Holds one flight leg inside a transaction entry, as delivered in JSON, and makes it Parcelable
 * so it can be passed inside a Transaction's typed list. writeToParcel and the Parcel constructor
 * move the ten fields in the same order, and CREATOR, which Transaction's createTypedArrayList
 * uses, calls that constructor. Getters expose most fields; flightCode and flightName are only
 * stored and parcelled.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TravelDetail implements Parcelable{


    @SerializedName(value = "flightCode")
    @Expose
    private String flightCode;
    @SerializedName(value = "flightName")
    @Expose
    private String flightName;
    @SerializedName(value = "airlineCode")
    @Expose
    private String airlineCode;
    @SerializedName(value = "source")
    @Expose
    private String source;
    @SerializedName(value = "destination")
    @Expose
    private String destination;
    /**
     * A primitive double, so a missing or null flightAmt in the JSON leaves it at 0.0, and it can
     * never be null.
     */
    @SerializedName(value = "flightAmt")
    @Expose
    private double flightAmt;
    @SerializedName(value = "arrDate")
    @Expose
    private String arrDate;
    @SerializedName(value = "deptDate")
    @Expose
    private String deptDate;
    @SerializedName(value = "pnr")
    @Expose
    private String pnr;
    @SerializedName(value = "status")
    @Expose
    private String status;


    public String getAirlineCode() {
        return airlineCode;
    }

    public String getSource() {
        return source;
    }

    public String getDestination() {
        return destination;
    }

    public double getFlightAmt() {
        return flightAmt;
    }

    /**
     * Arrival and departure dates are returned as the raw JSON strings; no format is enforced
     * here.
     */
    public String getArrDate() {
        return arrDate;
    }

    public String getDeptDate() {
        return deptDate;
    }

    public String getStatus() {
        return status;
    }

    public TravelDetail() {

    }

    public String getPnr() {
        return pnr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.flightCode);
        dest.writeString(this.flightName);
        dest.writeString(this.airlineCode);
        dest.writeString(this.source);
        dest.writeString(this.destination);
        // writeDouble is used because flightAmt cannot be null; it must be read with readDouble at
        // the same position, between destination and arrDate.
        dest.writeDouble(this.flightAmt);
        dest.writeString(this.arrDate);
        dest.writeString(this.deptDate);
        dest.writeString(this.pnr);
        dest.writeString(this.status);
    }

    protected TravelDetail(Parcel in) {
        this.flightCode = in.readString();
        this.flightName = in.readString();
        this.airlineCode = in.readString();
        this.source = in.readString();
        this.destination = in.readString();
        this.flightAmt = in.readDouble();
        this.arrDate = in.readString();
        this.deptDate = in.readString();
        this.pnr = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<TravelDetail> CREATOR = new Parcelable.Creator<TravelDetail>() {
        @Override
        public TravelDetail createFromParcel(Parcel source) {
            return new TravelDetail(source);
        }

        @Override
        public TravelDetail[] newArray(int size) {
            return new TravelDetail[size];
        }
    };
}

/*
 * Holds one passenger's entry in a booking: ids, trip data, name, airline, status, add-ons such as
 * insurance, baggage and meal, route code, ticket details, PNR and a cancelled flag. Gson maps it
 * from JSON keys, and it crosses Android components as a Parcelable. Outside code can only read
 * it: getters expose a subset, and the fields are filled either by Gson or by the protected Parcel
 * constructor. writeToParcel and that constructor walk the sixteen fields in the same order, and
 * CREATOR calls the constructor when a Parcel is unpacked.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @file BookingPassenger.java
 * @breaf This file provides parcel and parcelable interfaces to perform operation on BookingPassenger object
 */
public class BookingPassenger implements android.os.Parcelable {
    /*
      variables where booking passenger details are stored
     */
    @Expose
    @SerializedName("passangerId")
    private Integer passangerId;
    @Expose
    @SerializedName("airFareId")
    private String airFareId;
    @Expose
    @SerializedName("tripId")
    private String tripId;
    @Expose
    @SerializedName("tripIndicator")
    private Integer tripIndicator;
    @Expose
    @SerializedName("passangername")
    private String passangername;
    @Expose
    @SerializedName("airlineCode")
    private String airlineCode;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("lifeInsurance")
    private String lifeInsurance;
    @Expose
    @SerializedName("checkinBag")
    private String checkinBag;
    @Expose
    @SerializedName("checkinCabin")
    private String checkinCabin;
    @Expose
    @SerializedName("mealType")
    private String mealType;
    @Expose
    @SerializedName("sourceDestinationcode")
    private String sourceDestinationcode;
    @Expose
    @SerializedName("ticketNumber")
    private String ticketNumber;
    @Expose
    @SerializedName("ticketId")
    private String ticketId;

    @Expose
    @SerializedName("pnr")
    private String pnr;

    @Expose
    @SerializedName("isPnrCancelled")
    private Boolean isPnrCancelled;

    /*
        whether the pnr has been cancelled
     */

    public Boolean getIsPnrCancelled() {
            // This is a Boolean wrapper, not a boolean, so null means the response carried no
            // isPnrCancelled value. Callers that test it must guard against unboxing a null.
            return isPnrCancelled;
        }

        public String getTripId() {
            return tripId;
        }

        public String getPassangername() {
            return passangername;
        }

        public String getSourceDestinationcode() {
            return sourceDestinationcode;
        }

        public String getTicketNumber() {
            return ticketNumber;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getPnr() {
            return pnr;
        }

        public BookingPassenger() {
        }


        //parcelling
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Sixteen values go out in a fixed order, and the Parcel constructor reads them back
            // by position only. Inserting or moving one write without the matching read shifts
            // every later field. The Integer and Boolean wrappers go through writeValue so that
            // nulls are kept.
            dest.writeValue(this.passangerId);
            dest.writeString(this.airFareId);
            dest.writeString(this.tripId);
            dest.writeValue(this.tripIndicator);
            dest.writeString(this.passangername);
            dest.writeString(this.airlineCode);
            dest.writeString(this.status);
            dest.writeString(this.lifeInsurance);
            dest.writeString(this.checkinBag);
            dest.writeString(this.checkinCabin);
            dest.writeString(this.mealType);
            dest.writeString(this.sourceDestinationcode);
            dest.writeString(this.ticketNumber);
            dest.writeString(this.ticketId);
            dest.writeString(this.pnr);
            dest.writeValue(this.isPnrCancelled);
        }

        protected BookingPassenger(Parcel in) {
            // Each line mirrors the write at the same position in writeToParcel. readValue returns
            // Object, hence the casts, and it yields null wherever a null was written.
            this.passangerId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.airFareId = in.readString();
            this.tripId = in.readString();
            this.tripIndicator = (Integer) in.readValue(Integer.class.getClassLoader());
            this.passangername = in.readString();
            this.airlineCode = in.readString();
            this.status = in.readString();
            this.lifeInsurance = in.readString();
            this.checkinBag = in.readString();
            this.checkinCabin = in.readString();
            this.mealType = in.readString();
            this.sourceDestinationcode = in.readString();
            this.ticketNumber = in.readString();
            this.ticketId = in.readString();
            this.pnr = in.readString();
            this.isPnrCancelled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * The Android framework uses this, and so does createTypedArrayList in CancelResponse, to
         * rebuild passengers from a Parcel. newArray only allocates an empty array of the given
         * size.
         */
        public static final Parcelable.Creator<BookingPassenger> CREATOR = new Parcelable.Creator<BookingPassenger>() {
            @Override
            public BookingPassenger createFromParcel(Parcel source) {
                return new BookingPassenger(source);
            }

            @Override
            public BookingPassenger[] newArray(int size) {
                return new BookingPassenger[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

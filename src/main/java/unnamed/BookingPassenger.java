package unnamed;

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
    @cfn
    @cfp(a = "passangerId")
    private Integer passangerId;
    @cfn
    @cfp(a = "airFareId")
    private String airFareId;
    @cfn
    @cfp(a = "tripId")
    private String tripId;
    @cfn
    @cfp(a = "tripIndicator")
    private Integer tripIndicator;
    @cfn
    @cfp(a = "passangername")
    private String passangername;
    @cfn
    @cfp(a = "airlineCode")
    private String airlineCode;
    @cfn
    @cfp(a = "status")
    private String status;
    @cfn
    @cfp(a = "lifeInsurance")
    private String lifeInsurance;
    @cfn
    @cfp(a = "checkinBag")
    private String checkinBag;
    @cfn
    @cfp(a = "checkinCabin")
    private String checkinCabin;
    @cfn
    @cfp(a = "mealType")
    private String mealType;
    @cfn
    @cfp(a = "sourceDestinationcode")
    private String sourceDestinationcode;
    @cfn
    @cfp(a = "ticketNumber")
    private String ticketNumber;
    @cfn
    @cfp(a = "ticketId")
    private String ticketId;

    @cfn
    @cfp(a = "pnr")
    private String pnr;

    @cfn
    @cfp(a = "isPnrCancelled")
    private Boolean isPnrCancelled;

    /*
        whether the pnr has been cancelled
     */

    public Boolean getIsPnrCancelled() {
            // Returns the boxed flag, which is null when never set, so unboxing it directly can
            // throw.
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
            // Write order must match the Parcel constructor field for field. Strings and boxed
            // values alternate here, so a mismatch garbles or breaks the read instead of only
            // swapping values.
            dest.writeValue(this.passangerId);
            dest.writeString(this.airFareId);
            dest.writeString(this.tripId);
            // tripIndicator is boxed and written with writeValue, so a missing value stays null.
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
            // isPnrCancelled may be null as well as true or false; writeValue keeps all three.
            dest.writeValue(this.isPnrCancelled);
        }

        /**
         * Reads passangerId, airFareId, tripId, tripIndicator, then the strings through pnr, and
         * isPnrCancelled last, the same order writeToParcel uses.
         */
        protected BookingPassenger(Parcel in) {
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
            // The Boolean cast matches what writeValue stored; null stays null.
            this.isPnrCancelled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * The platform finds this through the CREATOR name; it must stay public and static.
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

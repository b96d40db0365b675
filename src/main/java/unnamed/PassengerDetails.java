/*
 * Describes one passenger on a booking: identity, travel documents, contact data, fare, and chosen
 * extras such as baggage, meals, seat and the issued ticket, all mapped from JSON by Gson. The
 * object travels between Android components as a Parcelable and nests other Parcelable types.
 * Single objects go through writeParcelable and readParcelable, and lists go through
 * writeTypedList and createTypedArrayList using each element type's CREATOR. Callers read it
 * through a few getters only; the other fields are filled by Gson or by the Parcel constructor.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PassengerDetails implements Parcelable {

    @Expose
    @SerializedName("PaxId")
    private Integer paxId;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    /**
     * paxType, like gender, is a boxed Integer code stored exactly as sent; this class neither
     * checks nor translates it.
     */
    @Expose
    @SerializedName("PaxType")
    private Integer paxType;
    /**
     * Dates such as dateOfBirth and passportExpiry stay as strings and are never parsed here.
     */
    @Expose
    @SerializedName("DateOfBirth")
    private String dateOfBirth;
    @Expose
    @SerializedName("Gender")
    private Integer gender;
    @Expose
    @SerializedName("PassportNo")
    private String passportNo;
    @Expose
    @SerializedName("PassportExpiry")
    private String passportExpiry;
    @Expose
    @SerializedName("AddressLine1")
    private String addressLine1;
    @Expose
    @SerializedName("AddressLine2")
    private String addressLine2;
    @Expose
    @SerializedName("Fare")
    private Fare fare;
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("CountryCode")
    private String countryCode;
    @Expose
    @SerializedName("CountryName")
    private String countryName;
    @Expose
    @SerializedName("Nationality")
    private String nationality;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("IsLeadPax")
    private Boolean isLeadPax;
    @Expose
    @SerializedName("FFAirlineCode")
    private String fFAirlineCode;
    @Expose
    @SerializedName("FFNumber")
    private String fFNumber;
    /**
     * baggage, mealDynamic and segmentAdditionalInfo start as null, and a null list survives a
     * parcel round trip as null.
     */
    @Expose
    @SerializedName("Baggage")
    private List<ServiceItem> baggage = null;
    @Expose
    @SerializedName("MealDynamic")
    private List<ServiceOption> mealDynamic = null;
    /**
     * meal is a single Meal object, separate from the mealDynamic list of ServiceOption entries.
     */
    @Expose
    @SerializedName("Meal")
    private Meal meal;
    @Expose
    @SerializedName("Seat")
    private SeatInfo seat;
    @Expose
    @SerializedName("Ticket")
    private Ticket ticket;
    @Expose
    @SerializedName("SegmentAdditionalInfo")
    private List<SegmentInfo> segmentAdditionalInfo = null;

    public PassengerDetails() {
    }

    /**
     * Reads the 27 fields in exactly the order writeToParcel writes them. Neighbouring fields
     * often share a type, such as the run of strings from city to email, so a misordered read
     * would shift values between fields with no exception.
     */
    protected PassengerDetails(Parcel in) {
        paxId = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        paxType = (Integer) in.readValue(Integer.class.getClassLoader());
        dateOfBirth = in.readString();
        gender = (Integer) in.readValue(Integer.class.getClassLoader());
        passportNo = in.readString();
        passportExpiry = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        // readParcelable needs the Fare class loader to resolve the class name that
        // writeParcelable stored; a null fare comes back as null.
        fare = in.readParcelable(Fare.class.getClassLoader());
        city = in.readString();
        countryCode = in.readString();
        countryName = in.readString();
        nationality = in.readString();
        contactNo = in.readString();
        email = in.readString();
        isLeadPax = (Boolean) in.readValue(Boolean.class.getClassLoader());
        fFAirlineCode = in.readString();
        fFNumber = in.readString();
        // Each list uses its element type's CREATOR, so ServiceItem, ServiceOption and SegmentInfo
        // must stay Parcelable with a public CREATOR.
        baggage = in.createTypedArrayList(ServiceItem.CREATOR);
        mealDynamic = in.createTypedArrayList(ServiceOption.CREATOR);
        meal = in.readParcelable(Meal.class.getClassLoader());
        seat = in.readParcelable(SeatInfo.class.getClassLoader());
        ticket = in.readParcelable(Ticket.class.getClassLoader());
        segmentAdditionalInfo = in.createTypedArrayList(SegmentInfo.CREATOR);
    }

    public String getTitle(){
        return title;
    }

    public String getFirstName(){
        return firstName;
    }

    public String getLastName(){
        return lastName;
    }

    public String getEmail(){
        return email;
    }

    /**
     * Returns the nested Ticket, which is null when the JSON had no Ticket object, so callers that
     * read its number must check for null first.
     */
    public Ticket getTicket(){
        return ticket;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(paxId);
        dest.writeString(title);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeValue(paxType);
        dest.writeString(dateOfBirth);
        dest.writeValue(gender);
        dest.writeString(passportNo);
        dest.writeString(passportExpiry);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        // flags are passed down so that nested objects receive the same write flags as this one.
        dest.writeParcelable(fare, flags);
        dest.writeString(city);
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeString(nationality);
        dest.writeString(contactNo);
        dest.writeString(email);
        // isLeadPax uses writeValue so that a missing value stays null instead of becoming false.
        dest.writeValue(isLeadPax);
        dest.writeString(fFAirlineCode);
        dest.writeString(fFNumber);
        dest.writeTypedList(baggage);
        dest.writeTypedList(mealDynamic);
        dest.writeParcelable(meal, flags);
        dest.writeParcelable(seat, flags);
        dest.writeParcelable(ticket, flags);
        dest.writeTypedList(segmentAdditionalInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PassengerDetails> CREATOR = new Creator<PassengerDetails>() {
        @Override
        public PassengerDetails createFromParcel(Parcel in) {
            return new PassengerDetails(in);
        }

        @Override
        public PassengerDetails[] newArray(int size) {
            return new PassengerDetails[size];
        }
    };
}

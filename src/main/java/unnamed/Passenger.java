/*
 * Describes one traveller for a flight booking: identity, passport, address and contact details,
 * lead-passenger and frequent-flyer data, plus fare, meal and seat objects. Gson annotations map
 * it to and from JSON keys such as FirstName. Callers build it with the no-argument constructor
 * and the setters; only the names, passenger type and gender have getters. It also travels between
 * Android components as a Parcelable. writeToParcel flattens the twenty-two fields in a fixed
 * order, nested objects included, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;

import java.util.List;

/**
 * @file Passenger.java
 * @brief This file provides implementation to set passenger information for flight booking
 */
public class Passenger implements android.os.Parcelable {

    /*
        variable for passenger details
     */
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
     * This is a boxed Integer, so an unset code stays null. Gson leaves null fields out of the
     * JSON unless it is configured to serialize nulls.
     */
    @Expose
    @SerializedName("PaxType")
    private Integer paxType;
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
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("CountryCode")
    private String countryCode;
    @Expose
    @SerializedName("CountryName")
    private String countryName;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("Email")
    private String email;
    /**
     * This is a Boolean wrapper, so null means not set, which differs from false. The parcel round
     * trip keeps that through writeValue and readValue.
     */
    @Expose
    @SerializedName("IsLeadPax")
    private Boolean isLeadPax;
    @Expose
    @SerializedName("FFAirline")
    private String fFAirline;
    @Expose
    @SerializedName("FFNumber")
    private String fFNumber;
    /**
     * fare, meal and seat have no setter in this class. They are filled only when Gson reads JSON
     * or when the Parcel constructor runs.
     */
    @Expose
    @SerializedName("Fare")
    private FareBreakdown fare;
    /**
     * Written with writeTypedList, so each element goes into the parcel without its class name and
     * is rebuilt through FareBreakdown.CREATOR on read.
     */
    @Expose
    @SerializedName("FareList")
    private List<FareBreakdown> fareList;
    @Expose
    @SerializedName("Meal")
    private Meal meal;
    @Expose
    @SerializedName("Seat")
    private SeatInfo seat;


    /**
     * @param title : to add passenger's title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName : to add passenger's first name
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName : to add passenger's last name
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Integer getPaxType() {
        return paxType;
    }

    /**
     * @param paxType : passenger type
     */
    public void setPaxType(Integer paxType) {
        this.paxType = paxType;
    }


    /**
     * @param dateOfBirth : to add passenger's birth date
     */
    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Integer getGender() {
        return gender;
    }

    /**
     * @param gender : passenger's gender code
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }


    /**
     * @param passportNo : to add passport no.
     */
    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    /**
     * @param passportExpiry :to add passport expiry date
     */
    public void setPassportExpiry(String passportExpiry) {
        this.passportExpiry = passportExpiry;
    }
    /**
     * @param addressLine1 :to add address line 1
     */
    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    /**
     * @param addressLine2 :to add address line 2
     */
    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    /**
     * @param city : to add city name
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @param countryCode : to add country code
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * @param countryName : to add country name
     */
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }


    /**
     * @param contactNo : to add contact no.
     */
    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    /**
     * @param email : to add email id
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @param isLeadPax : to set the designated booking lead
     */
    public void setIsLeadPax(Boolean isLeadPax) {
        this.isLeadPax = isLeadPax;
    }

    /**
     * @param fFAirline : to add airline for frequent flier program
     */
    public void setFFAirline(String fFAirline) {
        this.fFAirline = fFAirline;
    }

    /**
     * @param fFNumber : frequent flier number
     */
    public void setFFNumber(String fFNumber) {
        this.fFNumber = fFNumber;
    }

    public Passenger() {
    }

    /**
     * @param fareList :passenger wise fare details
     */
    public void setFareList(List<FareBreakdown> fareList) {
        // The list is not copied. Later changes the caller makes to it show up in this passenger
        // and in any JSON produced afterwards.
        this.fareList = fareList;
    }

    // Parcelling part
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel's only schema: the constructor reads the same twenty-two values
        // by position. A field that is added, removed or moved must change in both places at the
        // same index. Strings use writeString and nullable wrappers use writeValue.
        dest.writeString(this.title);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeValue(this.paxType);
        dest.writeString(this.dateOfBirth);
        dest.writeValue(this.gender);
        dest.writeString(this.passportNo);
        dest.writeString(this.passportExpiry);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.city);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryName);
        dest.writeString(this.contactNo);
        dest.writeString(this.email);
        dest.writeValue(this.isLeadPax);
        dest.writeString(this.fFAirline);
        dest.writeString(this.fFNumber);
        // writeParcelable records the nested object's class name before its contents, which lets
        // readParcelable find the matching CREATOR. A null fare, meal or seat is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.fare, flags);
        dest.writeTypedList(this.fareList);
        dest.writeParcelable(this.meal, flags);
        dest.writeParcelable(this.seat, flags);
    }

    protected Passenger(Parcel in) {
        this.title = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        // The cast is needed because readValue returns Object. When a null was written it returns
        // null, and the cast keeps it.
        this.paxType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dateOfBirth = in.readString();
        this.gender = (Integer) in.readValue(Integer.class.getClassLoader());
        this.passportNo = in.readString();
        this.passportExpiry = in.readString();
        this.addressLine1 = in.readString();
        this.addressLine2 = in.readString();
        this.city = in.readString();
        this.countryCode = in.readString();
        this.countryName = in.readString();
        this.contactNo = in.readString();
        this.email = in.readString();
        this.isLeadPax = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.fFAirline = in.readString();
        this.fFNumber = in.readString();
        // The class loader passed here must be able to load the nested type named in the parcel.
        // Using each type's own loader keeps this working when the parcel is unpacked in another
        // component.
        this.fare = in.readParcelable(FareBreakdown.class.getClassLoader());
        // Reads the list that writeTypedList wrote. A null list comes back as null; otherwise this
        // returns a new ArrayList filled through FareBreakdown.CREATOR.
        this.fareList = in.createTypedArrayList(FareBreakdown.CREATOR);
        this.meal = in.readParcelable(Meal.class.getClassLoader());
        this.seat = in.readParcelable(SeatInfo.class.getClassLoader());
    }

    /**
     * The Android framework uses this to unpack a Passenger, for example from a Bundle. It simply
     * delegates to the protected constructor.
     */
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel source) {
            return new Passenger(source);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

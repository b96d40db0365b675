/*
 * Represents one entry of a transaction history from JSON, which may carry a list of flight travel
 * details or a recharge record, and makes it Parcelable. dateComparator sorts such entries by
 * their txnDate string. It relies on parseDate to turn that string into a Date and to map any
 * failure to a fixed far-future value, so a bad date does not stop the sort. writeToParcel and the
 * Parcel constructor move the seven fields in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Transaction implements Parcelable{

    @SerializedName(value = "type")
    @Expose
    private String type;
    @SerializedName(value = "transId")
    @Expose
    private String transId;
    @SerializedName(value = "txnDate")
    @Expose
    private String txnDate;
    @SerializedName(value = "status")
    @Expose
    private String status;
    @SerializedName(value = "amount")
    @Expose
    private String amount;
    @Expose
    @SerializedName(value = "travelDetails")
    private List<TravelDetail> travelDetails;

    public String getType() {
        return type;
    }

    public String getTransId() {
        return transId;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public String getStatus() {
        return status;
    }

    public List<TravelDetail> getTravelDetails() {
        return travelDetails;
    }

    @Expose
    @SerializedName(value = "rechargeTxn")
    RechargeItem rechargeTxn;

    public RechargeItem getRechargeTxn() {
        return rechargeTxn;
    }

    public Transaction() {


    }

    // Orders transactions by date, newest first.
    public static Comparator<Transaction> dateComparator = new Comparator() {
        @Override
        public int compare(Object o, Object o2) {
            // The comparator is declared on the raw Comparator type, so its arguments arrive as
            // Object and are cast here; the list it sorts must hold only Transaction objects.
            return compareByDate((Transaction) o, (Transaction) o2);
        }

        public int compareByDate(Transaction leftChoice, Transaction rightChoice) {
            // The arguments are swapped so that later dates sort first. An unparseable date counts
            // as the latest moment, so such an entry sorts ahead of every parseable date.
            return parseDate(rightChoice.getTxnDate()).compareTo(parseDate(leftChoice.getTxnDate()));

        }
    };

    // Falls back to the latest possible time when the date can't be parsed.
    private static Date parseDate(String date) {

        // The full date and time must be present: a value with only the yyyy-MM-dd part fails to
        // parse and takes the fallback, while extra text after the seconds is ignored by
        // SimpleDateFormat.parse.
        final String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";


        // A new formatter is built on each call and uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (Exception e) {
            // Null input also lands here, because parse throws on null, so both missing and
            // malformed dates are logged and then treated as the latest time.
            ErrorLogger.log(e);
            d =  new Date(Long.MAX_VALUE);
        }
        return d;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.transId);
        dest.writeString(this.txnDate);
        dest.writeString(this.status);
        dest.writeString(this.amount);
        dest.writeTypedList(this.travelDetails);
        // rechargeTxn is parcelled with its concrete class recorded, and the constructor reads it
        // back with RechargeItem's class loader at the same, last position.
        dest.writeParcelable(this.rechargeTxn, flags);
    }

    protected Transaction(Parcel in) {
        this.type = in.readString();
        this.transId = in.readString();
        this.txnDate = in.readString();
        this.status = in.readString();
        this.amount = in.readString();
        this.travelDetails = in.createTypedArrayList(TravelDetail.CREATOR);
        this.rechargeTxn = in.readParcelable(RechargeItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel source) {
            return new Transaction(source);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}

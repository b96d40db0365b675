/*
 * Carries a sender ledger request, with an account number, agent id and start and end dates, plus
 * the returned TransferRecordList, for Gson mapping and Parcel transfer. The Parcel constructor
 * must read the fields in writeToParcel's order: account number, agent id, end date, list, start
 * date.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class SenderLedgerQuery implements Parcelable, Payload {

    @Expose
    @SerializedName("accountno")
    private String accountno;
    @Expose
    @SerializedName("agentId")
    private String agentId;
    @Expose
    @SerializedName("edDate")
    private String edDate;
    @Expose
    @SerializedName("senderLedgerList")
    private TransferRecordList senderLedgerList = null;
    @Expose
    @SerializedName("stDate")
    private String stDate;

    public TransferRecordList getSenderLedgerList() {
        return senderLedgerList;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.accountno);
        out.writeString(this.agentId);
        out.writeString(this.edDate);
        // The list is written as a nested parcelable between the two dates, so the constructor
        // must read it at that same position or stDate and the list would be misread.
        out.writeParcelable(this.senderLedgerList, flags);
        out.writeString(this.stDate);
    }

    public SenderLedgerQuery() {
    }

    protected SenderLedgerQuery(Parcel in) {
        this.accountno = in.readString();
        this.agentId = in.readString();
        this.edDate = in.readString();
        // The class loader lets readParcelable find TransferRecordList's CREATOR from the class
        // name written ahead of it.
        this.senderLedgerList = in.readParcelable(TransferRecordList.class.getClassLoader());
        this.stDate = in.readString();
    }

    public static final Creator<SenderLedgerQuery> CREATOR = new Creator<SenderLedgerQuery>() {
        @Override
        public SenderLedgerQuery createFromParcel(Parcel source) {
            return new SenderLedgerQuery(source);
        }

        @Override
        public SenderLedgerQuery[] newArray(int size) {
            return new SenderLedgerQuery[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

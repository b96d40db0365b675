/*
 * Carries an agent ledger request and its result. Gson maps it to JSON keys through the field
 * annotations, and it passes between Android components as a Parcel. writeToParcel and the Parcel
 * constructor handle the five fields in one fixed order, and both must keep that order. The nested
 * ledger travels inside the Parcel as a StatementList parcelable.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class AgentLedgerQuery implements Parcelable, Payload {

    @Expose
    @SerializedName("agentId")
    private String agentId;
    @Expose
    @SerializedName("agentLedger")
    private StatementList agentLedger = null;
    @Expose
    @SerializedName("edDate")
    private String edDate;
    @Expose
    @SerializedName("mobileNo")
    private String mobileNo;
    @Expose
    @SerializedName("stDate")
    private String stDate;

    public StatementList getAgentLedger() {
        return agentLedger;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.agentId);
        // writeParcelable writes the class name and then the list contents, and it accepts null,
        // so a query with no ledger round-trips as null.
        out.writeParcelable(this.agentLedger, flags);
        out.writeString(this.edDate);
        out.writeString(this.mobileNo);
        out.writeString(this.stDate);
    }

    public AgentLedgerQuery() {
    }

    protected AgentLedgerQuery(Parcel in) {
        this.agentId = in.readString();
        // Passing StatementList's class loader lets the Parcel resolve the class name that
        // writeParcelable wrote ahead of the contents.
        this.agentLedger = in.readParcelable(StatementList.class.getClassLoader());
        this.edDate = in.readString();
        this.mobileNo = in.readString();
        this.stDate = in.readString();
    }

    public static final Creator<AgentLedgerQuery> CREATOR = new Creator<AgentLedgerQuery>() {
        @Override
        public AgentLedgerQuery createFromParcel(Parcel source) {
            return new AgentLedgerQuery(source);
        }

        @Override
        public AgentLedgerQuery[] newArray(int size) {
            return new AgentLedgerQuery[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

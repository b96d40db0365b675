package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The field order below is the parcel layout, shared with the Parcel constructor.
 */
public class AgentLedgerQuery implements Parcelable, Payload {

    @cfn
    @cfp(a = "agentId")
    private String agentId;
    @cfn
    @cfp(a = "agentLedger")
    private StatementList agentLedger = null;
    @cfn
    @cfp(a = "edDate")
    private String edDate;
    @cfn
    @cfp(a = "mobileNo")
    private String mobileNo;
    @cfn
    @cfp(a = "stDate")
    private String stDate;

    public StatementList getAgentLedger() {
        return agentLedger;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.agentId);
        // Writes the StatementList class name and then whatever StatementList.writeToParcel emits.
        // Null is written as a null name.
        out.writeParcelable(this.agentLedger, flags);
        out.writeString(this.edDate);
        out.writeString(this.mobileNo);
        out.writeString(this.stDate);
    }

    public AgentLedgerQuery() {
    }

    protected AgentLedgerQuery(Parcel in) {
        this.agentId = in.readString();
        // The loader must see StatementList, the class named in the stream. Whatever that list
        // consumes decides where edDate starts.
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

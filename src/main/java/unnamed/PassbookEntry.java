/*
 * Holds one transaction row as Gson reads it. Each field is filled from the JSON key named in its
 * SerializedName annotation, and Expose includes the field when Gson is set to honour that
 * annotation.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One passbook row of the 1026 showPassbook reply. A credit row has txndebit 0 and a debit row
 * has txncredit 0.
 */
public class PassbookEntry {

    @SerializedName("txnid")
    @Expose
    private String txnid;
    @SerializedName("txndesc")
    @Expose
    private String txndesc;
    /**
     * The amounts are read as doubles, while closingBal and txndate keep the string form the
     * server sends.
     */
    @SerializedName("txncredit")
    @Expose
    private double txncredit;
    @SerializedName("txndebit")
    @Expose
    private double txndebit;
    @SerializedName("txndate")
    @Expose
    private String txndate;
    @SerializedName("payeedtl")
    @Expose
    private String payeedtl;
    @SerializedName("closingBal")
    @Expose
    private String closingBal;

    public String getTxnid() {
        return txnid;
    }

    public String getTxndesc() {
        return txndesc;
    }

    public double getTxncredit() {
        return txncredit;
    }

    public double getTxndebit() {
        return txndebit;
    }

    public String getTxndate() {
        return txndate;
    }

    public String getPayeedtl() {
        return payeedtl;
    }

    public String getClosingBal() {
        return closingBal;
    }
}

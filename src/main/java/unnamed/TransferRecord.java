/*
 * Holds one transfer ledger row that Gson fills from JSON keys: account, bank reference, credit
 * and debit amounts, status and related fields. It is the element type of TransferRecordList.
 * Getters cover ten of the thirteen fields; isbank, remark and senderid have none.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferRecord implements Payload {

    @Expose
    @SerializedName("accountno")
    private String accountno;
    @Expose
    @SerializedName("bankrrn")
    private String bankrrn;
    /**
     * Credit and debit are boxed Doubles, so a side missing from a row stays null rather than 0.0;
     * callers of getCramount and getDramount must allow for null.
     */
    @Expose
    @SerializedName("cramount")
    private Double cramount;
    @Expose
    @SerializedName("dramount")
    private Double dramount;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("ifsccode")
    private String ifsccode;
    /**
     * Boxed Integer, so an isbank value absent from the JSON remains null.
     */
    @Expose
    @SerializedName("isbank")
    private Integer isbank;
    @Expose
    @SerializedName("mobileno")
    private String mobileno;
    /**
     * Gson matches the key narrartion exactly as annotated, so the spelling must stay aligned with
     * the incoming JSON.
     */
    @Expose
    @SerializedName("narrartion")
    private String narrartion;
    @Expose
    @SerializedName("ptytransdt")
    private String ptytransdt;
    @Expose
    @SerializedName("remark")
    private String remark;
    @Expose
    @SerializedName("senderid")
    private String senderid;
    @Expose
    @SerializedName("status")
    private String status;

    public String getAccountno() {
        return accountno;
    }

    public String getBankrrn() {
        return bankrrn;
    }

    public Double getCramount() {
        return cramount;
    }

    public Double getDramount() {
        return dramount;
    }

    public String getId() {
        return id;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getNarrartion() {
        return narrartion;
    }

    public String getPtytransdt() {
        return ptytransdt;
    }

    public String getStatus() {
        return status;
    }
}

package unnamed;

/**
 * Not Parcelable, unlike the other Payload records here, so it cannot be written to a Parcel
 * directly.
 */
public class TransferRecord implements Payload {

    @cfn
    @cfp(a = "accountno")
    private String accountno;
    @cfn
    @cfp(a = "bankrrn")
    private String bankrrn;
    @cfn
    @cfp(a = "cramount")
    private Double cramount;
    @cfn
    @cfp(a = "dramount")
    private Double dramount;
    @cfn
    @cfp(a = "id")
    private String id;
    @cfn
    @cfp(a = "ifsccode")
    private String ifsccode;
    @cfn
    @cfp(a = "isbank")
    private Integer isbank;
    @cfn
    @cfp(a = "mobileno")
    private String mobileno;
    @cfn
    @cfp(a = "narrartion")
    private String narrartion;
    @cfn
    @cfp(a = "ptytransdt")
    private String ptytransdt;
    @cfn
    @cfp(a = "remark")
    private String remark;
    @cfn
    @cfp(a = "senderid")
    private String senderid;
    @cfn
    @cfp(a = "status")
    private String status;

    public String getAccountno() {
        return accountno;
    }

    public String getBankrrn() {
        return bankrrn;
    }

    /**
     * Boxed Double, null if never set; unboxing a null value throws NullPointerException.
     */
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

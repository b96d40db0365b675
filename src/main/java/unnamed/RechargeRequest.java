/*
 * Collects the details of one recharge request. Its fields can be set through setters and turned
 * into JSON by Gson under the names in each @SerializedName, or read back from JSON. Each of its
 * eighteen fields has a getter and a setter that read or write it directly, with no checks. It
 * implements Serializable and every field is a String or a Double, so the whole object can be
 * serialized. The two amounts are boxed Doubles, so an unset amount is null, and a default Gson
 * leaves it out of the JSON.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeRequest implements Serializable, Payload{

    @Expose
    @SerializedName("rechargeId")
    private String rechargeId;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("walletId")
    private String walletId;
    @Expose
    @SerializedName("rechargeNumber")
    private String rechargeNumber;
    @Expose
    @SerializedName("rechargeType")
    private String rechargeType;
    @Expose
    @SerializedName("rechargeCircle")
    private String rechargeCircle;
    @Expose
    @SerializedName("rechargeOperator")
    private String rechargeOperator;
    /**
     * Boxed so that null means no amount has been set; a whole JSON number such as 199 is read as
     * 199.0.
     */
    @Expose
    @SerializedName("rechargeAmt")
    private Double rechargeAmt;
    /**
     * Same handling as rechargeAmt: null until set, and integer JSON values become doubles, so 20
     * is read as 20.0.
     */
    @Expose
    @SerializedName("coupanAmt")
    private Double coupanAmt;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("other")
    private String other;
    @Expose
    @SerializedName("ipIemi")
    private String ipIemi;
    @Expose
    @SerializedName("accountNumber")
    private String accountNumber;
    @Expose
    @SerializedName("stdCode")
    private String stdCode;
    @Expose
    @SerializedName("wallettxnStatus")
    private String wallettxnStatus;
    @Expose
    @SerializedName("userEmail")
    private String userEmail;
    @Expose
    @SerializedName("txnAgent")
    private String txnAgent;
    /**
     * Kept as a String, so the code text is stored as received and not converted to a number.
     */
    @Expose
    @SerializedName("statusCode")
    private String statusCode;


    /**
     * @return The rechargeAmt
     */
    public Double getRechargeAmt() {
        // Returns null until setRechargeAmt or Gson supplies a value; unboxing it to a double
        // would then throw NullPointerException.
        return rechargeAmt;
    }



    /**
     * Stores the boxed value as given: null clears the amount, and nothing checks its sign or
     * range, so a value such as -10.0 is kept.
     */
    public void setRechargeAmt(Double rechargeAmt) {
        this.rechargeAmt = rechargeAmt;
    }

    /**
     * @return The rechargeId
     */
    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    /**
     * @return The rechargeNumber
     */
    public String getRechargeNumber() {
        return rechargeNumber;
    }

    public void setRechargeNumber(String rechargeNumber) {
        this.rechargeNumber = rechargeNumber;
    }

    /**
     * @return The rechargeOperator
     */
    public String getRechargeOperator() {
        return rechargeOperator;
    }



    public void setRechargeOperator(String rechargeOperator) {
        this.rechargeOperator = rechargeOperator;
    }

    /**
     * @return The rechargeType
     */
    public String getRechargeType() {
        return rechargeType;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The statusCode
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Overwrites any code that Gson read from JSON; the last write wins.
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }


    /**
     * @param rechargeType The rechargeType
     */
    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    /**
     * @return The userId
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return The walletId
     */
    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    /**
     * @return The accountNumber
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * @param accountNumber The accountNumber
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * @return The coupanAmt
     */
    public Double getCoupanAmt() {
        // Can be null, as with the recharge amount; check before doing arithmetic.
        return coupanAmt;
    }

    /**
     * @param coupanAmt The coupanAmt
     */
    public void setCoupanAmt(Double coupanAmt) {
        // No relation to rechargeAmt is enforced, so a coupon amount larger than the recharge
        // amount is accepted.
        this.coupanAmt = coupanAmt;
    }

    /**
     * @return The ipIemi
     */
    public String getIpIemi() {
        return ipIemi;
    }

    /**
     * @param ipIemi The ipIemi
     */
    public void setIpIemi(String ipIemi) {
        this.ipIemi = ipIemi;
    }

    /**
     * @return The other
     */
    public String getOther() {
        return other;
    }

    /**
     * @param other The other
     */
    public void setOther(String other) {
        this.other = other;
    }

    /**
     * @return The rechargeCircle
     */
    public String getRechargeCircle() {
        return rechargeCircle;
    }

    /**
     * @param rechargeCircle The rechargeCircle
     */
    public void setRechargeCircle(String rechargeCircle) {
        this.rechargeCircle = rechargeCircle;
    }

    /**
     * @return The stdCode
     */
    public String getStdCode() {
        return stdCode;
    }

    /**
     * @param stdCode The stdCode
     */
    public void setStdCode(String stdCode) {
        this.stdCode = stdCode;
    }

    /**
     * @return The txnAgent
     */
    public String getTxnAgent() {
        return txnAgent;
    }

    /**
     * @param txnAgent The txnAgent
     */
    public void setTxnAgent(String txnAgent) {
        this.txnAgent = txnAgent;
    }

    /**
     * @return The userEmail
     */
    public String getUserEmail() {
        return userEmail;
    }

    /**
     * @param userEmail The userEmail
     */
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * @return The wallettxnStatus
     */
    public String getWallettxnStatus() {
        return wallettxnStatus;
    }

    /**
     * @param wallettxnStatus The wallettxnStatus
     */
    public void setWallettxnStatus(String wallettxnStatus) {
        this.wallettxnStatus = wallettxnStatus;
    }


}

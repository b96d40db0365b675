/*
 * Carries a biller request or response body: an optional list of BillerInfo entries plus biller
 * type, wallet user id, biller id, account, amount, transaction id and the aggreatorId string, all
 * mapped from JSON by Gson. It is also Parcelable: writeToParcel writes each field in a fixed
 * order, and the Parcel constructor reads them back in that same order. StatusResponse nests one
 * of these as its resPayload. Only the account, amount, transaction id and list have getters.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillerPayload implements Parcelable {
    @SerializedName(value = "billerList")
    @Expose
    private List<BillerInfo> billerList = null;

    @SerializedName(value = "billerType")
    @Expose
    private String billerType;

    @SerializedName(value = "walletUserId")
    @Expose
    private String walletUserId;
    @SerializedName(value = "billerId")
    @Expose
    private Integer billerId;
    @SerializedName(value = "billerAccount")
    @Expose
    private String billerAccount;
    @SerializedName(value = "billerAmount")
    @Expose
    private String billerAmount;
    @SerializedName(value = "txnId")
    @Expose
    private String txnId;
    @SerializedName(value = "aggreatorId")
    @Expose
    private String aggreatorId;

    public BillerPayload() {
    }

    protected BillerPayload(Parcel in) {
        // Must be read first because writeToParcel writes the list first; each element is rebuilt
        // through BillerInfo.CREATOR.
        this.billerList = in.createTypedArrayList(BillerInfo.CREATOR);
        this.billerType = in.readString();
        this.walletUserId = in.readString();
        this.billerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.billerAccount = in.readString();
        this.billerAmount = in.readString();
        this.txnId = in.readString();
        this.aggreatorId = in.readString();
    }

    public String getBillerAccount() {
        return billerAccount;
    }

    public String getBillerAmount() {
        return billerAmount;
    }

    public String getTxnId() {
        return txnId;
    }

    public List<BillerInfo> getBillerList() {
        return billerList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.billerList);
        dest.writeString(this.billerType);
        dest.writeString(this.walletUserId);
        dest.writeValue(this.billerId);
        dest.writeString(this.billerAccount);
        dest.writeString(this.billerAmount);
        dest.writeString(this.txnId);
        dest.writeString(this.aggreatorId);
    }

}

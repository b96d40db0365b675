/*
 * Shows a payment confirmation built from the fragment arguments, lets the user fund it from the
 * wallet, and sends one of several checksummed requests. showScreenData fills the texts and keeps
 * the pay button hidden until the balance callback reveals it; onCheckedChanged then sets
 * payableAmount and needsAddMoney. onClick reads these to either open the add-money screen or
 * dispatch on screen_type to a submit method, each of which adds a checksum over its sorted fields
 * plus the profile token. handleEvent matches the reply's task id and passes the outcome to the
 * listener as result 11.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnolio.oxymoney.R;
import com.ixnolio.oxymoney.WebViewOxy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

import org.json.JSONObject;

public class RechargeConfirmFragment extends FormFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView mobileText;
    private TextView regionText;

    private TextView statusText;

    /**
     * firstDetailText and secondDetailText hold labels that showScreenData rewrites per
     * screen_type, while mobileText, regionText and amountText hold the values, each prefixed with
     * ": ".
     */
    private TextView firstDetailText;
    private TextView secondDetailText;
    private TextView amountText;

    private Button payButton;
    /**
     * The fragment arguments, stored by showScreenData and read again by onClick, the submit
     * methods, handleEvent and onCheckedChanged; it stays null when no arguments were given.
     */
    private Bundle screenData;
    private LinearLayout extraLayout;

    private AppCompatCheckBox walletCheckBox;
    private TextView debitMessageText;
    /**
     * True when the wallet can't cover the amount; onClick then opens the add-money screen instead
     * of sending the payment. Starts false, is set by onCheckedChanged, and is cleared after a
     * successful add in onActivityResult.
     */
    private boolean needsAddMoney;
    /**
     * Amount to charge outside the wallet, or the full amount when the wallet covers it; null
     * until onCheckedChanged first runs.
     */
    private Double payableAmount;
    /**
     * Created when merchant validation asks for an OTP and kept so the verify (1059) and resend
     * (1014) replies can close or update its dialog.
     */
    private OtpVerifier otpHelper;
    private ProgressBar progressBar;

    public RechargeConfirmFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments passed here are read back later through getArguments() in showScreenData; every "screen_*" key
     * used below comes from this bundle.
     */
    public static RechargeConfirmFragment newInstance(Bundle args) {
        RechargeConfirmFragment fragment = new RechargeConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every view is looked up and both listeners attached before showScreenData runs, since it
     * writes to these views and its balance callback checks the wallet box, which must reach
     * onCheckedChanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_confirm, container, false);

        mobileText = (TextView) view.findViewById(R.id.tv_mobile);
        firstDetailText = (TextView) view.findViewById(R.id.tv_fc);
        regionText = (TextView) view.findViewById(R.id.tv_region);
        secondDetailText = (TextView) view.findViewById(R.id.tv_sc);
        amountText = (TextView) view.findViewById(R.id.tv_amt);

        statusText = (TextView) view.findViewById(R.id.tv_balTxt);
        debitMessageText = (TextView) view.findViewById(R.id.tv_debit_message);

        payButton = (Button) view.findViewById(R.id.bt_pay);
        walletCheckBox = (AppCompatCheckBox)view.findViewById(R.id.cb_wallet);

        extraLayout = (LinearLayout) view.findViewById(R.id.ll_extra);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        payButton.setOnClickListener(this);

        walletCheckBox.setOnCheckedChangeListener(this);

        showScreenData();

        return view;
    }

    /**
     * Does nothing without arguments, leaving screenData null. The mobile, operator and amount
     * texts are filled first, then labels are adjusted per screen_type; unlisted types keep the
     * layout's labels. screen_amount must parse as a decimal number.
     */
    private void showScreenData() {
        if (getArguments() != null) {
            screenData = getArguments();
            AppUtils.hideKeyboard(getContext());

            mobileText.setText(": " + screenData.getString("screen_mobile"));

            // For operator "OpA" a region "East" gives ": OpA-East"; a null or empty region adds
            // no dash, giving ": OpA".
            String region = screenData.getString("screen_region");
            if (region == null)
                region = "";
            else if (!region.isEmpty()){
                region = "-" + region;
            }
            regionText.setText(": " + screenData.getString("screen_operator") + region);

            amountText.setText(": " + getString(R.string.rs) + " " + DeviceInfoUtil.formatTwoDecimals(Double.valueOf(screenData.getString("screen_amount"))));
            // The pay button and wallet box stay hidden until the balance callback below reveals
            // them, so the user can't pay before the wallet choice has set payableAmount.
            payButton.setVisibility(View.INVISIBLE);
            walletCheckBox.setVisibility(View.INVISIBLE);
            // The listener is stored as the status text's tag. On actionId 1 it hides the progress
            // bar, reveals the controls and checks the wallet box, and that check runs
            // onCheckedChanged to compute the split; other action ids are ignored.
            statusText.setTag(new ActionListener() {
                @Override
                public void onAction(int actionId, Object data) {
                    if(actionId == 1){
                        if(walletCheckBox != null){
                            progressBar.setVisibility(View.GONE);
                            payButton.setVisibility(View.VISIBLE);
                            walletCheckBox.setVisibility(View.VISIBLE);
                            walletCheckBox.setChecked(true);
                        }
                    }
                }
            });
            loadWalletBalance(statusText,"false");

            // Type 9 hides the extra row. Several branches overwrite regionText: 33 and 18 show
            // only the operator value, while 14, 15, 16 and 21 show only the region value.
            if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 9) {
                extraLayout.setVisibility(View.GONE);

            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 33) {
                extraLayout.setVisibility(View.VISIBLE);

                secondDetailText.setText("Name");
                regionText.setText(": " + screenData.getString("screen_operator"));
                firstDetailText.setText("MID");
            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 18) {
                secondDetailText.setText("IFSC Code");
                firstDetailText.setText("Account No.");
                regionText.setText(": " + screenData.getString("screen_operator"));
                walletCheckBox.setVisibility(View.INVISIBLE);

            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 2) {
                firstDetailText.setText("Subscriber Id");
            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 14) {
                firstDetailText.setText("Account No.");
                regionText.setText(": " + screenData.getString("screen_region"));
                secondDetailText.setText("Txn Id");
            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 16) {
                firstDetailText.setText(screenData.getString("screen_operator"));
                regionText.setText(": " + screenData.getString("screen_region"));
                secondDetailText.setText("Txn Id");
            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 15) {
                firstDetailText.setText("Policy No.");
                regionText.setText(": " + screenData.getString("screen_region"));
                secondDetailText.setText("Txn Id");
            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 21) {
                firstDetailText.setText("Mobile No.");
                regionText.setText(": " + screenData.getString("screen_region"));
                secondDetailText.setText("Txn Id");
            }
        }
    }


    /**
     * Only the pay button is handled. The network check comes first, then the form check, then the
     * add-money branch, so with needsAddMoney set no payment request is sent until
     * onActivityResult returns with request 1002.
     */
    @Override
    public void onClick(final View v) {
        if (v == payButton) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                MainActivity.showDismissableDialog(context);
                return;
            }
            if (!isFormValid()) {
                return;
            }
            if (needsAddMoney) {
                Intent i = new Intent(context, WebViewOxy.class);
                // The add-money screen gets the amount as text, e.g. "300.0" for a payableAmount
                // of 300.
                i.putExtra("amount",""+payableAmount);
                startActivityForResult(i, 1002);
                return;
            }

            // Each branch sends one request whose task id handleEvent matches; an unlisted type
            // sends nothing. Type 1 sends PREPAID when screen_rech_type equals "prepaid" in any
            // case, and POSTPAID for any other value.
            if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 1) {
                if (screenData.getString("screen_rech_type").equalsIgnoreCase("prepaid")) {
                    startRecharge("PREPAID");
                } else {
                    startRecharge("POSTPAID");
                }

            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 9) {
                submitWalletPayment();
            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 33) {
                submitMerchantPayment();

            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 18) {
                submitBankTransfer();
            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 2) {
                startRecharge("DTH");
            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 3) {
                // Type 3 picks DATACARD or "Postpaid-Datacard" the same way, comparing without
                // regard to case.
                if (screenData.getString("screen_rech_type").equalsIgnoreCase("DATACARD")) {
                    startRecharge("DATACARD");
                } else {
                    startRecharge("Postpaid-Datacard");
                }

            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 14) {
                // Types 14, 16, 15 and 21 share submitBillPayment and differ only in the biller
                // type string resource.
                submitBillPayment(getString(R.string.electricity_type));
            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 16) {
                submitBillPayment(getString(R.string.gas_type));
            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 15) {
                submitBillPayment(getString(R.string.insurance_type));
            } else if (screenData != null && screenData.getInt("screen_type") != 0 && screenData.getInt("screen_type") == 21) {
                submitBillPayment(getString(R.string.landline_type));
            }
        }
    }


    private boolean isFormValid() {

        return true;
    }
    
    /**
     * Acts only on an OK result for request 1002 that carries extras. Code "1000" clears
     * needsAddMoney and clicks pay again, so onClick now skips the add-money branch and sends the
     * payment; "7029" and "7048" show their own messages, and any other code shows a failure
     * message. A missing result_code makes getString return null, so equals throws and the catch
     * logs it.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try{
            if (resultCode == Activity.RESULT_OK && requestCode == 1002 &&
                    data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                if (bundle.getString("result_code").equals("1000")) {
                    needsAddMoney = false;
                    payButton.performClick();
                } else if (bundle.getString("result_code").equals("7029")) {
                    AppUtils.showConfirmDialog(context, 0, getString(R.string.success), getString(R.string.transaction_pending), true, null, null);
                }
                else if (bundle.getString("result_code").equals("7048")) {
                    AppUtils.showConfirmDialog(context, 0, getString(R.string.success), getString(R.string.amount_added_txn_failed), true, null, null);
                } else {
                    AppUtils.showConfirmDialog(context, 0, getString(R.string.success), getString(R.string.transaction_failure), true, null, null);
                }
            }
        }
        catch (Exception e){
            ErrorLogger.log(e);
        }

    }

    /**
     * Sends the recharge under task 1023. The amount is parsed and written back as text, so "50"
     * goes out as "50.0".
     */
    private void startRecharge(String rechType) {
        JSONObject json = new JSONObject();
        try {
            json.put("walletId", MainActivity.currentUser.getWalletid());
            json.put("userId", MainActivity.currentUser.getId());
            json.put("rechargeNumber", screenData.getString("screen_mobile"));
            json.put("rechargeType", rechType);
            json.put("rechargeOperator", screenData.getString("screen_operator"));
            json.put("rechargeCircle", screenData.getString("screen_region"));
            json.put("rechargeAmt", "" + Double.valueOf(screenData.getString("screen_amount")));
            json.put("aggreatorid", "YOUR_AGGREGATOR_ID");

            // Gson copies the JSON into a TreeMap of strings so the checksum sees the fields in
            // key order. The token is added only to this map, so it enters the checksum but not
            // the request body.
            TreeMap map = (TreeMap) new Gson().fromJson(json.toString(), new TypeToken<TreeMap<String, String>>() {
            }.getType());
            map.put("token",MainActivity.currentProfile.getToken());
            // The checksum is keyed with the profile's token security key and put into the JSON
            // only after the map was built, so it never covers itself.
            final String hashvalue = ChecksumGenerator.getInstance().generateChecksum(MainActivity.currentProfile.getTokenSecurityKey(), map);
            json.put("CHECKSUMHASH",hashvalue);

            WalletApi.goForPayment(RechargeConfirmFragment.this, 1023, json);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Wallet-to-wallet transfer to screen_mobile, checksummed the same way as startRecharge and
     * sent under task 1025.
     */
    private void submitWalletPayment() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", MainActivity.currentUser.getId());
            json.put("walletId", MainActivity.currentUser.getWalletid());
            json.put("mobileNo", screenData.getString("screen_mobile"));
            json.put("trxAmount", "" + Double.valueOf(screenData.getString("screen_amount")));
            json.put("ipImei", DeviceInfoUtil.getDeviceId(getHostActivity()));
            json.put("aggreatorid", "YOUR_AGGREGATOR_ID");

            TreeMap map = (TreeMap) new Gson().fromJson(json.toString(), new TypeToken<TreeMap<String, String>>() {
            }.getType());
            map.put("token",MainActivity.currentProfile.getToken());
            final String hashvalue = ChecksumGenerator.getInstance().generateChecksum(MainActivity.currentProfile.getTokenSecurityKey(), map);
            json.put("CHECKSUMHASH",hashvalue);

            WalletApi.walletToWallet(RechargeConfirmFragment.this, 1025, json);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }


    /**
     * Merchant payment validation under task 1058. screen_mobile holds the merchant id here, and
     * the same value is sent as merchantTxnId.
     */
    private void submitMerchantPayment() {
        JSONObject json = new JSONObject();
        try {


            json.put("userId", MainActivity.currentUser.getId());
            json.put("walletMobileNo", MainActivity.currentUser.getMobileno());
            json.put("txnAmount", "" + Double.valueOf(screenData.getString("screen_amount")));
            json.put("ipiemi", DeviceInfoUtil.getDeviceId(getHostActivity()));
            json.put("aggreatorId", "YOUR_AGGREGATOR_ID");
            json.put("mid", screenData.getString("screen_mobile"));
            json.put("merchantTxnId", json.getString("mid"));

            TreeMap map = (TreeMap) new Gson().fromJson(json.toString(), new TypeToken<TreeMap<String, String>>() {
            }.getType());
            map.put("token",MainActivity.currentProfile.getToken());

            final String hashvalue = ChecksumGenerator.getInstance().generateChecksum(MainActivity.currentProfile.getTokenSecurityKey(), map);
            json.put("CHECKSUMHASH",hashvalue);

            // These fields are added after the checksum and are not part of it
            json.put("merchantUserName", screenData.getString("screen_region"));
            json.put("remarks", screenData.getString("screen_other"));
            WalletApi.validateSaveTxnRequest(RechargeConfirmFragment.this, 1058, json);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * NEFT transfer under task 1035. Unlike the other types, its amount comes from totalAmtForSer,
     * and screen_region, screen_mobile and screen_operator carry the holder name, account number
     * and IFSC code.
     */
    private void submitBankTransfer() {
        JSONObject json = new JSONObject();
        try {

            json.put("userId", MainActivity.currentUser.getId());
            json.put("walletId", MainActivity.currentUser.getWalletid());
            json.put("amount", "" + Double.valueOf(screenData.getString("totalAmtForSer")));
            json.put("ipimei", DeviceInfoUtil.getDeviceId(getHostActivity()));
            json.put("aggreatorId", "YOUR_AGGREGATOR_ID");

            json.put("accHolderName", screenData.getString("screen_region"));
            json.put("accountNo", screenData.getString("screen_mobile"));
            json.put("ifscCode", screenData.getString("screen_operator"));
            json.put("remarks", screenData.getString("screen_other"));

            json.put("transferType", "NEFT");

            TreeMap map = (TreeMap) new Gson().fromJson(json.toString(), new TypeToken<TreeMap<String, String>>() {
            }.getType());
            map.put("token",MainActivity.currentProfile.getToken());

            final String hashvalue = ChecksumGenerator.getInstance().generateChecksum(MainActivity.currentProfile.getTokenSecurityKey(), map);
            json.put("CHECKSUMHASH",hashvalue);

            WalletApi.b2cMoneyTxn(RechargeConfirmFragment.this, 1035, json);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Sends the user id, screen_region as txnId, the amount and the biller type under task 1039.
     * After the checksum is added, the whole JSON goes through JwtUtil.createToken, whose result
     * must parse as a JSON object; otherwise the JSONException is caught and logged, and nothing
     * is sent.
     */
    private void submitBillPayment(final String type) {
        try {
            JSONObject json = new JSONObject();
            json.put("walletUserId", MainActivity.currentUser.getId());

            json.put("txnId", screenData.getString("screen_region"));
            json.put("billerAmount", "" + Double.valueOf(screenData.getString("screen_amount")));
            json.put("billerType", type);

            TreeMap map = (TreeMap) new Gson().fromJson(json.toString(), new TypeToken<TreeMap<String, String>>() {

            }.getType());
            map.put("token", MainActivity.currentProfile.getToken());

            final String hashValue = ChecksumGenerator.getInstance().generateChecksum(MainActivity.currentProfile.getTokenSecurityKey(), map);
            json.put("CHECKSUMHASH",hashValue);

            final String token = JwtUtil.createToken(json.toString());

            WalletApi.getBillerPayment(RechargeConfirmFragment.this, 1039, new JSONObject(token));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * Each branch needs a non-null reply of the expected type for a task id sent above. Success
     * branches put screen_type and screen_data into a bundle and report result 11 to the listener.
     * super.handleEvent runs after every event, whether or not a branch matched.
     */
    @Override
    public void handleEvent(final Object obj, final int taskId, final long requestId) {
        if (obj != null && taskId == 1023 && obj instanceof RechargeRequest) {
            RechargeRequest rechargeStatus = (RechargeRequest) obj;

            Bundle b = new Bundle();
            b.putInt("screen_type", 1);
            b.putSerializable("screen_data", rechargeStatus);
            listener.onResult(11, b);
        } else if (obj != null && taskId == 1025 && obj instanceof ResponseStatus) {


            Bundle b = new Bundle();
            ResponseStatus statusResponse = (ResponseStatus) obj;
            b.putInt("screen_type", 9);
            b.putSerializable("screen_data", statusResponse);
            b.putString("screen_mobile", screenData.getString("screen_mobile"));
            b.putString("screen_amount", screenData.getString("screen_amount"));
            listener.onResult(11, b);
        } else if (obj != null && taskId == 1058 && obj instanceof ValidationResponse) {
            Bundle b = new Bundle();
            ValidationResponse response = (ValidationResponse) obj;
            try {
                // "NOTP" finishes at once, turning the status code string into a ResponseStatus
                // result code; "OTP" opens the OTP dialog; any other value does nothing. A
                // non-numeric status code throws in Integer.valueOf, and the catch logs it.
                if (response.getValidateBy().equalsIgnoreCase("NOTP")) {
                    ResponseStatus statusResponse = new ResponseStatus();
                    statusResponse.setResCode(Integer.valueOf(response.getStatusCode()));
                    b.putInt("screen_type", 33);
                    b.putSerializable("screen_data", statusResponse);
                    b.putString("screen_mobile", screenData.getString("screen_mobile"));
                    b.putString("screen_amount", screenData.getString("screen_amount"));
                    listener.onResult(11, b);
                } else if (response.getValidateBy().equalsIgnoreCase("OTP")) {
                    otpHelper = new OtpVerifier();
                    JSONObject otpRequest = new JSONObject();
                    otpRequest.put("walletId", MainActivity.currentUser.getWalletid());
                    otpRequest.put("userId", MainActivity.currentUser.getId());
                    otpRequest.put("txnId", response.getTxnId());
                    otpRequest.put("mid", screenData.getString("screen_mobile"));
                    otpRequest.put("ipImei", DeviceInfoUtil.getDeviceId(getHostActivity()));
                    otpRequest.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                    otpRequest.put("amount", "" + Double.valueOf(screenData.getString("screen_amount")));
                    // The dialog reports its verify reply as task 1059 and its resend reply as
                    // task 1014, both handled below.
                    otpHelper.showOtpDialog(RechargeConfirmFragment.this, context, otpRequest.toString(), 5, "0", 1059, 1014);

                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        } else if (obj != null && taskId == 1059 && obj instanceof ValidationResponse) {
            // The OTP dialog is closed and its reference cleared before the result is reported, so
            // a repeated 1059 skips this block.
            if (otpHelper != null && otpHelper.otpDialog != null) {
                otpHelper.otpDialog.cancel();
                otpHelper.otpDialog.dismiss();
                otpHelper.otpDialog = null;
            }
            Bundle b = new Bundle();
            ValidationResponse response = (ValidationResponse) obj;
            ResponseStatus statusResponse = new ResponseStatus();
            statusResponse.setResCode(Integer.valueOf(response.getStatusCode()));
            b.putInt("screen_type", 33);
            b.putSerializable("screen_data", statusResponse);
            b.putString("screen_mobile", screenData.getString("screen_mobile"));
            b.putString("screen_amount", screenData.getString("screen_amount"));
            listener.onResult(11, b);
        } else if (obj != null && taskId == 1035 && obj instanceof WalletTransfer) {
            try {
                Bundle b = new Bundle();
                WalletTransfer walletTransfer = (WalletTransfer) obj;
                b.putInt("screen_type", 18);
                b.putParcelable("screen_data", walletTransfer);
                b.putString("screen_mobile", screenData.getString("screen_mobile"));
                // The bank transfer reports totalAmtForSer as its amount, matching what
                // submitBankTransfer sent.
                b.putString("screen_amount", screenData.getString("totalAmtForSer"));
               listener.onResult(11, b);
            }
            catch (Exception e){
                ErrorLogger.log(e);
            }

        } else if (obj != null && taskId == 1039 && obj instanceof StatusResponse) {

            try {
                Bundle b = new Bundle();
                StatusResponse billStatus = (StatusResponse) obj;
                // Every bill type reports as screen_type 14, whichever of 14, 15, 16 or 21 started
                // it.
                b.putInt("screen_type", 14);
                b.putParcelable("screen_data", billStatus);
                b.putString("screen_mobile", screenData.getString("screen_mobile"));
                b.putString("screen_amount", screenData.getString("screen_amount"));
                listener.onResult(11, b);
            }
            catch(Exception e){
                ErrorLogger.log(e);
            }

        } else if (obj != null && taskId == 1014 && obj instanceof ResponseStatus) {
            ResponseStatus resendStatus = (ResponseStatus) obj;
            // A valid resend is passed to the OTP helper with the value "300"; an invalid one
            // shows a network error dialog instead.
            if (resendStatus.getResValid()) {
                if (otpHelper != null) {
                    otpHelper.onResendResult(context, "300");
                }
            } else {
                AppUtils.showMessageDialog(context, getString(R.string.network_error));
            }
        }
        super.handleEvent(obj, taskId, requestId);
    }


    /**
     * Needs screenData to be set. A checked wallet box with a positive balance draws on the
     * wallet; unchecking gives the same result as an empty wallet, and so does a change from any
     * other compound button, so the full amount must be paid outside the wallet.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Type 18 transfers "totalAmtForSer", so the wallet debit and any shortfall are worked out on it.
        final Double amount = Double.valueOf(screenData.getString(screenData.getInt("screen_type") == 18 ? "totalAmtForSer" : "screen_amount"));
        final Double balance = MainActivity.currentUser.getFinalBalance();
        if(buttonView == walletCheckBox && isChecked){
            // Example with an amount of 500: with a balance of 600, the wallet covers all 500 and
            // needsAddMoney is false; with a balance of 200, payableAmount becomes 300 and
            // needsAddMoney true, the message names 200 and the button offers to add 300 and pay.
            if(balance > 0) {
                if(amount <= balance) {
                    payableAmount = amount;
                    needsAddMoney = false;
                    debitMessageText.setText(getString(R.string.rs) + " " + DeviceInfoUtil.formatTwoDecimals(amount) + " will be debited from your wallet.");
                    payButton.setText("Continue to pay");
                }
                else if(amount > balance){
                    payableAmount = amount - balance;
                    needsAddMoney = true;
                    debitMessageText.setText(getString(R.string.rs) + " " + DeviceInfoUtil.formatTwoDecimals(balance) + " will be debited from your wallet.");
                    payButton.setText("Continue to add " + getString(R.string.rs) + " " + DeviceInfoUtil.formatTwoDecimals(payableAmount) + " & pay");
                }
            }
            else {
                payableAmount = amount;
                needsAddMoney = true;
                debitMessageText.setText("");
                payButton.setText("Continue to pay " + getString(R.string.rs) + " " + DeviceInfoUtil.formatTwoDecimals(payableAmount));
            }
        }
        else {
            payableAmount = amount;
            needsAddMoney = true;
            debitMessageText.setText("");
            payButton.setText("Continue to pay " + getString(R.string.rs) + " " + DeviceInfoUtil.formatTwoDecimals(payableAmount));
        }
    }

}

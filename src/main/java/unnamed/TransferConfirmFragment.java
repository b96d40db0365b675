/*
 * Shows a transfer preview built from the sender, beneficiary and surcharge result in the
 * arguments, and on proceed sends the fund transfer with source 1064. The request carries a
 * checksum over a key-sorted subset of its fields plus the session token. A flag stops a second
 * submit from the same dialog. A BeneficiaryTransfer with status "1000" goes to the target
 * fragment as request 3215, any other status shows its message, and both paths dismiss.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TransferConfirmFragment extends SoftInputDialogFragment implements View.OnClickListener {
    private TextView customerText;
    private TextView beneficiaryText;
    private TextView beneficiaryAccountText;
    private TextView beneficiaryIfscText;
    private TextView surchargeAmountText;
    private TextView transferMethodText;
    private TextView totalAmountText;
    private TextView grandTotalText;
    private TextView verificationText;
    private Button proceedButton;
    private SenderProfile dmtCustomer;
    private AccountDetails dmtBeneficiary;
    private TransactionSummary surchargeCalc;
    private LinearLayout verificationLayout;
    /**
     * Set once the transfer request has been sent and never cleared in this class, so later taps
     * on proceed do nothing.
     */
    private boolean submitted = false;
    /**
     * From the "showVerifi" argument. When non-empty, it shows the verified-name row and is sent
     * as "txnId".
     */
    private String txnId = "";
    /**
     * From "showVerifiAHN". It may carry a "(V)" or "(NV)" marker, which onClick drops or strips.
     */
    private String accountHolderName = "";

    public TransferConfirmFragment() {
    }

    public static TransferConfirmFragment newInstance(Bundle bundle) {
        TransferConfirmFragment transferConfirmFragment = new TransferConfirmFragment();
        transferConfirmFragment.setArguments(bundle);
        return transferConfirmFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transfer_preview_fragment, container, false);
        customerText = view.findViewById(R.id.senderMobile);
        beneficiaryText = view.findViewById(R.id.beneficiaryName);
        verificationText = view.findViewById(R.id.verifiedName);
        beneficiaryAccountText = view.findViewById(R.id.accountTextView);
        beneficiaryIfscText = view.findViewById(R.id.ifscCodeTextView);
        surchargeAmountText = view.findViewById(R.id.surChargeAmount);
        transferMethodText = view.findViewById(R.id.transferMethodText);
        totalAmountText = view.findViewById(R.id.totalAmount);
        grandTotalText = view.findViewById(R.id.grandTotal);
        verificationLayout = view.findViewById(R.id.verificationAHN);
        proceedButton = view.findViewById(R.id.proceedButton);
        proceedButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // Without a "dmt" sender the dialog closes. "dmtBenef" and "surchargeCal" are used without
        // null checks, so they must come with it.
        if (getArguments() != null && getArguments().getParcelable("dmt") != null) {
            dmtCustomer = getArguments().getParcelable("dmt");
            dmtBeneficiary = getArguments().getParcelable("dmtBenef");
            surchargeCalc = getArguments().getParcelable("surchargeCal");
            txnId = getArguments().getString("showVerifi");
            accountHolderName = getArguments().getString("showVerifiAHN");
            // The verification row appears only when a name and a non-empty txnId were both
            // passed.
            if (null != accountHolderName && null != txnId && !txnId.isEmpty()) {
                verificationLayout.setVisibility(View.VISIBLE);
                verificationText.setText(": " + accountHolderName);
            }
            customerText.setText(": " + dmtCustomer.getMobileNo());
            beneficiaryText.setText(": " + dmtBeneficiary.getName());
            beneficiaryAccountText.setText(": " + dmtBeneficiary.getAccountNo());
            beneficiaryIfscText.setText(": " + dmtBeneficiary.getIfscCode());
            transferMethodText.setText(": " + surchargeCalc.getTransType());
            // surchargeAmountText receives the transaction amount and totalAmountText the
            // surcharge amount. grandTotalText gets their sum; for example, 500 and 10 give 510
            // before formatting.
            surchargeAmountText.setText(": " + getString(R.string.rupees) + " " + DeviceInfoUtil.formatTwoDecimals(surchargeCalc.getTxnAmount().doubleValue()));
            totalAmountText.setText(": " + getString(R.string.rupees) + " " + DeviceInfoUtil.formatTwoDecimals(surchargeCalc.getSurChargeAmount().doubleValue()));
            grandTotalText.setText(": " + getString(R.string.rupees) + " " + DeviceInfoUtil.formatTwoDecimals(surchargeCalc.getSurChargeAmount().doubleValue() + surchargeCalc.getTxnAmount().doubleValue()));
        } else {
            dismiss();
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view == proceedButton) {
            try {
                // Once a transfer has been sent, repeated taps return here without building
                // another request.
                if (submitted) {
                    return;
                }
                JSONObject param = new JSONObject();
                // The amount goes through Double, so a transaction amount of 500 is sent as
                // "500.0", and the checksum covers this exact string.
                param.put("txnAmount", "" + Double.valueOf(surchargeCalc.getTxnAmount().doubleValue()));
                param.put("userId", MainActivity.currentUser.getId());
                param.put("beneficiaryId", dmtBeneficiary.getId());
                Gson jsonMapper = new Gson();
                // Converts the three fields through Gson into a TreeMap so that they are sorted by
                // key before the token is added and the checksum is made.
                TreeMap<String, String> treeMap = jsonMapper.fromJson(param.toString(), new TypeToken<TreeMap<String, String>>() {
                }.getType());
                treeMap.put("token", MainActivity.currentProfile.getToken());
                // Only txnAmount, userId, beneficiaryId and the token are under the checksum,
                // signed with the profile's token security key. Fields put after this line are not
                // covered, so a field that must be signed has to be put before the conversion
                // above.
                String checksum = ChecksumGenerator.getInstance().generateChecksum(MainActivity.currentProfile.getTokenSecurityKey(), treeMap);
                param.put("CHECKSUMHASH", checksum);
                param.put("agentid", MainActivity.currentUser.getId());
                param.put("transType", surchargeCalc.getTransType());
                param.put("senderId", dmtBeneficiary.getSenderId());
                param.put("narrartion", surchargeCalc.getTransType());
                param.put("walletId", MainActivity.currentUser.getWalletid());
                param.put("surChargeAmount", surchargeCalc.getSurChargeAmount());
                // txnId is sent only when one was passed in the arguments, the same condition
                // onResume uses.
                if (null != txnId && !txnId.isEmpty())
                    param.put("txnId", txnId);

                // A verified name "(V)" is not sent; an unverified one is sent without its "(NV)" suffix
                String holderName = accountHolderName;
                // For example, "Name (V)" sends no holder name, while "Name (NV)" sends "Name "
                // with the space before the marker kept.
                if (null != holderName && holderName.contains("(V)")) {
                    holderName = null;
                } else if (null != holderName && holderName.contains("(NV)")) {
                    String[] arrayHName = holderName.split(Pattern.quote("(NV)"));
                    holderName = arrayHName[0];
                }
                // A null name removes the key in org.json, so a "(V)" name or a missing name
                // leaves "accHolderName" out of the body.
                param.put("accHolderName",holderName);
                param.put("aggreatorId","AGGREGATOR_ID_PLACEHOLDER");
                
                WalletApi.fundTransferBk(this, 1064, param);
                // Set only after the call returns. An exception while building the body leaves it
                // false, so proceed can be tapped again.
                submitted = true;
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    @Override
    public void handleEvent(Object eventData, int eventSource, long actionId) {
        // Only a BeneficiaryTransfer from source 1064 is handled. Success is status "1000" in any
        // case, and both outcomes close the dialog.
        if (eventData != null && eventSource == 1064 && eventData instanceof BeneficiaryTransfer) {
            BeneficiaryTransfer txnSummary = (BeneficiaryTransfer) eventData;
            if (txnSummary.getStatusCode().equalsIgnoreCase("1000")) {
                Intent i = new Intent();
                i.putExtra("screen_data", txnSummary);
                getTargetFragment().onActivityResult(3215, Activity.RESULT_OK, i);
                dismiss();
            } else {
                AppUtils.showMessageDialog(this.getContext(), txnSummary.getStatusDesc());
                dismiss();
            }
        }
        // The base class sees every event as well.
        super.handleEvent(eventData, eventSource, actionId);
    }
}

/*
 * Registers a new beneficiary for a sender and, when the verify box is ticked, verifies and
 * accepts it in two more steps. Tapping the IFSC field requests the bank list (request 1033),
 * which opens BankSearchFragment targeted at this fragment; its result (code 1234) fills the IFSC
 * and bankName through onActivityResult. Submit validates the form and sends registerBeneficiaryBk
 * (1069). handleEvent then chains the steps by request code: a 1069 success may send
 * verifyAccountBk (1065), and a 1065 success shows a confirm dialog that can send
 * acceptBeneficiaryBk (1070). verifyResponse carries the registration reply across these steps,
 * and most endings report listener.onResult(12, null).
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class BeneficiaryAddFragment extends FormFragment implements View.OnClickListener {

    private EditText nameEdit, accountEdit;
    private EditText ifscEdit;
    private EditText mpinEdit;
    private RadioGroup transferTypeGroup;
    private CheckBox verifyCheckBox;
    private Button submitButton;
    /**
     * Set only by the bank search result in onActivityResult; while it is null, submit returns
     * without a message, so the user must pick a bank through the IFSC field first.
     */
    private String bankName;
    /**
     * Registration reply from request 1069, kept so the later 1065 and 1070 steps can read its
     * sender id, beneficiary id, name, bank name and account number.
     */
    private BeneficiaryResponse verifyResponse;

    /**
     * The bundle must carry "senderId"; without it onClick returns before building or sending
     * anything.
     */
    public static BeneficiaryAddFragment newInstance(Bundle bundle) {
        BeneficiaryAddFragment fragment = new BeneficiaryAddFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary_add, container, false);

        nameEdit = (EditText) view.findViewById(R.id.nameEdit);
        accountEdit = (EditText) view.findViewById(R.id.accountEdit);
        ifscEdit = (EditText) view.findViewById(R.id.ifscEdit);
        mpinEdit = (EditText) view.findViewById(R.id.mpinEdit);
        transferTypeGroup = (RadioGroup) view.findViewById(R.id.transferGroup);
        verifyCheckBox = (CheckBox) view.findViewById(R.id.verifyCheck);
        submitButton = (Button) view.findViewById(R.id.submitButton);
        // setFilters replaces the whole filter array, so these two fields keep only the
        // upper-casing filter and text is capitalised as it is typed.
        nameEdit.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        ifscEdit.setFilters(new InputFilter[] {new InputFilter.AllCaps()});

        // A click on the IFSC field fetches the bank list rather than relying on typing; the
        // chosen IFSC and bank name come back through onActivityResult.
        ifscEdit.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        if(view == submitButton){
            // validateInput has already set the error and focus on the first bad field.
            if (!validateInput())
                return;

            AppUtils.hideKeyboard(getContext());
            try {
                // Both guards return silently, so a missing sender id or an unpicked bank leaves
                // the form unchanged with no request sent.
                if(getArguments() == null || getArguments().getString("senderId") == null)
                    return;

                if(bankName == null)
                    return;

                JSONObject jsonObject = new JSONObject();
                // NEFT is the default; only a checked IMPS radio switches it.
                String transType = "NEFT";
                if(transferTypeGroup.getCheckedRadioButtonId() == R.id.impsRadio)
                    transType = "IMPS";

                jsonObject.put("agentid", MainActivity.currentUser.getId());
                jsonObject.put("senderId", getArguments().getString("senderId"));
                jsonObject.put("name", nameEdit.getText().toString().trim());
                jsonObject.put("bankName", bankName != null ? bankName : "");
                jsonObject.put("accountNo", accountEdit.getText().toString().trim());
                jsonObject.put("ifscCode", ifscEdit.getText().toString().trim());
                jsonObject.put("mpin", mpinEdit.getText().toString().trim());
                jsonObject.put("transferType", transType);
                jsonObject.put("aggreatorId", "YOUR_AGGREGATOR_ID");
                jsonObject.put("walletId", MainActivity.currentUser.getWalletid());
                // Sent as the strings "true" or "false", not as a JSON boolean.
                jsonObject.put("verifyBene", verifyCheckBox.isChecked() ? "true" : "false");
                // The reply comes back to handleEvent under request code 1069.
                WalletApi.registerBeneficiaryBk(this, 1069, jsonObject);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }



        }else if(view == ifscEdit){
            WalletApi.getBankDetails(this, 1033, new JSONObject());
        }

    }

    /**
     * Checks the fields top to bottom and stops at the first failure, setting that field's error
     * and focus: the name through the base class's validateName, then an IFSC of exactly 11
     * trimmed characters, an account number of at least 5, and an MPIN of exactly 4. For example,
     * a 10-character IFSC fails before the account number is looked at.
     */
    private boolean validateInput() {
        if (!validateName(nameEdit))
            return false;

        if(ifscEdit.getText().toString().trim().length() != 11) {
            ifscEdit.setError("Please enter valid IFSC");
            ifscEdit.requestFocus();
            return false;
        }

        if(accountEdit.getText().toString().trim().length() < 5) {
            accountEdit.setError("Please enter valid account no.");
            accountEdit.requestFocus();
            return false;
        }

        if(mpinEdit.getText().toString().trim().length() != 4) {
            mpinEdit.setError("Please enter valid MPIN.");
            mpinEdit.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void handleEvent(Object data, int requestCode, long requestId) {

        if (data != null && requestCode == 1033 && data instanceof BankDetailList) {
            try {
                BankDetailList response = (BankDetailList) data;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bank_list", response);
                BankSearchFragment bsf = BankSearchFragment.newInstance(bundle);
                // Code 1234 ties the dialog's result to the check in onActivityResult.
                bsf.setTargetFragment(this, 1234);
                bsf.show(getFragmentManager(), "bank_search");
            }

            catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        else if ( data != null && requestCode == 1069 && data instanceof BeneficiaryResponse) {
            verifyResponse = (BeneficiaryResponse) data;
            // Status "1000" means the beneficiary was registered; "1102" only shows the status
            // text and keeps this screen; any other status shows the text and reports result 12.
            if(verifyResponse.getStatusCode().equalsIgnoreCase("1000")) {
                try {
                    SenderDetailFragment sdf = (SenderDetailFragment) getActivity().getSupportFragmentManager().findFragmentByTag("dmtsenderdtls");
                    if (sdf != null) {
                        // The response is round-tripped through JSON to turn a BeneficiaryResponse
                        // into an AccountDetails. This happens only while the sender screen is
                        // still registered under "dmtsenderdtls".
                        sdf.addBeneficiary(new Gson().fromJson(new Gson().toJson(verifyResponse), AccountDetails.class));
                    }
                }catch (Exception e){
                    ErrorLogger.log(e);
                }

                // Without the verify box the flow ends here, right after registration.
                if(!verifyCheckBox.isChecked()){
                    AppUtils.showMessageDialog(getContext(), verifyResponse.getStatusDesc());
                    listener.onResult(12, null);
                    return;
                }

                try {
                    JSONObject object = new JSONObject();
                    // The verification request is built from the stored registration reply plus
                    // the current user's wallet and id.
                    object.put("txnAmount", Double.valueOf("0"));
                    object.put("walletId", MainActivity.currentUser.getWalletid());
                    object.put("userId", MainActivity.currentUser.getId());
                    object.put("narrartion", "IMPS");
                    object.put("agentid", MainActivity.currentUser.getId());
                    object.put("transType", "IMPS");
                    object.put("senderId", verifyResponse.getSenderId());
                    object.put("aggreatorId", "YOUR_AGGREGATOR_ID");
                    object.put("verificationAmount", Double.valueOf("1"));
                    object.put("surChargeAmount", Double.valueOf("2"));
                    object.put("beneficiaryId", verifyResponse.getId());
                    object.put("bankName", verifyResponse.getBankName());
                    object.put("name", verifyResponse.getName());
                    object.put("accountNo", verifyResponse.getAccountNo());
                    // The IFSC is read from the form rather than from the reply, so the field must
                    // still hold the submitted value when this runs.
                    object.put("ifscCode", ifscEdit.getText().toString().trim());

                    // The reply is handled below under request code 1065.
                    WalletApi.verifyAccountBk(this, 1065, object);
                }
                catch (Exception e){
                    ErrorLogger.log(e);
                }
            }else if (verifyResponse.getStatusCode().equalsIgnoreCase("1102")){
                AppUtils.showMessageDialog(getContext(), verifyResponse.getStatusDesc());
            }else {
                AppUtils.showMessageDialog(getContext(), verifyResponse.getStatusDesc());
                listener.onResult(12, null);
            }

        }
        // A plain if rather than else-if, but the request codes differ, so at most one branch runs
        // per event.
        if(data != null && requestCode == 1065 &&  data instanceof TransactionDetail) {
            final TransactionDetail detail = (TransactionDetail) data;
            // If no registration reply was stored, verifyResponse is null and the failure message
            // is shown instead of the dialog.
            if(detail.getStatusCode().equalsIgnoreCase("1000") && verifyResponse != null) {

                // Shows the verified details for confirmation; one button ends with a plain
                // success message, the other accepts the beneficiary through request 1070.
                AlertDialog alertDialog2 = AppUtils.showConfirmDialog(getContext(), R.layout.sender_detail, "", null,
                        false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils.showMessageDialog(getContext(), "Beneficiary added successfully.");
                                listener.onResult(12, null);
                            }
                        }
                        ,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("senderId", verifyResponse.getSenderId());
                                    object.put("id", verifyResponse.getId());
                                    // The verified holder name may carry a "(V)" or "(NV)" marker;
                                    // only the text before it is sent, so "NAME(V)" becomes
                                    // "NAME". The "(V)" test runs first.
                                    String name = detail.getAccHolderName();
                                    if (detail.getAccHolderName().contains("(V)")) {
                                        name = detail.getAccHolderName().split(Pattern.quote("(V)"))[0];
                                    }
                                    else if (detail.getAccHolderName().contains("(NV)")) {
                                        name = detail.getAccHolderName().split(Pattern.quote("(NV)"))[0];
                                    }

                                    object.put("name", name);
                                    object.put("aggreatorId", "YOUR_AGGREGATOR_ID");
                                    object.put("walletId", MainActivity.currentUser.getWalletid());
                                    object.put("userId", MainActivity.currentUser.getId());
                                    WalletApi.acceptBeneficiaryBk(BeneficiaryAddFragment.this, 1070, object);
                                }
                                catch (Exception e){
                                    ErrorLogger.log(e);
                                }
                            }
                        });
                // These views come from the sender_detail layout passed to showConfirmDialog.
                TextView nameText = (TextView) alertDialog2.findViewById(R.id.nameText);
                TextView accountText = (TextView) alertDialog2.findViewById(R.id.accountText);
                TextView ifscText = (TextView) alertDialog2.findViewById(R.id.ifscText);
                nameText.setText(verifyResponse.getName());
                accountText.setText(detail.getAccHolderName());
                ifscText.setText(verifyResponse.getAccountNo());

            }else {
                AppUtils.showMessageDialog(getContext(), "Beneficiary added successfully but verification failed!");
                listener.onResult(12, null);
            }
        }
        else if (data != null && requestCode == 1070 &&  data instanceof SenderDetails){
            SenderDetails senderDetails = (SenderDetails) data;
            // On success the sender screen's beneficiary list is replaced with the returned list,
            // if that screen is still registered under "dmtsenderdtls"; the message and result 12
            // follow either way.
            if(senderDetails.getStatusCode().equalsIgnoreCase("1000")){
                try {
                    SenderDetailFragment sdf = (SenderDetailFragment) getActivity().getSupportFragmentManager().findFragmentByTag("dmtsenderdtls");
                    if (sdf != null) {
                        sdf.setBeneficiaries(senderDetails.getList());
                    }
                }catch (Exception e){
                    ErrorLogger.log(e);
                }
                AppUtils.showMessageDialog(getContext(), "Beneficiary added successfully and verified");
                listener.onResult(12, null);
            }else {
                AppUtils.showMessageDialog(getContext(), "Beneficiary added successfully but verification failed!");
                listener.onResult(12, null);
            }
        }
        // The base class receives every event, including the ones handled above.
        super.handleEvent(data, requestCode, requestId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bank search result supplies the IFSC under "data" and the bank name under
        // "dataBankName", both trimmed before use.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            ifscEdit.setText(data.getStringExtra("data").trim());
            bankName= data.getStringExtra("dataBankName").trim();
        }
    }
}

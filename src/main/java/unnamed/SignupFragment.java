/*
 * Collects sign-up details, checks them and sends them encrypted to create a wallet. onCreateView
 * requests the wallet configuration under task 1010, whose emailvalid flag decides whether the
 * password field is shown and which field proceeds on enter. The proceed button validates the
 * form, builds the user JSON and sends the encrypted payload under task 1011. handleEvent shows
 * the outcome and, on code 1000, saves the mobile number and reports result 0 with it.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ixnolio.oxymoney.R;

import org.json.JSONObject;

public class SignupFragment extends FormFragment implements View.OnClickListener {
    /**
     * Index chosen in the document popup, -1 until one is picked; validateForm rejects -1, and the
     * request sends the index plus one.
     */
    private Integer documentType = -1;

    private Button submitButton;
    private EditText nameField;
    private EditText emailField;
    private EditText mobileField;
    private EditText passwordField;
    private EditText documentTypeField;
    private EditText documentNumberField;

    private ImageButton proceedButton;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        submitButton = (Button) view.findViewById(R.id.bt_submit);
        passwordField = (EditText) view.findViewById(R.id.et_password);
        mobileField = (EditText) view.findViewById(R.id.et_mobile);
        emailField = (EditText) view.findViewById(R.id.et_email);
        nameField = (EditText) view.findViewById(R.id.et_name);
        documentTypeField = (EditText) view.findViewById(R.id.et_otype);
        documentNumberField = (EditText) view.findViewById(R.id.et_oid);

        proceedButton = (ImageButton) view.findViewById(R.id.ib_continue);


        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(passwordField, ContextCompat.getDrawable(getContext(), R.drawable.lock), null, null, null);


        submitButton.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        documentTypeField.setOnClickListener(this);
        setSubmitOnEnter(passwordField, proceedButton);

        try {
            final JSONObject json = new JSONObject();
            json.put("aggreatorid", "YOUR_AGGREGATOR_ID");
            // The reply to this config request may hide the password field after the view is
            // already shown.
            WalletApi.getWalletConfig(SignupFragment.this, 1010, json);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        return view;
    }


    @Override
    public void onClick(final View v) {
        // The network check runs before every click, including the one that opens the document
        // picker.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            MainActivity.showDismissableDialog(context);
            return;
        }
        if (v == submitButton) {
            // The submit button sends no form data and only reports result 0 to the listener.
            listener.onResult(0, null);
        } else if (v == proceedButton) {
            if(!this.validateForm()){
                return;
            }
            // The emailid field carries the typed email, or the mobile number when the email is
            // blank.
            final String userId = emailField.getText().toString().trim().length() == 0 ? mobileField.getText().toString().trim() : emailField.getText().toString().trim();
            final JSONObject json = new JSONObject();
            try {
                // Runs of spaces collapse to one, so "A   B" is sent as "A B".
                final String uname = nameField.getText().toString().trim().replaceAll(" +", " ");
                json.put("name", uname);
                json.put("mobileno", mobileField.getText().toString().trim());
                json.put("emailid", userId);
                json.put("distributerid", -1);
                json.put("agentid", -1);
                json.put("subAgentId", -1);
                json.put("usertype", 1);
                json.put("documentId", documentNumberField.getText().toString().trim());
                // Popup indices start at 0, so the first document type is sent as 1.
                json.put("documentType", (documentType + 1));
                json.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                // When the config has hidden the password field, an empty password is sent.
                if (passwordField.getVisibility() != View.GONE) {
                    json.put("password", passwordField.getText().toString().trim());
                } else {
                    json.put("password", "");
                }

                json.put("createdby", "");
                // A new key aesKey is generated on every submit. The JSON is encrypted with aesKey, and aesKey
                // itself is encrypted with the constant publicKey; only those two results and the
                // aggregator id are sent.
                final String aesKey = CryptoUtil.generateKey();
                final String encText = CryptoUtil.encrypt(json.toString(), aesKey);
                final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoM6VPLX+q+Ux+E4OEk5xTnQfQFau79HG\n" +
                        "y/MatUe7lPaf1mpCfYUb1N1zM1lg8+NG0N7xqfbEoU6VJlirfCkJI9J/fuZzV0EctZpGSmhEPuox\n" +
                        "ExrlncM1shzGF/3VLYWE5mBJdzAnwPn9gVMgHrVLHqBtIC2/tZ39zcRY5mXIuWZZ5apH59jG6FcF\n" +
                        "j/n/r5hAEMxVfGAbIRH2qNiaIv0OzHqkY8dhOYR/tJyCJDGOkTi5oReCGRrS9K2mzUHjQeDfCkvN\n" +
                        "hvwSiOXzWRPxDObfF4bHLlnCgTPTE1alHuOMVTgfYiYBPMGTjkVV/pj8EHDpbwZfMDHrw+gVYx4Z\n" +
                        "M98qRQIDAQAB";

                String encryptedKey = CryptoUtil.encryptWithPublicKey(aesKey, publicKey);
                JSONObject payload = new JSONObject();
                payload.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                payload.put("encText", encText);
                payload.put("encKey", encryptedKey);
                WalletApi.signUp(SignupFragment.this, 1011, payload);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
        else if(v == documentTypeField){
            try {
                DeviceInfoUtil.showDocumentPopup(documentTypeField, new ActionListener() {
                    @Override
                    public void onAction(int actionId, Object data) {
                        documentType = actionId;
                        documentTypeField.setText((String)data);
                    }
                });
            }
            catch (Exception ex){
                ErrorLogger.log(ex);
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false.
     * Document types 0, 2 and 3 get a format check; any other picked type only needs a non-empty
     * number. Mobile, email, name and, when visible, password use inherited validators, and a
     * rejected password is cleared.
     */
    private boolean validateForm() {
        if(documentTypeField.getText().toString().trim().isEmpty() || documentType == -1) {
            AppUtils.showMessageDialog(getContext(), "Please select document type.");
            return false;
        }
        else if(documentNumberField.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageDialog(getContext(), "Please enter document no.");
            return false;
        }
        else {
            boolean valid = true;
            String errorMessage = "";
            if(documentType == 0 && !isValidIdNumber(documentNumberField.getText().toString().trim())) {
                valid = false;
                errorMessage = "Please enter valid passport number.";
            }
            else if(documentType == 2 && !isValidAadhaar(documentNumberField.getText().toString().trim())) {
                valid = false;
                errorMessage = "Please enter valid aadhaar number.";
            }
            else if(documentType == 3 && !isValidPan(documentNumberField.getText().toString().trim())) {
                valid = false;
                errorMessage = "Please enter valid pan card number.";
            }

            if(!valid) {
                documentNumberField.requestFocus();
                AppUtils.showMessageDialog(getContext(), errorMessage);
                return false;
            }

            if(!validateMobileNumber(mobileField)){
                return false;
            }
            else if(!validateEmail(emailField)){
                return false;
            }
            else if(!validateName(nameField)) {
                return false;
            }
            else if(passwordField.getVisibility() != View.GONE && !validatePassword(passwordField)) {
                passwordField.setText("");
                return false;
            }
            else{
                return true;
            }
        }
    }

    @Override
    public void handleEvent(final Object obj, final int taskId, final long requestId) {
        if (obj != null && taskId == 1010 && obj instanceof CountryStatus) {
            CountryStatus walletConfig = (CountryStatus) obj;
            // emailvalid 1 hides the password field and its TextInputLayout, found two parents up,
            // so the layout must nest the field that way; enter on the name field then triggers
            // proceed.
            if(walletConfig.getEmailvalid() == 1){
                passwordField.setVisibility(View.GONE);
                ((TextInputLayout) passwordField.getParent().getParent()).setVisibility(View.GONE);
                setSubmitOnEnter(nameField, proceedButton);
            }
            else{
                setSubmitOnEnter(passwordField, proceedButton);
            }
        }
        else if (obj != null && taskId == 1011 && obj instanceof ResponseStatus) {
            ResponseStatus response = (ResponseStatus) obj;
            // Only codes that handleBookingError leaves unhandled are checked here. Code 1000
            // shows the wallet-created dialog, whose button saves the mobile number as the temp
            // mobile and reports result 0 with it under "temp_no".
            if (!AppUtils.handleBookingError(getContext(), response.getResCode())) {

                if (response.getResCode() == 1000) {
                    AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.success), getString(R.string.walletcreated), true, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppPreferenceStore.saveTempMobile(getContext(), mobileField.getText().toString().trim());
                            Bundle args = new Bundle();
                            args.putString("temp_no", mobileField.getText().toString().trim());
                            listener.onResult(0, args);
                        }
                    });
                } else {
                    // Any other code shows send_success_api_error under the success title.
                    AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.success), getString(R.string.send_success_api_error), true, null, null);
                }
            }
        }
        // The parent's handler runs after every event, whether matched or not.
        super.handleEvent(obj, taskId, requestId);
    }
}

/*
 * Turns the entered user id and password into server requests and routes each reply by its request
 * code. A login (1012) either asks for an OTP, verified as 1013, or saves the returned security
 * data at once. Both paths then fetch the profile (1019), which admits only user type 2. Forgot
 * password runs 1016 for the OTP dialog, 1017 to open the new-password dialog and 1018 to set the
 * password, while 1015 is the first-time change. otpSession, passwordDialog and the dialog field
 * references are filled by earlier replies and read by later clicks and replies.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ixnolio.oxymoney.R;
import com.ixnolio.receiver.SmsReceiver;

import org.json.JSONObject;

/**
 * Login screen. It handles password login with an optional OTP step, the first-time password
 * change, and the forgot-password flow of OTP then a new password. Server replies arrive in
 * handleEvent, keyed by the request codes passed to WalletApi.
 */
public class LoginFragment extends FormFragment implements View.OnClickListener {
    /**
     * Compared against the clicked view to start the first-time password change, request 1015.
     */
    private Button dialogConfirmButton;
    /**
     * If it is showing, it is closed before the 1015 request is sent.
     */
    private Dialog dialogForSuccess;
    /**
     * Looked up in the forgot-password dialog only so that it can be hidden.
     */
    private EditText oldPasswordField;
    private Button dialogSubmitButton;
    /**
     * Bound from the dialog built on a valid 1017 reply. Both dialog submit branches read it
     * together with the confirmation field.
     */
    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private Button forgotButton;
    private Button signUpButton;
    /**
     * False after each login attempt, and true after a 1000 reply to the 1015 change.
     */
    private boolean passwordChanged;
    private EditText passwordField;
    /**
     * Built on a valid 1017 reply and closed on a 1000 reply to 1018.
     */
    private Dialog passwordDialog;
    /**
     * Replaced on a 1010 login reply and on a 1000 forgot-password reply. The 1013, 1014 and 1017
     * branches read it and its otpDialog.
     */
    private OtpVerifier otpSession;

    private ImageButton loginButton;
    private EditText usernameField;

    /**
     * The arguments may carry temp_no, which prefillUsername reads.
     */
    public static LoginFragment newInstance(Bundle arguments) {
        LoginFragment dialogFragment = new LoginFragment();
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View layout = inflater.inflate(R.layout.fragment_login, parent, false);
        passwordField = (EditText) layout.findViewById(R.id.et_login_password);
        usernameField = (EditText) layout.findViewById(R.id.et_user_id);
        loginButton = (ImageButton) layout.findViewById(R.id.ib_login);
        signUpButton = (Button) layout.findViewById(R.id.bt_sign_up);
        forgotButton = (Button) layout.findViewById(R.id.bt_forgot_password);
        // Puts the lock icon at the start edge of the password field, which follows right-to-left
        // layouts.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(passwordField, ContextCompat.getDrawable(getContext(), R.drawable.lock), null, null, null);
        loginButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        forgotButton.setOnClickListener(this);
        // Runs after usernameField is bound, because it writes into that field.
        prefillUsername();
        // Keyboard submit on the password field goes to loginButton, which onClick treats as the
        // login action.
        setSubmitOnEnter(passwordField, loginButton);
        return layout;
    }

    @Override
    public void onClick(View view) {
        // Every click is blocked when there is no network, including clicks on the dialog buttons.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            MainActivity.showDismissableDialog(context);
        } else if (view == loginButton) {
            // The user id must be an email, a 10-digit mobile starting with 6 to 9, or four
            // characters from the class [a-z,A-Z] followed by six digits. Example: "9876543210"
            // passes, "5876543210" fails.
            if (Patterns.EMAIL_ADDRESS.matcher(usernameField.getText().toString().trim()).matches() || usernameField.getText().toString().trim().matches("^([6-9]{1})([0-9]{9})$") || usernameField.getText().toString().trim().matches("^([a-z,A-Z]{4})([0-9]{6})$")) {
                // The password is trimmed first, so a password made only of spaces counts as
                // empty.
                if (passwordField.getText().toString().trim().isEmpty()) {
                    showFieldError(getString(R.string.msg_enter_password), passwordField);
                    return;
                }
                JSONObject jsonRequest = new JSONObject();
                try {
                    jsonRequest.put("userId", usernameField.getText().toString().trim());
                    jsonRequest.put("password", passwordField.getText().toString().trim());
                    jsonRequest.put("imeiIP", DeviceInfoUtil.getDeviceId(context));
                    jsonRequest.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                    // Cleared on every login attempt. Only a successful 1015 reply sets it.
                    passwordChanged = false;
                    // The payload is encrypted with a fresh key, which is itself encrypted with the server's public key
                    String tempKey = CryptoUtil.generateKey();
                    String encryptedPayload = CryptoUtil.encrypt(jsonRequest.toString(), tempKey);
                    String encryptedKey = CryptoUtil.encryptWithPublicKey(tempKey, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoM6VPLX+q+Ux+E4OEk5xTnQfQFau79HG\ny/MatUe7lPaf1mpCfYUb1N1zM1lg8+NG0N7xqfbEoU6VJlirfCkJI9J/fuZzV0EctZpGSmhEPuox\nExrlncM1shzGF/3VLYWE5mBJdzAnwPn9gVMgHrVLHqBtIC2/tZ39zcRY5mXIuWZZ5apH59jG6FcF\nj/n/r5hAEMxVfGAbIRH2qNiaIv0OzHqkY8dhOYR/tJyCJDGOkTi5oReCGRrS9K2mzUHjQeDfCkvN\nhvwSiOXzWRPxDObfF4bHLlnCgTPTE1alHuOMVTgfYiYBPMGTjkVV/pj8EHDpbwZfMDHrw+gVYx4Z\nM98qRQIDAQAB");
                    // Only the aggregator id and the two encrypted values are sent. The user id,
                    // password and device id travel inside encText.
                    JSONObject apiRequest = new JSONObject();
                    apiRequest.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                    apiRequest.put("encText", encryptedPayload);
                    apiRequest.put("encKey", encryptedKey);
                    // The reply comes back to handleEvent as 1012, carried as a TokenResponse.
                    WalletApi.login(this, 1012, apiRequest);
                } catch (Exception e) {
                    // A failure while building or encrypting the request is only logged. The form
                    // stays as it is and no message is shown.
                    ErrorLogger.log(e);
                }
            } else {
                showFieldError(getString(R.string.msg_invalid_user_id), usernameField);
            }
        } else if (view == signUpButton) {
            // Result 1 goes to the listener with no bundle.
            listener.onResult(1, null);
        } else if (view == dialogConfirmButton) {
            // Here a new password that fails validatePassword clears only that field and leaves
            // the confirmation as typed.
            if (!validatePassword(newPasswordField)) {
                newPasswordField.setText("");
            } else if (newPasswordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
                // Closed before sending, so the dialog is gone whatever the reply turns out to be.
                if (dialogForSuccess.isShowing()) {
                    dialogForSuccess.cancel();
                    dialogForSuccess.dismiss();
                }
                JSONObject jsonRequest = new JSONObject();
                try {
                    jsonRequest.put("userId", usernameField.getText().toString().trim());
                    // The old password is whatever is still in the login password field. The new
                    // one is taken from the confirmation field, which at this point equals the new
                    // field after trimming.
                    jsonRequest.put("oldpassword", passwordField.getText().toString().trim());
                    jsonRequest.put("password", confirmPasswordField.getText().toString().trim());
                    jsonRequest.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                    WalletApi.changeFirstTimePassword(this, 1015, jsonRequest);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            } else {
                newPasswordField.setText("");
                confirmPasswordField.setText("");
                showFieldError(getString(R.string.msg_password_mismatch), newPasswordField);
            }
        } else if (view == forgotButton) {
            try {
                // Same user id rule as the login branch. The request is sent only when it matches.
                if (Patterns.EMAIL_ADDRESS.matcher(usernameField.getText().toString().trim()).matches() || usernameField.getText().toString().trim().matches("^([6-9]{1})([0-9]{9})$") || usernameField.getText().toString().trim().matches("^([a-z,A-Z]{4})([0-9]{6})$")) {
                    JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put("userId", usernameField.getText().toString().trim());
                    jsonRequest.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                    // The return skips the invalid-id error below. The reply returns as 1016.
                    WalletApi.forgotPassword(this, 1016, jsonRequest);
                    return;
                }
                showFieldError(getString(R.string.msg_invalid_user_id), usernameField);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        } else if (view == dialogSubmitButton) {
            // The new password must pass validatePassword and match the confirmation after
            // trimming. Otherwise both fields are cleared.
            if (!validatePassword(newPasswordField)) {
                newPasswordField.setText("");
                confirmPasswordField.setText("");
            } else if (newPasswordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
                JSONObject jsonRequest = new JSONObject();
                try {
                    jsonRequest.put("userId", usernameField.getText().toString().trim());
                    jsonRequest.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                    jsonRequest.put("password", confirmPasswordField.getText().toString().trim());
                    // Only the user id and the new password are sent. The reply returns as 1018,
                    // and the dialog stays open until then.
                    WalletApi.setForgotPassword(this, 1018, jsonRequest);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            } else {
                newPasswordField.setText("");
                confirmPasswordField.setText("");
                showFieldError(getString(R.string.msg_password_mismatch), newPasswordField);
            }
        }
    }

    @Override
    public void handleEvent(Object arg, int issueType, long eventTime) {
        // A null reply resets the form and returns before super.handleEvent, so the base class
        // never sees it.
        if (arg == null) {
            resetForm();
            return;
        } else if (arg != null && issueType == 1012 && (arg instanceof TokenResponse)) {
            TokenResponse loginResponse = (TokenResponse) arg;
            // Code 1010 means an OTP step is required. Verification replies come back as 1013 and
            // resend replies as 1014.
            if (loginResponse.getStatusCode().equalsIgnoreCase("1010")) {
                otpSession = new OtpVerifier();
                otpSession.showOtpDialog(this, context, usernameField.getText().toString().trim(), 2, "0", 1013, 1014);
            } else if (loginResponse.getStatusCode().equalsIgnoreCase("1011")) {
                JSONObject jsonRequest = new JSONObject();
                try {
                    // The return value of saveSecurityData becomes MainActivity.currentProfile. A
                    // null result ends the attempt with the form reset.
                    MainActivity.currentProfile = AppPreferenceStore.saveSecurityData(getContext(), loginResponse);
                    if (MainActivity.currentProfile == null || MainActivity.currentProfile.getTokenSecurityKey() == null || TextUtils.isEmpty(MainActivity.currentProfile.getToken())) {
                        resetForm();
                        return;
                    }
                    jsonRequest.put("userId", usernameField.getText().toString().trim());
                    jsonRequest.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                    WalletApi.getProfileByLoginId(this, 1019, jsonRequest);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            } else if (AppUtils.handleBookingError(context, Integer.valueOf(loginResponse.getStatusCode()).intValue())) {
                resetForm();
            } else {
                AppUtils.showConfirmDialog(context, 0, getString(R.string.app_name), getString(R.string.errormessage_7000), true, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        resetForm();
                    }
                });
            }
        } else if (arg != null && issueType == 1013 && (arg instanceof TokenResponse)) {
            TokenResponse loginResponse = (TokenResponse) arg;
            if (loginResponse.getStatusCode().equalsIgnoreCase("1000")) {
                // The OTP dialog is closed and dropped only on code 1000. Any other code leaves it
                // open so the code can be entered again.
                if (!(otpSession == null || otpSession.otpDialog == null)) {
                    otpSession.otpDialog.cancel();
                    otpSession.otpDialog.dismiss();
                    otpSession.otpDialog = null;
                }
                JSONObject jsonRequest = new JSONObject();
                try {
                    MainActivity.currentProfile = AppPreferenceStore.saveSecurityData(getContext(), loginResponse);
                    // On this path only the profile and its key are checked before the profile
                    // request.
                    if (MainActivity.currentProfile == null || MainActivity.currentProfile.getTokenSecurityKey() == null) {
                        resetForm();
                        return;
                    }
                    jsonRequest.put("userId", usernameField.getText().toString().trim());
                    jsonRequest.put("aggreatorid", "YOUR_AGGREGATOR_ID");
                    WalletApi.getProfileByLoginId(this, 1019, jsonRequest);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            } else {
                AppUtils.showMessageDialog(context, getString(R.string.msg_invalid_otp));
            }
        } else if (arg != null && issueType == 1015 && (arg instanceof ResponseStatus)) {
            ResponseStatus resResp = (ResponseStatus) arg;
            if (resResp.getResCode().intValue() == 1000) {
                try {
                    // The fields are re-enabled and the old password cleared, so the next login
                    // starts with an empty password field.
                    passwordChanged = true;
                    usernameField.setEnabled(true);
                    passwordField.setText("");
                    passwordField.setEnabled(true);
                    usernameField.requestFocus();
                    AppUtils.showMessageDialog(context, getString(R.string.msg_password_changed));
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            } else if (!AppUtils.handleBookingError(context, resResp.getResCode().intValue())) {
                AppUtils.showMessageDialog(context, getString(R.string.msg_failed_try_again));
            }
        } else if (arg != null && issueType == 1014 && (arg instanceof ResponseStatus)) {
            // A valid resend is reported to the current session with status 300. With no session,
            // nothing happens.
            if (((ResponseStatus) arg).getResValid()) {
                if (otpSession != null) {
                    otpSession.onResendResult(context, "300");
                }
            } else {
                AppUtils.showMessageDialog(context, getString(R.string.msg_otp_resend_failed));
            }
        } else if (arg != null && issueType == 1016 && (arg instanceof ResponseStatus)) {
            ResponseStatus resResp = (ResponseStatus) arg;
            if (resResp.getResCode().intValue() == 1000) {
                // Forgot-password OTP. Verification replies return as 1017, and resends share 1014
                // with login.
                otpSession = new OtpVerifier();
                otpSession.showOtpDialog(this, context, usernameField.getText().toString().trim(), 3, "0", 1017, 1014);
            } else if (!AppUtils.handleBookingError(context, resResp.getResCode().intValue())) {
                AppUtils.showMessageDialog(context, getString(R.string.msg_failed_try_again));
            }
        } else if (arg != null && issueType == 1017 && (arg instanceof ResponseStatus)) {
            // Here the reply's validity, not a result code, decides whether the new-password
            // dialog opens.
            if (((ResponseStatus) arg).getResValid()) {
                if (!(otpSession == null || otpSession.otpDialog == null)) {
                    otpSession.otpDialog.cancel();
                    otpSession.otpDialog.dismiss();
                    otpSession.otpDialog = null;
                }
                // The submit button and both password fields are looked up again each time the
                // dialog is built, so the fields always refer to the latest dialog.
                passwordDialog = OtpVerifier.createDialog(context, R.layout.fragment_update_password, true, 0, true);
                dialogSubmitButton = (Button) passwordDialog.findViewById(R.id.button_submit_pwd);
                dialogSubmitButton.setOnClickListener(this);
                oldPasswordField = (EditText) passwordDialog.findViewById(R.id.old_password);
                // The field is hidden in this flow.
                oldPasswordField.setVisibility(View.GONE);
                newPasswordField = (EditText) passwordDialog.findViewById(R.id.new_password);
                confirmPasswordField = (EditText) passwordDialog.findViewById(R.id.confirm_password);
                // Keyboard submit on the confirmation field triggers dialogSubmitButton, which
                // onClick handles.
                setSubmitOnEnter(confirmPasswordField, dialogSubmitButton);
                passwordDialog.show();
            } else {
                AppUtils.showMessageDialog(context, getString(R.string.msg_invalid_otp));
            }
        } else if (arg != null && issueType == 1018 && (arg instanceof ResponseStatus)) {
            ResponseStatus resResp = (ResponseStatus) arg;
            if (resResp.getResCode().intValue() == 1000) {
                // The dialog is closed only when it exists and is showing.
                if (!(passwordDialog == null || !passwordDialog.isShowing())) {
                    passwordDialog.cancel();
                    passwordDialog.dismiss();
                }
                AppUtils.showMessageDialog(context, getString(R.string.msg_password_reset));
            } else if (resResp.getResCode().intValue() == 7013) {
                AppUtils.showMessageDialog(getContext(), getContext().getString(R.string.errormessage_7703));
            } else if (!AppUtils.handleBookingError(context, resResp.getResCode().intValue())) {
                AppUtils.showMessageDialog(context, getString(R.string.msg_failed_try_again));
            }
        } else if (arg != null && issueType == 1019 && (arg instanceof WalletProfile)) {
            WalletProfile responseData = (WalletProfile) arg;
            // The saved profile replaces MainActivity.currentUser before the type check, even when
            // that type is then refused.
            MainActivity.currentUser = AppPreferenceStore.saveUserInfo(context, responseData);
            // Only user type 2 may continue. Its mobile is stored for the next prefill and SMS
            // receiving is enabled. Any other type clears the session and returns to the form.
            if (MainActivity.currentUser.getUsertype().intValue() == 2) {
                AppPreferenceStore.saveTempMobile(context, MainActivity.currentUser.getMobileno());
                // The listener is told of the login with result 2 before SMS receiving is enabled.
                listener.onResult(2, null);
                SmsReceiver.enable(context);
            } else {
                AppPreferenceStore.clearSessionData(getContext());
                resetForm();
                AppUtils.showMessageDialog(context, getString(R.string.msg_user_type_not_allowed));
            }
        }
        // Every non-null reply, whether handled here or not, also reaches the base class.
        super.handleEvent(arg, issueType, eventTime);
    }

    // Prefills the user id, preferring a number passed in the arguments, then the device number, then the stored one
    private void prefillUsername() {
        // Both sources are read every time, and if either is non-null the argument check runs.
        String storedMobile = AppPreferenceStore.getTempMobile(context);
        String deviceNumber = DeviceInfoUtil.getPhoneNumber(context);
        // The arguments are read only when a stored or device number exists. With both null the
        // field stays empty even if temp_no is given.
        if (storedMobile != null || deviceNumber != null) {
            Bundle arguments = getArguments();
            if (arguments != null && arguments.getString("temp_no") != null) {
                deviceNumber = arguments.getString("temp_no");
            }
            // Example: with a device number and no temp_no, the device number is shown. With no
            // device number, no temp_no and a stored number, the stored number is shown.
            if (deviceNumber == null) {
                deviceNumber = storedMobile;
            }
            usernameField.setText(deviceNumber);
            // Moves the cursor to the end of the prefilled text.
            usernameField.setSelection(usernameField.getText().length());
        }
    }

    /**
     * Keeps the typed user id, and reopens entry with the password cleared and focused.
     */
    private void resetForm() {
        usernameField.setEnabled(true);
        passwordField.setText("");
        passwordField.setEnabled(true);
        passwordField.requestFocus();
    }
}

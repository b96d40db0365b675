/*
 * Drives a landline bill form through two server calls. Creating the view fires the biller-list
 * request (1037). Its reply opens a picker whose choice comes back in onActivityResult, which
 * stores selectedBiller and reshapes the fields through applyBillerConfig. The pay button runs
 * validateInputs against that biller's rules, then sends a verification request (1038), and
 * handleEvent passes a good result to the listener as result 10. Both requests are wrapped by
 * JwtUtil.createToken before WalletApi sends them.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;

/**
 * Landline bill form. A biller is picked from a list the server sends, and the phone field's label
 * and limit follow that choice. Paying first sends a verification request, and its result opens
 * the confirmation screen.
 */
public class LandlineBillFragment extends FormFragment implements View.OnClickListener {
    private Button payButton;
    /**
     * Shows the chosen biller's name. A click on it requests the biller list again.
     */
    private EditText operatorField;
    private EditText phoneField;
    private EditText accountField;
    private Spinner serviceSpinner;
    /**
     * Phone error text. It is the landline_input_error string until a 239, 240 or 344 biller
     * replaces it, and the biller field check uses it too.
     */
    private String errorMsg;
    /**
     * Phone length rule, also used as the input cap in applyBillerConfig. The same number is the
     * maximum length and the value passed to validateMinLength, so a 240 biller limits the phone
     * to 8 characters and checks it against 8. It stays 15 until a biller is chosen.
     */
    private int phoneLength = 15;
    /**
     * Hint for the phone field, and also the value sent as screen_operator after a successful
     * verification.
     */
    private String phoneLabel = "Account Number";
    /**
     * Null until a picker result arrives. validateInputs and the pay request both need it.
     */
    private BillerInfo selectedBiller;

    public static LandlineBillFragment newInstance() {
        Bundle args = new Bundle();
        LandlineBillFragment fragment = new LandlineBillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bill_payment4, container, false);
        payButton = (Button) v.findViewById(R.id.landline_pay);
        operatorField = (EditText) v.findViewById(R.id.landline_biller);
        accountField = (EditText) v.findViewById(R.id.landline_account);
        phoneField = (EditText) v.findViewById(R.id.landline_phone);
        serviceSpinner = (Spinner) v.findViewById(R.id.landline_service);
        operatorField.setOnClickListener(this);
        errorMsg = getString(R.string.landline_input_error);
        payButton.setOnClickListener(this);
        // Runs onClick straight away, so the biller list is requested as soon as the view is
        // created, provided the network is available.
        operatorField.performClick();
        return v;
    }

    @Override
    public void onClick(View view) {
        // The network check comes first for every click, so with no connection neither request is
        // sent and only the dialog appears.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            MainActivity.showDismissableDialog(context);
        } else if (view == operatorField) {
            try {
                JSONObject jsonRequest = new JSONObject();
                // The request carries only the biller type. createToken wraps it in a
                // PaymentRecord, and the result is parsed back into a JSONObject for WalletApi.
                jsonRequest.put("billerType", getString(R.string.landline_type));
                WalletApi.getBillerDetails(this, 1037, new JSONObject(JwtUtil.createToken(jsonRequest.toString())));
            } catch (Exception e) {
                // A failure while building the request is only logged, and the user sees no
                // message.
                ErrorLogger.log(e);
            }
        } else if (view == payButton) {
            if (validateInputs()) {
                // No verification request is sent until a biller has been chosen.
                if (selectedBiller == null) {
                    return;
                }
                try {
                    JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put("billerType", getString(R.string.landline_type));
                    // MainActivity.currentUser must already be set when pay is pressed, since its
                    // id is read here.
                    jsonRequest.put("walletUserId", MainActivity.currentUser.getId());
                    jsonRequest.put("billerId", selectedBiller.getBillerId());
                    jsonRequest.put("phoneNumber", phoneField.getText().toString().trim());
                    // Spinner position 1 sends "LLI". Every other position, including 0, sends
                    // "LLC".
                    jsonRequest.put("additionalInfo", serviceSpinner.getSelectedItemPosition() == 1 ? "LLI" : "LLC");
                    // The account field's trimmed text is sent both as billerAccount and as
                    // amount. For biller 239 that field holds the amount.
                    jsonRequest.put("billerAccount", accountField.getText().toString().trim());
                    jsonRequest.put("amount", accountField.getText().toString().trim());
                    // The reply arrives in handleEvent as event type 1038.
                    WalletApi.getBillerVerification(this, 1038, new JSONObject(JwtUtil.createToken(jsonRequest.toString())));
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * Runs the checks in order and returns false at the first failure, so one press reports at
     * most one problem. The account and service checks depend on the selected biller id.
     */
    private boolean validateInputs() {
        // The field's text alone (restored with the view) is no choice: the checks below read the biller.
        if (!validateMinLength(operatorField, errorMsg, 1) || selectedBiller == null) {
            return false;
        }
        if (!validateMinLength(phoneField, errorMsg, phoneLength)) {
            return false;
        }
        // Biller 239 uses the account field for an amount, so the 10-character account check is
        // skipped for it.
        if (selectedBiller.getBillerId() != 239 && !validateMinLength(accountField, "Invalid Account Number", 10)) {
            return false;
        }
        // For biller 344, position 0 counts as no service chosen and blocks payment.
        if (selectedBiller.getBillerId() == 344 && serviceSpinner.getSelectedItemPosition() == 0) {
            Snackbar.make(coordinatorLayout, "Please Select Service", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void handleEvent(Object arg, int eventType, long eventTime) {
        // Request 1037 returns the biller list. Status "300" opens the picker, and its choice
        // comes back through onActivityResult with request code 1122.
        if (arg != null && eventType == 1037 && (arg instanceof StatusResponse)) {
            StatusResponse status = (StatusResponse) arg;
            if (status != null && status.getStatusCode().equalsIgnoreCase("300")) {
                // The server payload is handed to the picker unchanged, under the key screen_data.
                Bundle dialogArgs = new Bundle();
                dialogArgs.putParcelable("screen_data", status.getResPayload());
                ItemListFragment dialogFragment = ItemListFragment.newInstance(dialogArgs);
                dialogFragment.setTargetFragment(this, 1122);
                dialogFragment.show(getFragmentManager(), "select_operator");
            } else {
                // Any other status shows the server's message, and the current biller choice stays
                // as it was.
                Snackbar.make(coordinatorLayout, status.getStatusMsg(), Snackbar.LENGTH_LONG).show();
            }
        } else if (arg != null && eventType == 1038 && (arg instanceof StatusResponse)) {
            StatusResponse status = (StatusResponse) arg;
            // Request 1038 is the verification. On "300", the returned amount, account and
            // transaction id go to screen type 21 along with the current type label.
            if (status != null && status.getStatusCode().equalsIgnoreCase("300")) {
                BillerPayload result = status.getResPayload();
                Bundle dialogArgs = new Bundle();
                dialogArgs.putInt("screen_type", 21);
                dialogArgs.putString("screen_amount", result.getBillerAmount());
                dialogArgs.putString("screen_mobile", result.getBillerAccount());
                dialogArgs.putString("screen_region", result.getTxnId());
                dialogArgs.putString("screen_operator", phoneLabel);
                // Result code 10 passes the bundle to the listener. Nothing else on this screen
                // changes.
                listener.onResult(10, dialogArgs);
            } else {
                // Failure shows the server message in a dialog whose button only closes it.
                AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.app_name), status.getStatusMsg(), true, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
            }
        }
        // Every event, matched or not, is passed to the base class afterwards.
        super.handleEvent(arg, eventType, eventTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result leaves the current selection untouched.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {
            // The picked item comes back as a parcelable under screen_data, the same key used to
            // send the list.
            selectedBiller = data.getParcelableExtra("screen_data");
            // The name fills operatorField, so the non-empty check in validateInputs passes from
            // now on.
            operatorField.setText(selectedBiller.getBillerName());
            applyBillerConfig(selectedBiller.getBillerId());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Adjusts the input fields, limits and hints to the selected biller
    private void applyBillerConfig(int id) {
        // Both fields are cleared and the account cap is reset to 10 before the branch, so input
        // sized for the previous biller is dropped.
        accountField.setText("");
        phoneField.setText("");
        // The service spinner is hidden for every biller except 344, which shows it again below.
        serviceSpinner.setVisibility(View.GONE);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(10);
        // The account cap of 10 matches the 10-character check in validateInputs. The hint is set
        // on the view two levels above the field, and if that view is not a TextInputLayout the
        // cast throws ClassCastException.
        accountField.setFilters(FilterArray);
        ((TextInputLayout) accountField.getParent().getParent()).setHint("Account Number");
        // An id other than 239, 240 or 344 keeps the phoneLabel, phoneLength and errorMsg already set, either
        // the defaults or the previous biller's.
        if (id == 239) {
            phoneLabel = "Number With STD Code (With 0)";
            phoneLength = 11;
            errorMsg = "Invalid Landline Number.";
            FilterArray = new InputFilter[1];
            // For 239 the account field takes an amount of at most 5 characters instead of an
            // account number.
            FilterArray[0] = new InputFilter.LengthFilter(5);
            accountField.setFilters(FilterArray);
            ((TextInputLayout) accountField.getParent().getParent()).setHint("Enter Amount");
        } else if (id == 240) {
            phoneLabel = "Number Without STD Code";
            phoneLength = 8;
            errorMsg = "Invalid Landline Number.";
        } else if (id == 344) {
            phoneLabel = "Number With STD Code (Without 0)";
            phoneLength = 10;
            errorMsg = "Invalid Landline Number.";
            // For 344 the spinner position then matters both to validation and to the
            // additionalInfo value sent with the pay request.
            serviceSpinner.setVisibility(View.VISIBLE);
        }
        FilterArray = new InputFilter[1];
        // The phone cap always comes from phoneLength. For example, switching from biller 240 to
        // an unknown id leaves the cap at 8.
        FilterArray[0] = new InputFilter.LengthFilter(phoneLength);
        phoneField.setFilters(FilterArray);
        ((TextInputLayout) phoneField.getParent().getParent()).setHint(phoneLabel);
        // Called last so that it uses the length just chosen.
        hideKeyboardOnFullLength(phoneField, phoneLength);
    }
}

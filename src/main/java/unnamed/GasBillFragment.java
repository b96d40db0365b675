/*
 * Bill payment form for one biller type. It fetches the biller list, lets the user pick a biller
 * in a dialog, adapts the consumer and bill group fields to that biller, then sends a verification
 * request and hands the verified result to the payment screen. Requests and answers are matched by
 * number: 1037 for the list, 1038 for verification and 1122 for the picker's result.
 * onActivityResult sets selectedBiller and the per-biller labels and limits, and validateInputs
 * and onClick read them, so the pay button sends nothing until a biller has been picked.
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
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;

/**
 * This fragment presents a bill payment form which requires the user to select
 * a biller and enter the consumer details, verifies them and moves to the
 * payment screen, which user will use to verify and actually make payment.
 */
public class GasBillFragment extends FormFragment implements View.OnClickListener {

    private EditText consumerIdInput, billerInput, billGroupInput;
    private Button payButton;

    /**
     * These defaults are overwritten per biller in applyBillerType.
     */
    private String emptyFieldError = "", invalidBillGroupError = "";
    /**
     * Both start at 20. If the first biller picked is not 241, 338, 321 or 310, the consumer ID
     * must reach 20 characters.
     */
    private int consumerMaxLength = 20, consumerMinLength = 20;
    /**
     * Read only for biller 241, which sets them to 8 and 1.
     */
    private int billGroupMaxLength = 8, billGroupMinLength = 8;
    /**
     * Null until the picker returns a biller. Both validation and the pay request stop without it.
     */
    private BillerInfo selectedBiller;
    /**
     * consumerLabel is both the consumer field's hint and the screen_operator value passed to the
     * payment screen.
     */
    private String consumerLabel = "Operator Number", billGroupLabel = "Bill Group Number";

    /* Factory method to create the new instance */
    public static GasBillFragment newInstance(Object data) {

        // Only a Bundle is kept, under "child_data". Anything else yields empty arguments.
        Bundle bdl = new Bundle();
        if (data != null && data instanceof Bundle) {
            bdl.putBundle("child_data", (Bundle) data);
        }
        GasBillFragment fragment = new GasBillFragment();
        // Arguments are set even when empty, so getArguments() is not null.
        fragment.setArguments(bdl);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_billpayment2,
                container, false);

        payButton = (Button) rootView.findViewById(R.id.pay_button);
        billerInput = (EditText) rootView.findViewById(R.id.biller_input);
        consumerIdInput = (EditText) rootView.findViewById(R.id.consumerid_input);
        billGroupInput = (EditText) rootView.findViewById(R.id.billgroup_input);

        // Each click on the biller field requests the list again instead of reusing the last
        // answer.
        billerInput.setOnClickListener(this);

        // Default message, used until applyBillerType sets one for the chosen biller.
        emptyFieldError = getString(R.string.text_empty_error);

        payButton.setOnClickListener(this);

        //set input to BillGroup layout
        TextInputLayout billGroupParent = (TextInputLayout) billGroupInput.getParent().getParent();
        // The bill group field stays hidden until biller 241 is selected.
        billGroupParent.setVisibility(View.GONE);

        // Goes through onClick, so the biller list is requested as soon as the form opens, subject
        // to the network check.
        billerInput.performClick();

        return rootView;
    }

    @Override
    public void onClick(View v) {

        // Checked before either button is handled. When offline, the dialog shows and no request
        // goes out, including the automatic one from onCreateView.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            MainActivity.showDismissableDialog(context);
            return;
        }

        if (v == billerInput) {
            try {
                JSONObject jsObj = new JSONObject();
                jsObj.put("billerType", getString(R.string.bill_payment_2));
                // The answer arrives as flag 1037 and is shown in ItemListFragment under request
                // code 1122.
                WalletApi.getBillerDetails(this, 1037,
                        new JSONObject(JwtUtil.createToken(jsObj.toString())));
            } catch (Exception e) { ErrorLogger.log(e); }
        } else if (v == payButton) {
            if (!validateInputs()) {
                return;
            }

            // validateInputs already fails on a null biller. This second check guards the
            // getBillerId calls below.
            if (selectedBiller == null) {
                return;
            }

            try {
                JSONObject jsObj = new JSONObject();
                jsObj.put("billerType", getString(R.string.bill_payment_2));
                jsObj.put("walletUserId", MainActivity.currentUser.getId());
                jsObj.put("billerId", selectedBiller.getBillerId());
                jsObj.put("billerConsumerId", consumerIdInput.getText().toString().trim());
                jsObj.put("additionalInfo", "");

                // Only biller 241 sends a bill group. All others send an empty billerAccount.
                if (selectedBiller.getBillerId() == 241) {
                    jsObj.put("billerAccount", billGroupInput.getText().toString().trim());
                } else {
                    jsObj.put("billerAccount", "");
                }

                // Wrapped as JSON inside a JWT, like the list request. The answer comes back to
                // handleEvent with flag 1038.
                WalletApi.getBillerVerification(this, 1038,
                        new JSONObject(JwtUtil.createToken(jsObj.toString())));
            } catch (Exception e) { ErrorLogger.log(e); }
        }
    }

    /**
     * Checks run in order and stop at the first failure: biller, consumer ID, then the bill group
     * for biller 241 only.
     */
    private boolean validateInputs() {

        // The field's text alone (restored with the view) is no choice: the checks below read the biller.
        if (!validateMinLength(billerInput, emptyFieldError, 1) || selectedBiller == null) {
            return false;
        }

        if (!validateMinLength(consumerIdInput, emptyFieldError, consumerMinLength)) {
            return false;
        }

        if (selectedBiller.getBillerId() == 241) {
            if (!validateMinLength(billGroupInput, "Invalid Bill Group Number", billGroupMinLength)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void handleEvent(Object payload, int flag, long id) {

        // Only StatusResponse payloads with a matching flag are handled here. Anything else falls
        // through to the super call.
        if (payload != null && flag == 1037 && payload instanceof StatusResponse) {
            StatusResponse response = (StatusResponse) payload;
            // Status "300" is success. The returned list goes to the picker under "screen_data".
            if (response != null && response.getStatusCode().equalsIgnoreCase("300")) {
                Bundle bdl = new Bundle();
                bdl.putParcelable("screen_data", response.getResPayload());

                ItemListFragment itemFragment = ItemListFragment.newInstance(bdl);
                                 itemFragment.setTargetFragment(this, 1122);
                itemFragment.show(getFragmentManager(), "select_operator");
            } else {
                Snackbar.make(coordinatorLayout, response.getStatusMsg(), Snackbar.LENGTH_LONG).show();
            }
        } else if (payload != null && flag == 1038 && payload instanceof StatusResponse) {
            StatusResponse response = (StatusResponse) payload;
            if (response != null && response.getStatusCode().equalsIgnoreCase("300")) {

                BillerPayload paymentPayload = response.getResPayload();
                Bundle bdl = new Bundle();
                // Opens payment screen 10 as type 16. The transaction id travels under the
                // "screen_region" key.
                bdl.putInt("screen_type", 16);
                // Amount, account and transaction id come from the verified response, not from the
                // form fields.
                bdl.putString("screen_amount", paymentPayload.getBillerAmount());
                bdl.putString("screen_mobile", paymentPayload.getBillerAccount());
                bdl.putString("screen_region", paymentPayload.getTxnId());
                // The label from the last biller pick, for example "CA Number" after biller 241.
                bdl.putString("screen_operator", consumerLabel);

                listener.onResult(10, bdl);
            } else {
                // The empty click handler means the dialog only closes; the form is left as it
                // was.
                AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.default_error_title),
                        response.getStatusMsg(), true, null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            }
        }

        // Called for every event, handled here or not, so the base class also sees 1037 and 1038.
        super.handleEvent(payload, flag, id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the previous biller, fields and limits untouched.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {

            // Choosing a biller clears both input fields and applies that biller's labels and
            // limits.
            selectedBiller = data.getParcelableExtra("screen_data");
            billerInput.setText(selectedBiller.getBillerName());

            applyBillerType(selectedBiller.getBillerId());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Billers not listed here keep the labels and limits left by the previous selection, apart
     * from the reset at the top.
     */
    private void applyBillerType(int billerId) {

        //set input to BillGroup layout
        TextInputLayout billGroupParent = (TextInputLayout) billGroupInput.getParent().getParent();
        // Hidden first, so switching from 241 to another biller hides the bill group again.
        billGroupParent.setVisibility(View.GONE);

        consumerIdInput.setText("");
        billGroupInput.setText("");
        // Numeric input by default. Biller 241 switches the bill group to text.
        billGroupInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Example: after 241 the consumer field needs exactly 12 characters (cap 12, minimum 12)
        // and the bill group takes 1 to 8 characters of text, with the hints "CA Number" and "Bill
        // Group Number".
        if (billerId == 241) {
            consumerLabel = "CA Number";
            billGroupLabel = "Bill Group Number";
            consumerMaxLength = 12;
            billGroupMaxLength = 8;
            consumerMinLength = 12;
            billGroupMinLength = 1;
            emptyFieldError = "Invalid CA Number.";
            invalidBillGroupError = "Invalid Bill Group Number.";

            //set input to BillGroup layout
            billGroupParent = (TextInputLayout) billGroupInput.getParent().getParent();
            billGroupParent.setVisibility(View.VISIBLE);
            billGroupInput.setInputType(InputType.TYPE_CLASS_TEXT);

            InputFilter[] FilterArray = new InputFilter[1];
                          // Caps the bill group at 8 characters, the limit set just above.
                          FilterArray[0] = new InputFilter.LengthFilter(billGroupMaxLength);

            // setFilters replaces the field's filters with this single length filter.
            billGroupInput.setFilters(FilterArray);

            billGroupParent.setHint(billGroupLabel);
            hideKeyboardOnFullLength(billGroupInput, billGroupMaxLength);
        } else if (billerId == 338) {
            consumerLabel = "Customer ID";
            consumerMaxLength = 10;
            consumerMinLength = 10;
            emptyFieldError = "Invalid Customer ID";
        } else if (billerId == 321) {
            consumerLabel = "CA Number";
            consumerMaxLength = 15;
            consumerMinLength = 1;
            emptyFieldError = "Invalid CA Number";
        } else if (billerId == 310) {
            consumerLabel = "BP Number";
            consumerMaxLength = 10;
            consumerMinLength = 10;
            emptyFieldError = "Invalid BP Number";
        }

        // The consumer field is capped at consumerMaxLength. The keyboard hides at the same length.
        InputFilter[] FilterArray = new InputFilter[1];
                      FilterArray[0] = new InputFilter.LengthFilter(consumerMaxLength);
        // This replaces any earlier filter, so the previous biller's cap is dropped.
        consumerIdInput.setFilters(FilterArray);

        // Uses the same two-level nesting as the bill group field. The hint shows consumerLabel.
        TextInputLayout ipLayout = (TextInputLayout) consumerIdInput.getParent().getParent();
                        ipLayout.setHint(consumerLabel);

        hideKeyboardOnFullLength(consumerIdInput, consumerMaxLength);
    }
}

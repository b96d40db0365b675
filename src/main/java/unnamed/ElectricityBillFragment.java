/*
 * Drives a two-request bill form. Tapping the biller field, which also happens automatically when
 * the view is built, sends a biller-list request, and a successful reply opens a picker dialog.
 * The picked biller returns through onActivityResult, which clears the inputs and sets that
 * biller's labels, length limits, error texts and visible extras. Submit validates against those
 * rules and sends a verification request. A successful reply is packed into a Bundle for the
 * listener. Both replies arrive in handleEvent, told apart by event type, and every click first
 * checks the network.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;

/**
 * Electricity bill form. It fetches the biller list with event 1037, applies per-biller field
 * rules, verifies the bill with event 1038, and passes the result on with interaction code 10.
 */
public class ElectricityBillFragment extends FormFragment implements View.OnClickListener {

    private Button submitButton;
    private EditText billerField;
    private EditText numberInput;
    private EditText secondaryInput;
    private Spinner additionalInfoSpinner;
    /**
     * Stays null until the picker returns. While it is null, both validation and submit stop
     * without sending anything.
     */
    private BillerInfo selectedBiller ;

    /**
     * These are defaults used until a biller is chosen. applyBillerConfig overwrites only the
     * fields a branch sets, so the others keep the previous biller's values. For example, choosing
     * 236 after 235 leaves the secondary minimum length at 2.
     */
    private int numberMaxLength = 20;
    private int secondaryMaxLength = 20;
    private int numberMinLength = 20;
    private int secondaryMinLength = 20;
    private String numberLabel = "Operator Number";
    private String secondaryLabel = " Number";
    /**
     * onCreateView replaces this empty text with a string resource before any validation can run.
     * secondaryError stays empty until biller 235, 342 or 332 sets it.
     */
    private String numberError = "";
    private String secondaryError = "";

    /**
     * The framework needs this empty public constructor to re-create the fragment. Data arrives
     * only through the arguments set in newInstance.
     */
    public ElectricityBillFragment() {

    }

    /**
     * Data that is not a Bundle is dropped. A Bundle is stored under "child_data".
     */
    public static ElectricityBillFragment newInstance(Object data) {
        Bundle b = new Bundle();
        if(data != null && data instanceof Bundle){
            b.putBundle("child_data", (Bundle) data);
        }
        ElectricityBillFragment fragment = new ElectricityBillFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // All view references are looked up here. onClick, validation and applyBillerConfig all
        // depend on them, so none of those can run before this method.
        View rootView = inflater.inflate(R.layout.fragment_bill_payment, container, false);
        submitButton = rootView.findViewById(R.id.payment_submit);
        billerField = rootView.findViewById(R.id.biller_list);
        numberInput = rootView.findViewById(R.id.biller_number);
        secondaryInput = rootView.findViewById(R.id.secondary_number);
        additionalInfoSpinner = rootView.findViewById(R.id.additional_info);
        submitButton.setOnClickListener(this);
        billerField.setOnClickListener(this);
        // Until a biller is chosen, this resource message is also the error passed when the biller
        // field is empty.
        numberError = getString(R.string.hint_mobile_or_card_number_blank);

        // Requests the biller list as soon as the view is built, by the same path as tapping the
        // field.
        billerField.performClick();

        setSubmitOnEnter(numberInput, submitButton);
        return rootView;
    }


    @Override
    public void onClick(View v) {

        // Every click, including the automatic one at creation, checks connectivity first.
        if(!NetworkUtil.isNetworkAvailable(context)) {
            MainActivity.showDismissableDialog(context);
            return;
        }

        // Views are matched by identity against the stored fields.
        if (v == billerField) {
            try {
                JSONObject reqJson = new JSONObject();
                reqJson.put("billerType", getString(R.string.BILLER_TYPE_ELECTRICITY));
                // The JSON body is wrapped by JwtUtil.createToken, and the result must parse as
                // JSON.
                String reqPayload = JwtUtil.createToken(reqJson.toString());
                // The reply arrives later in handleEvent under event type 1037.
                WalletApi.getBillerDetails(this, 1037, new JSONObject(reqPayload));
            } catch (Exception e) {
                // Any failure while building or sending the request is only logged, and the user
                // gets no message.
                ErrorLogger.log(e);
            }

        } else if (v == submitButton) {

            // The biller field is checked first. onActivityResult sets its text together with
            // selectedBiller, but a restored view brings back the text alone.
            if(!validateInputs())
                return;

            if(selectedBiller == null)
                return;

            try {
                JSONObject reqJson = new JSONObject();
                reqJson.put("billerType", getString(R.string.BILLER_TYPE_ELECTRICITY));
                // If currentUser is null, the exception is caught below and logged, and no request
                // is sent.
                reqJson.put("walletUserId", MainActivity.currentUser.getId());
                reqJson.put("billerId", selectedBiller.getBillerId());
                reqJson.put("billerNumber", numberInput.getText().toString().trim());
                reqJson.put("billerAccount", secondaryInput.getText().toString().trim());
                reqJson.put("additionalInfo", additionalInfoSpinner.getSelectedItem().toString().trim());

                // Biller 332 shows the spinner but not the secondary field, so the selected city
                // replaces billerAccount.
                if(selectedBiller.getBillerId() == 332){
                    reqJson.put("billerAccount", additionalInfoSpinner.getSelectedItem().toString().trim());
                }

                // The reply arrives in handleEvent under event type 1038.
                WalletApi.getBillerVerification(this, 1038, new JSONObject(JwtUtil.createToken(reqJson.toString())));

            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }


    /**
     * Checks run in order and stop at the first failure, so only the earliest problem is reported.
     */
    private boolean validateInputs(){


        // The field's text alone (restored with the view) is no choice: the checks below read the biller.
        if( !validateMinLength(billerField, numberError , 1) || selectedBiller == null )
            return false;


        // The default 20-character minimum never applies here, because the null-biller check above
        // has already returned before this line.
        if( !validateMinLength(numberInput, numberError, numberMinLength) )
            return false;


        // The secondary field is validated only for 235 and 342, the two billers that make it
        // visible.
        if( selectedBiller.getBillerId() == 235  && !validateMinLength(secondaryInput, secondaryError,secondaryMinLength) )
            return false;

        if( selectedBiller.getBillerId() == 342  && !validateMinLength(secondaryInput, secondaryError,secondaryMinLength) )
            return false;

        // Spinner position 0 counts as no selection, so the first array entry is never accepted.
        if( selectedBiller.getBillerId() == 342  && additionalInfoSpinner.getSelectedItemPosition() == 0 ) {
            Snackbar.make(coordinatorLayout, "Please Select Processing Cycle.", Snackbar.LENGTH_SHORT).show();
            return false;
        }

        if( selectedBiller.getBillerId() == 332  && additionalInfoSpinner.getSelectedItemPosition() == 0 ) {
            Snackbar.make(coordinatorLayout, "Please Select City Name.", Snackbar.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    @Override
    public void handleEvent(Object eventObj, int eventType, long spendTime) {
        // instanceof is false for null, so the separate null check adds nothing. The event type
        // alone decides which reply this is.
        if( eventObj != null  && eventType == 1037 && eventObj instanceof StatusResponse ){
            StatusResponse statusResponse = (StatusResponse)eventObj;
            // "300" is the only success status. Anything else shows the server message.
            if(statusResponse != null && statusResponse.getStatusCode().equalsIgnoreCase("300") ) {

                Bundle billerBundle = new Bundle();
                billerBundle.putParcelable("screen_data", statusResponse.getResPayload());
                ItemListFragment operatorFragment = ItemListFragment.newInstance(billerBundle);
                // The picker returns its choice to onActivityResult under request code 1122.
                operatorFragment.setTargetFragment(this, 1122);
                // The dialog is registered with the fragment manager under the tag
                // select_operator.
                operatorFragment.show(getFragmentManager(), "select_operator");


            } else{
                // A failed list request shows the server's message and opens no picker.
                Snackbar.make(coordinatorLayout,  statusResponse.getStatusMsg(), Snackbar.LENGTH_LONG).show();
            }

        }else if( eventObj != null  && eventType == 1038 && eventObj instanceof StatusResponse ){

            StatusResponse statusResponse = (StatusResponse)eventObj;
            if(statusResponse != null && statusResponse.getStatusCode().equalsIgnoreCase("300") ) {

                BillerPayload billerPayload = statusResponse.getResPayload();
                Bundle billerBundle = new Bundle();
                billerBundle.putInt("screen_type", 14);
                billerBundle.putString("screen_amount", billerPayload.getBillerAmount());
                // screen_mobile carries the account returned by the server, not the text the user
                // typed.
                billerBundle.putString("screen_mobile", billerPayload.getBillerAccount());
                // The transaction id travels under "screen_region" and the field label under
                // "screen_operator".
                billerBundle.putString("screen_region", billerPayload.getTxnId());
                billerBundle.putString("screen_operator", numberLabel);
                // numberLabel is the current biller's label, so the receiver gets, for example, "K
                // Number" for biller 330.
                listener.onResult(10, billerBundle);

            } else{
                // A failed verification shows the server message in a dialog. Its button listener
                // does nothing.
                AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.error), statusResponse.getStatusMsg(),
                        true,
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                );
            }
        }
        // Every event, handled here or not, is also passed to the parent class.
        super.handleEvent(eventObj, eventType, spendTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // selectedBiller changes only here, and applyBillerConfig then re-derives all field rules.
        if(requestCode ==  1122 && resultCode == Activity.RESULT_OK){
            // Precondition: a RESULT_OK for request 1122 must carry a BillerInfo under
            // screen_data, because both data and the extra are used without null checks.
            selectedBiller = data.getParcelableExtra("screen_data");
            billerField.setText(selectedBiller.getBillerName());
            applyBillerConfig(selectedBiller.getBillerId());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void applyBillerConfig(int billerId){
        // Each biller starts from hidden extras, numeric input and empty fields, so input from a
        // previous biller never carries over.
        secondaryInput.setVisibility(View.GONE);
        additionalInfoSpinner.setVisibility(View.GONE);
        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberInput.setText("");
        secondaryInput.setText("");

        // Only one branch matches. An id with no branch keeps all labels, lengths and errors from
        // the previous biller or the defaults. For example, picking an unlisted id first leaves
        // the 20-character minimum, and only the reset above and the filter below apply.
        if(billerId == 235){

            numberLabel = "Account Number";
            secondaryLabel = "Cycle Number";

            // Min equals max, so biller 235 needs exactly 9 digits and a 2-digit cycle.
            numberMaxLength = 9;
            secondaryMaxLength = 2;
            numberMinLength = 9;
            secondaryMinLength = 2;
            numberError = "Invalid Account Number.";
            secondaryError = "Invalid Cycle Number.";

            secondaryInput.setVisibility(View.VISIBLE);

            InputFilter[] filterArray2 = new InputFilter[1];
            // Only the billers that show the secondary field set its filter and hint. Others keep
            // whatever was set before, but the field stays hidden.
            filterArray2[0] =  new InputFilter.LengthFilter(secondaryMaxLength);
            secondaryInput.setFilters(filterArray2);
            ((TextInputLayout) secondaryInput.getParent().getParent()).setHint(secondaryLabel);
            hideKeyboardOnFullLength(secondaryInput, secondaryMaxLength);

        }else if(billerId == 236 || billerId == 237){

            // 236 and 237 share one rule: exactly 9 digits.
            numberLabel = "CA Number";
            numberMaxLength = 9;
            numberMinLength = 9;
            numberError = "Invalid CA Number";

        }else if(billerId == 238){

            numberLabel = "CA Number";
            numberMaxLength = 12;
            // Biller 238 accepts 11 or 12 characters.
            numberMinLength = 11;
            numberError = "Invalid CA Number.";


        }else if(billerId == 312){

            numberLabel = "Service Number";
            // Any non-empty number up to 9 digits.
            numberMinLength = 1;
            numberMaxLength = 9;
            numberError = "Invalid Service Number.";

        }else if(billerId == 315) {

            // Exactly 10 digits.
            numberLabel = "Consumer Number";
            numberMaxLength = 10;
            numberMinLength = 10;
            numberError = "Invalid Consumer Number.";

        }else if(billerId == 340) {

            // 9 or 10 digits.
            numberLabel = "Consumer Number";
            numberMaxLength = 10;
            numberMinLength = 9;
            numberError = "Invalid Consumer Number.";

        }else if(billerId == 342){

            numberLabel = "Consumer Number";
            secondaryLabel = "Billing Unit";

            // A 12-digit number and a 4-character billing unit, both exact.
            numberMaxLength = 12;
            secondaryMaxLength = 4;
            numberMinLength = 12;
            secondaryMinLength = 4;
            numberError = "Invalid Consumer Number.";
            secondaryError = "Invalid Billing Unit.";
            secondaryInput.setVisibility(View.VISIBLE);
            additionalInfoSpinner.setVisibility(View.VISIBLE);

            // Spinner Drop down elements
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, getResources().getStringArray( R.array.processing_cycle ));

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // A new adapter puts the selection back at position 0, so the user must choose again
            // after switching billers.
            additionalInfoSpinner.setAdapter(dataAdapter);

            InputFilter[] filterArray2 = new InputFilter[1];
            filterArray2[0] =  new InputFilter.LengthFilter(secondaryMaxLength);
            secondaryInput.setFilters(filterArray2);
            ((TextInputLayout) secondaryInput.getParent().getParent()).setHint(secondaryLabel);
            hideKeyboardOnFullLength(secondaryInput, secondaryMaxLength);

        }else if(billerId == 332){


            numberLabel = "Service Number";
            secondaryLabel = "City Name";

            // The number may be 1 to 15 characters.
            numberMaxLength = 15;
            secondaryMaxLength = 30;
            numberMinLength = 1;
            // The 30-character minimum is never checked, because 332 does not validate the
            // secondary field.
            secondaryMinLength = 30;
            numberError = "Invalid Service Number.";
            secondaryError = "Invalid City Name.";

            // Only the spinner is shown. The secondary field stays hidden from the reset at the
            // top.
            additionalInfoSpinner.setVisibility(View.VISIBLE);

            // Spinner Drop down elements
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, getResources().getStringArray( R.array.adanicity ));

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            additionalInfoSpinner.setAdapter(dataAdapter);

        }else if(billerId == 317){

            numberLabel = "Customer ID";
            // Exactly 11 digits.
            numberMaxLength = 11;
            numberMinLength = 11;
            numberError = "Invalid Customer ID.";

        }else if(billerId == 318){

            numberLabel = "Business Partner Number";
            // Exactly 10 digits.
            numberMaxLength = 10;
            numberMinLength = 10;
            numberError = "Invalid Business Partner Number.";

        }else if(billerId == 324){

            numberLabel = "Consumer Number";
            numberMaxLength = 13;
            // 5 to 13 characters.
            numberMinLength = 5;
            numberError = "Invalid Consumer Number.";
            // Text input lets this biller's number contain letters.
            numberInput.setInputType(InputType.TYPE_CLASS_TEXT);

        }else if(billerId == 325){

            numberLabel = "Business Partner Number";
            numberMaxLength = 10;
            // 6 to 10 digits.
            numberMinLength = 6;
            numberError = "Invalid Business Partner Number.";

        }else if(billerId == 326){

            numberLabel = "Consumer Number";
            // Exactly 10 digits.
            numberMaxLength = 10;
            numberMinLength = 10;
            numberError = "Invalid Consumer Number.";

        }else if(billerId == 330){

            numberLabel = "K Number";
            // Exactly 12 digits.
            numberMaxLength = 12;
            numberMinLength = 12;
            numberError = "Invalid K Number.";

        }else if(billerId == 333){

            numberLabel = "Consumer ID";
            // 1 to 12 characters, letters allowed by the text input type below.
            numberMaxLength = 12;
            numberMinLength = 1;
            numberError = "Invalid Consumer ID.";
            numberInput.setInputType(InputType.TYPE_CLASS_TEXT);

        }else if(billerId == 335){

            numberLabel = "Consumer Number";
            // Exactly 10 digits.
            numberMaxLength = 10;
            numberMinLength = 10;
            numberError = "Invalid Consumer Number.";

        }else if(billerId == 345){

            numberLabel = "Consumer Number";
            // Exactly 10 digits.
            numberMaxLength = 10;
            numberMinLength = 10;
            numberError = "Invalid Consumer Number.";

        }


        // Applied after the branches, so every biller, including ids with no branch, gets a
        // max-length filter. setFilters replaces any earlier filter.
        InputFilter[] filterArray = new InputFilter[1];
        // For example, after biller 238 the filter stops input at 12 characters while validation
        // needs at least 11.
        filterArray[0] =  new InputFilter.LengthFilter(numberMaxLength);

        numberInput.setFilters(filterArray);


        ((TextInputLayout) numberInput.getParent().getParent()).setHint(numberLabel);
        hideKeyboardOnFullLength(numberInput, numberMaxLength);

    }

}

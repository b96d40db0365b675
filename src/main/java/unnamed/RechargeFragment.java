/*
 * Collects a mobile recharge: number, amount, prepaid or postpaid type, operator and region. The
 * spinners are filled from the operator model in AppPreferenceStore, and values passed under
 * "child_data" prefill the form and restore earlier choices. When no operator was passed,
 * addMobileSeriesWatcher is attached to the mobile field and both spinners. Switching the type
 * refills the operator spinner from the matching set. Submit checks the network and the inputs,
 * then hands the values to the listener as result 10; nothing is sent to a server from here.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RechargeFragment extends FormFragment implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {

    private EditText mobileEdit, amountEdit;
    private AppCompatSpinner operatorSpinner, regionSpinner;
    private RadioGroup typeGroup;
    private Button submitButton;
    private RadioButton prepaidRadio, postpaidRadio;
    /**
     * Read from child_data before the view's text is set; it stays null when no child data was
     * passed.
     */
    private String mobileNumber;

    private RechargePlans rechargeData;
    /**
     * Earlier choices from child_data; rechOperator also decides whether the mobile-series watcher
     * is attached.
     */
    private String rechOperator,rechType, rechCircle;

    /**
     * Data that is not a Bundle, null included, is dropped, leaving empty arguments.
     */
    public static RechargeFragment newInstance(Object data) {
        Bundle args = new Bundle();
        if(data != null && data instanceof Bundle)
            args.putBundle("child_data", (Bundle) data);
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        mobileEdit = (EditText) view.findViewById(R.id.mobile);
        amountEdit = (EditText) view.findViewById(R.id.amountEdit);
        operatorSpinner = (AppCompatSpinner) view.findViewById(R.id.operatorSpinner);
        regionSpinner = (AppCompatSpinner) view.findViewById(R.id.regionSpinner);
        typeGroup = (RadioGroup) view.findViewById(R.id.typeGroup);
        submitButton = (Button) view.findViewById(R.id.submitButton);
        prepaidRadio = (RadioButton) view.findViewById(R.id.prepaidRadio);
        postpaidRadio = (RadioButton) view.findViewById(R.id.postpaidRadio);

        // Must run after amountEdit is bound, since readArguments writes the amount straight into
        // it, and before mobileEdit.setText reads mobileNumber.
        readArguments();

        submitButton.setOnClickListener(this);
        mobileEdit.setOnTouchListener(this);
        typeGroup.setOnCheckedChangeListener(this);

        mobileEdit.setText(mobileNumber);

        setSubmitOnEnter(amountEdit, submitButton);
        // Both spinners are filled only when a prepaid map is stored; otherwise neither is
        // populated here.
        rechargeData = AppPreferenceStore.getOperatorModel(getContext());

        if(rechargeData.getPrepaid()!= null){
            populateSpinner(operatorSpinner, "Select Operator",
                    rechargeData.getPrepaid().values());
            populateSpinner(regionSpinner, "Select Region",
                    rechargeData.getCircle().values());
        }


        // The type radio is set first, and the change listener registered above refills the
        // operator spinner for that type; the operator is then looked up in that refilled list.
        restoreSelections();

        if(rechOperator == null)
            addMobileSeriesWatcher(mobileEdit, operatorSpinner, regionSpinner, 1);

        return view;
    }


    private void restoreSelections(){
        if(rechType!=null && rechType.equalsIgnoreCase("PREPAID")){
            prepaidRadio.setChecked(true);
        } else if(rechType!=null && rechType.equalsIgnoreCase("POSTPAID")){
            postpaidRadio.setChecked(true);
        }
        if(rechOperator!=null){
            operatorSpinner.setSelection(findSpinnerIndex(operatorSpinner, rechOperator));
        }
        if(rechCircle!=null){
            regionSpinner.setSelection(findSpinnerIndex(regionSpinner, rechCircle));
        }
    }


    private void readArguments(){
        if(getArguments() != null && getArguments().getBundle("child_data") != null){
            Bundle bundle = getArguments().getBundle("child_data");
            mobileNumber = bundle.getString("mobile");
            amountEdit.setText(bundle.getString("amount"));
            rechType=bundle.getString("rechType");
            rechOperator=bundle.getString("rechOperator");
            rechCircle=bundle.getString("rechCircle");
        }
    }

    @Override
    public void onClick(View view) {

        // The network check comes before the view check, so any click while offline only shows the
        // dialog.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            MainActivity.showDismissableDialog(context);
            return;
        }

        if (view == submitButton) {

            if (!validateInputs())
                return;

            Bundle bundle = new Bundle();
            // The listener receives this bundle as result 10.
            bundle.putInt("screen_type", 1);
            bundle.putString("screen_amount", amountEdit.getText().toString().trim());
            bundle.putString("screen_mobile", mobileEdit.getText().toString().trim());
            // validateInputs has already rejected positions 0 and -1, so the selected items here are real
            // entries.
            bundle.putString("screen_region", regionSpinner.getSelectedItem().toString().trim());
            bundle.putString("screen_operator", operatorSpinner.getSelectedItem().toString());

            // When neither radio is checked, no "screen_rech_type" entry is added.
            if (typeGroup.getCheckedRadioButtonId() == R.id.prepaidRadio)
                bundle.putString("screen_rech_type", "prepaid");
            else if (typeGroup.getCheckedRadioButtonId() == R.id.postpaidRadio)
                bundle.putString("screen_rech_type", "postpaid");

            listener.onResult(10, bundle);
        }

    }

    /**
     * Stops at the first failure: the mobile number and a minimum amount of 1 through the
     * base-class helpers, then the operator and region selections.
     */
    private boolean validateInputs() {
        if (!validateMobileNumber(mobileEdit))
            return false;

        if (!validateMinAmount(amountEdit, 1))
            return false;

        // Position 0 of each spinner counts as nothing selected, and so does -1, an empty spinner.
        if (operatorSpinner.getSelectedItemPosition() <= 0) {
            Snackbar.make(coordinatorLayout, "Please Select Operator", Snackbar.LENGTH_SHORT).show();
            return false;
        }

        if (regionSpinner.getSelectedItemPosition() <= 0) {
            Snackbar.make(coordinatorLayout, "Please Select Region", Snackbar.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 1100 carries a contact URI, which ContactPhoneHelper turns into a
        // number in mobileEdit.
        if (requestCode == 1100 && resultCode == Activity.RESULT_OK) {
            ContactPhoneHelper.fillPhoneNumber(data.getData(), getActivity(), mobileEdit);
        }
    }

    @Override
    public void handleEvent(Object data, int requestCode, long requestId) {
        super.handleEvent(data, requestCode, requestId);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Setting the text to itself fires the field's text watchers again, so the series watcher,
        // if attached, runs for the new type; the cursor then goes to the end.
        mobileEdit.setText(mobileEdit.getText());
        mobileEdit.setSelection(mobileEdit.getText().length());


        // Switching type swaps the operator list between the prepaid and postpaid sets, when stored.
        if (group.getCheckedRadioButtonId() == R.id.prepaidRadio && rechargeData.getPrepaid() != null) {
            populateSpinner(operatorSpinner, "Select Operator",
                    rechargeData.getPrepaid().values());

        }
        else if (group.getCheckedRadioButtonId() == R.id.postpaidRadio && rechargeData.getPostpaid() != null) {
            populateSpinner(operatorSpinner, "Select Operator",
                    rechargeData.getPostpaid().values());

        }

    }


}

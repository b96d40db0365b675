/*
 * Collects a data card recharge request (mobile number, amount, operator, region and a prepaid or
 * postpaid type) and hands it to the host listener as a Bundle. Values passed in under
 * "child_data" are copied into the form in onCreateView. The spinners are then filled from the
 * stored operator model, and the saved choices are reapplied. Switching the recharge type swaps
 * the operator list. The proceed button checks the network, validates the fields and sends result
 * 10 with screen_type 3.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DataCardRechargeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DataCardRechargeFragment extends FormFragment implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {

    private EditText mobileInput, amountInput;
    private AppCompatSpinner operatorSpinner, regionSpinner;
    private RadioGroup rechargeTypeGroup;
    private Button proceedButton;
    private RadioButton dataCardRadio, postpaidRadio;
    /**
     * Raw values from the incoming "child_data" bundle, kept until restoreSelections applies them
     * to the radio group and spinners; each stays null when no bundle was passed.
     */
    private String rechargeType, rechargeOperator, rechargeCircle;
    private RechargePlans operatorData;

    public static DataCardRechargeFragment newInstance(Object data) {
        Bundle args = new Bundle();
        // Only a Bundle is stored; any other object, or null, leaves the arguments empty, so
        // readArguments fills nothing.
        if (data != null && data instanceof Bundle)
            args.putBundle("child_data", (Bundle) data);

        DataCardRechargeFragment fragment = new DataCardRechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_card_recharge, container, false);

        mobileInput = (EditText) view.findViewById(R.id.mobile);
        amountInput = (EditText) view.findViewById(R.id.et_amount);
        operatorSpinner = (AppCompatSpinner) view.findViewById(R.id.sp_operator);
        regionSpinner = (AppCompatSpinner) view.findViewById(R.id.sp_region);
        rechargeTypeGroup = (RadioGroup) view.findViewById(R.id.rg_recharge_type);
        proceedButton = (Button) view.findViewById(R.id.btn_proceed);
        dataCardRadio = (RadioButton) view.findViewById(R.id.rb_prepaid);
        postpaidRadio = (RadioButton) view.findViewById(R.id.rb_postpaid);

        // Runs after the views are looked up, because it writes straight into mobileInput and
        // amountInput.
        readArguments();

        proceedButton.setOnClickListener(this);
        mobileInput.setOnTouchListener(this);
        // Registered before restoreSelections runs, so checking a radio button there already fires
        // onCheckedChanged and reloads the operator list.
        rechargeTypeGroup.setOnCheckedChangeListener(this);
        setSubmitOnEnter(amountInput, proceedButton);

        operatorData = AppPreferenceStore.getOperatorModel(getContext());
        // Only the prepaid data card operators are loaded at first. The region list is filled in
        // the same branch, so when getPrepaid() is null both spinners stay as the layout left
        // them.
        if (operatorData.getPrepaid() != null) {
            populateSpinner(operatorSpinner,"Select Operator", operatorData.getPrepaidDataCard().values());
            populateSpinner(regionSpinner, "Select Region", operatorData.getCircle().values());
        }

        // Must come after the spinners are populated, since findSpinnerIndex searches their
        // current items.
        restoreSelections();
        return view;
    }

    private void restoreSelections() {
        // The radio button is set first so that the operator list for that type is in place before
        // the saved operator is looked up in it. Matching is case-insensitive against the same two
        // strings onClick writes as screen_rech_type; any other value leaves both radios as they
        // are.
        if (rechargeType != null && rechargeType.equalsIgnoreCase("DATACARD")) {
            dataCardRadio.setChecked(true);
        } else if (rechargeType != null && rechargeType.equalsIgnoreCase("Postpaid-Datacard")) {
            postpaidRadio.setChecked(true);
        }

        if (rechargeOperator != null)
            operatorSpinner.setSelection(findSpinnerIndex(operatorSpinner, rechargeOperator));

        if (rechargeCircle != null)
            regionSpinner.setSelection(findSpinnerIndex(regionSpinner, rechargeCircle));
    }

    private void readArguments() {
        if (getArguments() != null && getArguments().getBundle("child_data") !=null) {
            Bundle data = getArguments().getBundle("child_data");
            mobileInput.setText(data.getString("mobile"));
            amountInput.setText(data.getString("amount"));
            rechargeType=data.getString("rechType");
            rechargeOperator=data.getString("rechOperator");
            rechargeCircle=data.getString("rechCircle");
        }
    }

    @Override
    public void onClick(View view) {
        // The network check runs before the view test, so a click from any view that has this
        // listener shows the dialog when offline.
        if(!NetworkUtil.isNetworkAvailable(getContext())){
            MainActivity.showDismissableDialog(context);
            return;
        }
        if (view == proceedButton) {
            if(!validateInputs()) return;

            Bundle bundle = new Bundle();
            bundle.putInt("screen_type", 3);
            bundle.putString("screen_amount", amountInput.getText().toString().trim());
            bundle.putString("screen_mobile", mobileInput.getText().toString().trim());
            // Validation has already rejected positions 0 and -1, so a real selection is read here.
            bundle.putString("screen_region", regionSpinner.getSelectedItem().toString().trim());
            bundle.putString("screen_operator", operatorSpinner.getSelectedItem().toString());
            // When neither radio is checked, screen_rech_type is simply not put in the bundle.
            if(rechargeTypeGroup.getCheckedRadioButtonId() == R.id.rb_prepaid)
                bundle.putString("screen_rech_type", "DATACARD");
            else if(rechargeTypeGroup.getCheckedRadioButtonId() == R.id.rb_postpaid)
                bundle.putString("screen_rech_type", "Postpaid-Datacard");
            listener.onResult(10, bundle);
        }
    }

    private boolean validateInputs() {
        // Checks run in order and stop at the first failure: mobile number, then amountInput with
        // a minimum of 1, then operator, then region.
        if (!validateMobileNumber(mobileInput))
            return false;

        if (!validateMinAmount(amountInput, 1))
            return false;

        // Position 0 counts as no choice, which is why index 0 is rejected; -1 is an empty spinner.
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
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // A type whose list is null leaves the operator spinner unchanged; the region spinner is
        // never touched here.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_prepaid && operatorData.getPrepaidDataCard() != null) {
            populateSpinner(operatorSpinner,"Select Operator", operatorData.getPrepaidDataCard().values());
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_postpaid && operatorData.getPostpaidDataCard() != null) {
            populateSpinner(operatorSpinner,"Select Operator", operatorData.getPostpaidDataCard().values());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Behavior comes entirely from FormFragment.onTouch; this listener is attached only to
        // mobileInput.
        return super.onTouch(view, motionEvent);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Any other request code, or a result that is not RESULT_OK, is ignored. On a match, the
        // returned Intent's data URI is handed to ContactPhoneHelper to fill mobileInput.
        if (reqCode == 1100 && resultCode == Activity.RESULT_OK) {
            ContactPhoneHelper.fillPhoneNumber(data.getData(), getActivity(), mobileInput);
        }
    }
}

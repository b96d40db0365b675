/*
 * Insurance bill form. The biller list is requested as soon as the view is built, a picked biller
 * sets the policy field's length, type and hint, and a date picker fills the date field. The
 * submit button validates the three fields, turns the picked date from slash-separated into
 * dash-separated form, and sends a verification request. Answers reach handleEvent by flag, 1037
 * for the list and 1038 for verification. A successful verification passes its amount, account and
 * transaction id to the host listener.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Insurance bill form. Pick an insurer, enter the policy number and date, verify, then open
 * payment screen 10 with the verified details.
 */
public class InsuranceBillFragment extends FormFragment implements View.OnClickListener
{
    /**
     * Null until the picker returns a biller. The submit path stops without it.
     */
    private BillerInfo selectedBiller;
    private Button submitButton;
    private EditText accountInput,dobInput,billerInput;
    /**
     * Starts at 0 and is set only for billers 242 and 243. It serves both as the input cap and as
     * the minimum length checked.
     */
    private int maxLength;
    /**
     * Starts from a string resource and is replaced per biller. The same message is passed for all
     * three checks.
     */
    private String errorText;
    /**
     * Used as the field hint when the biller id is neither 242 nor 243.
     */
    private String hintLabel = "Policy Number";

    public static InsuranceBillFragment newInstance(Object initialData)
    {
        Bundle bundle = new Bundle();

        // Data that is not a Bundle is dropped, and the arguments stay empty.
        if (initialData != null && initialData instanceof Bundle)
            bundle.putBundle("child_data", (Bundle) initialData);

        InsuranceBillFragment fragment = new InsuranceBillFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_payment3, container, false);

        this.submitButton = (Button) rootView.findViewById(R.id.submitButton);
        this.billerInput = (EditText) rootView.findViewById(R.id.txtBiller);
        this.accountInput = (EditText) rootView.findViewById(R.id.txtAccount);
        // dobInput is the txtDesc view. A click on it opens the date picker.
        this.dobInput = (EditText) rootView.findViewById(R.id.txtDesc);
        this.billerInput.setOnClickListener(this);
        this.dobInput.setOnClickListener(this);
        this.errorText = getString(R.string.invalid_policy_msg);
        this.submitButton.setOnClickListener(this);
        // Requests the biller list as soon as the view is built. This goes through onClick, so the
        // network check applies.
        this.billerInput.performClick();

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        // Every click passes this check, including the date field, so the date picker also needs a
        // connection.
        if(!NetworkUtil.isNetworkAvailable(context))
        {
            MainActivity.showDismissableDialog(context);
            return;
        }
        if (v == this.billerInput)
        {
            try
            {
                JSONObject parentObj = new JSONObject();
                parentObj.put("billerType", getString(R.string.bill_type_ic));
                // The payload is sent as a JWT wrapped in a JSONObject.
                WalletApi.getBillerDetails(this, 1037, new JSONObject(JwtUtil.createToken(parentObj.toString())));
            } catch (Exception e)
            {
                ErrorLogger.log(e);
            }
            return;
        }
        else if (v == this.submitButton)
        {
            if(!validateInputs())
                return;
            // Needed because validateInputs checks only the field texts, not selectedBiller.
            if(selectedBiller == null)
                return;

            try
            {
                JSONObject parentObj = new JSONObject();
                parentObj.put("billerType", getString(R.string.bill_type_ic));
                parentObj.put("walletUserId", MainActivity.currentUser.getId());
                parentObj.put("billerId", selectedBiller.getBillerId());
                // The policy number goes under billerAccount, and the date goes under
                // billGrpNumber.
                parentObj.put("billerAccount", accountInput.getText().toString().trim());
                final String dateString = "dd/MM/yyyy";
                // The picker writes dates without padding. "5/3/1990" still parses with
                // "dd/MM/yyyy" and is sent as "05-03-1990".
                Date date = new SimpleDateFormat(dateString).parse(dobInput.getText().toString().trim());
                // If the text does not parse, the exception jumps to the catch below and no
                // verification request is sent.
                String resultdate = new SimpleDateFormat("dd-MM-yyyy").format(date);
                parentObj.put("billGrpNumber", resultdate);
                parentObj.put("additionalInfo", "");
                WalletApi.getBillerVerification(this, 1038, new JSONObject(JwtUtil.createToken(parentObj.toString())));
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
            return;
        }
        else if (v == this.dobInput)
        {
            showDatePicker();
        }
    }

    private boolean validateInputs()
    {
        // Checks run in order and stop at the first failure.
        if(!validateMinLength(this.billerInput, this.errorText, 1)) return false;
        // Uses maxLength, the same value configureFields sets as the length cap. A failed date
        // check below reopens the picker.
        if(!validateMinLength(this.accountInput, this.errorText, this.maxLength)) return false;
        // Example with 243: an 8-digit policy passes, then an empty date fails and reopens the
        // picker through the click handler.
        if(!validateMinLength(this.dobInput, this.errorText, 1))
        {
            dobInput.performClick();
            return false;
        }
        return true;
    }

    @Override
    public void handleEvent(Object responseObject, int responseType, long responseId)
    {
        // Other flags and null payloads go straight to the super call at the end.
        if (responseObject != null && responseType == 1037 )
        {
            if (responseObject instanceof StatusResponse)
            {
                final StatusResponse data = (StatusResponse) responseObject;
                // On success the biller list opens as a dialog with request code 1122; otherwise
                // the status message is shown.
                if(data!= null && data.getStatusCode().equalsIgnoreCase("300"))
                {
                    final Bundle extraData = new Bundle();
                    extraData.putParcelable("screen_data", data.getResPayload());
                    ItemListFragment df = ItemListFragment.newInstance(extraData);
                    df.setTargetFragment(this, 1122);
                    df.show(getFragmentManager(), "select_operator");
                }
                else
                {
                    Snackbar.make(coordinatorLayout, data.getStatusMsg(), Snackbar.LENGTH_LONG).show();
                }
            }
        }
        else if (responseObject != null && responseType == 1038)
        {
            if (responseObject instanceof StatusResponse)
            {
                final StatusResponse data = (StatusResponse) responseObject;
                if(data != null && data.getStatusCode().equalsIgnoreCase("300"))
                {
                    final BillerPayload payload = data.getResPayload();
                    final Bundle bundle = new Bundle();
                    // Type 15 here, where the gas form sends 16. The other keys match that form.
                    bundle.putInt("screen_type", 15);
                    bundle.putString("screen_amount", payload.getBillerAmount());
                    bundle.putString("screen_mobile", payload.getBillerAccount());
                    // The transaction id travels under the "screen_region" key.
                    bundle.putString("screen_region", payload.getTxnId());
                    // hintLabel is "Policy Number" for both billers that configureFields handles.
                    bundle.putString("screen_operator", hintLabel);
                    listener.onResult(10, bundle);
                }
                else
                {
                    // A failure shows a dialog whose button only closes it. The entered values
                    // stay.
                    AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.app_name), data.getStatusMsg(), true,
                            null, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                }
                            });
                }
            }
        }

        // Runs for every event, handled here or not.
        super.handleEvent(responseObject, responseType, responseId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled pick leaves the previous biller and fields untouched.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK)
        {
            // Request 1122 returns the chosen biller. configureFields then clears both entries.
            selectedBiller = data.getParcelableExtra("screen_data");
            billerInput.setText(selectedBiller.getBillerName());
            configureFields(selectedBiller.getBillerId());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 242 allows text up to 10 characters; 243 allows digits up to 8. Any other id keeps the
     * previous length and hint, and the length starts at 0, so the cap blocks all input until one
     * of these is chosen.
     */
    private void configureFields(int billerId)
    {
        // Both entries are cleared so a value typed for one biller is not checked against another
        // biller's length.
        this.accountInput.setText("");
        this.dobInput.setText("");
        // Numeric by default. Only 242 switches to text.
        this.accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        if(billerId == 242)
        {
            this.hintLabel = "Policy Number";
            this.maxLength = 10;
            this.errorText = "Invalid Policy Number.";
            this.accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        else if(billerId == 243)
        {
            this.hintLabel = "Policy Number";
            this.maxLength = 8;
            this.errorText = "Invalid Policy Number";
        }
        InputFilter[] FilterArray = new InputFilter[1];
        // With 10 for 242, an 11th character is refused. With 8 for 243, a 9th is refused.
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        this.accountInput.setFilters(FilterArray);
        // Expects the EditText two levels inside a TextInputLayout. Any other nesting fails this
        // cast.
        final TextInputLayout TIL = (TextInputLayout)this.accountInput.getParent().getParent();
        TIL.setHint(this.hintLabel);

        hideKeyboardOnFullLength(this.accountInput, this.maxLength);
    }

    private DatePickerDialog showDatePicker()
    {
        DatePickerDialog date_picker_dialog = null;
        try
        {
            // The picker opens on today's date in the device time zone.
            final Calendar c = Calendar.getInstance(TimeZone.getDefault());
            date_picker_dialog = new DatePickerDialog(getContext(), 0, new DatePickerDialog.OnDateSetListener()
            {
                @Override
                public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay)
                {
                    try
                    {
                        String year = String.valueOf(selectedYear);
                        // Calendar months start at 0, so 1 is added. 5 March 1990 becomes
                        // "5/3/1990".
                        String month = String.valueOf(selectedMonth + 1);
                        String day = String.valueOf(selectedDay);

                        // Written unpadded as day/month/year. The submit path parses this text
                        // again.
                        InsuranceBillFragment.this.dobInput.setText(day + "/" + month + "/" + year);
                    }
                    catch (Exception err)
                    {
                        ErrorLogger.log(err);
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // Not cancelable, so back or an outside touch does not close it. Only the dialog's
            // buttons do.
            date_picker_dialog.setCancelable(false);
            date_picker_dialog.setTitle("Select DOB");
            // Dates after the current moment cannot be picked.
            date_picker_dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            date_picker_dialog.show();
        }
        catch (Exception err)
        {
            Log.e("dob picker error", "An error occured while showing Date Picker\n\n Error Details:\n" + err.toString());
            // Returns null on failure. The click handler ignores the return value.
            return null;
        }
        return date_picker_dialog;
    }
}

/*
 * Collects filter choices and hands them to a callback as a Bundle. A type group picks credit,
 * debit or sender mode. The sender choice swaps the date fields for a text input, and a second
 * group sets whether that input is an account or a mobile number. Submit checks the fields the
 * chosen mode needs, builds the Bundle, calls the callback with code 12 and dismisses. Tapping a
 * date field opens a picker that writes day/month/year text into it.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.Calendar;
import java.util.TimeZone;

public class TransferFormFragment extends SoftInputDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup typeGroup, senderTypeGroup;
    private EditText startDateInput, endDateInput, senderInput;
    private LinearLayout dateSection, inputSection;
    private Button submitButton;

    /**
     * Static, so every instance shares it, and each newInstance call replaces the previous
     * callback; it is not stored in the arguments Bundle.
     */
    private static ResultCallback resultListener;

    public TransferFormFragment() {
    }

    public static TransferFormFragment newInstance(Bundle data, ResultCallback callback) {
        resultListener = callback;

        TransferFormFragment screen = new TransferFormFragment();
        screen.setArguments(data);

        return screen;
    }

    @Override
    public void onResume() {
        if (getDialog() != null) {
            // Clears the dialog window's own background before the base onResume runs, so only the
            // layout's background is visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_form, container, false);

        typeGroup = view.findViewById(R.id.typeGroup);
        senderTypeGroup = view.findViewById(R.id.senderTypeGroup);
        startDateInput = view.findViewById(R.id.startDateInput);
        endDateInput = view.findViewById(R.id.endDateInput);
        senderInput = view.findViewById(R.id.senderInput);
        dateSection = view.findViewById(R.id.dateSection);
        inputSection = view.findViewById(R.id.inputSection);
        submitButton = view.findViewById(R.id.button_primary);

        submitButton.setOnClickListener(this);
        startDateInput.setOnClickListener(this);
        endDateInput.setOnClickListener(this);

        typeGroup.setOnCheckedChangeListener(this);
        senderTypeGroup.setOnCheckedChangeListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            // Every type except sender, including no selection at all (id -1), needs both dates;
            // the sender type needs only the text input.
            if (typeGroup.getCheckedRadioButtonId() != R.id.senderRadio) {
                if (startDateInput.getText().toString().trim().isEmpty()) {
                    // The error is set on the EditText and also on the TextInputLayout two parents
                    // up. Each field must be nested that way, or the cast throws
                    // ClassCastException.
                    startDateInput.setError("Please select start date");
                    ((TextInputLayout) startDateInput.getParent().getParent()).setErrorEnabled(true);
                    ((TextInputLayout) startDateInput.getParent().getParent()).setError("Please select start date");

                    // Focus moves to the first missing field and submission stops there, so each
                    // press flags at most one field.
                    startDateInput.requestFocus();
                    return;
                } else if (endDateInput.getText().toString().trim().isEmpty()) {
                    endDateInput.setError("Please select end date");
                    ((TextInputLayout) endDateInput.getParent().getParent()).setErrorEnabled(true);
                    ((TextInputLayout) endDateInput.getParent().getParent()).setError("Please select end date");

                    endDateInput.requestFocus();
                    return;
                }
            } else if (typeGroup.getCheckedRadioButtonId() == R.id.senderRadio) {
                // check sender input
                if (senderInput.getText().toString().trim().isEmpty()) {
                    senderInput.setError("Please enter input field");
                    ((TextInputLayout) senderInput.getParent().getParent()).setErrorEnabled(true);
                    ((TextInputLayout) senderInput.getParent().getParent()).setError("Please enter input field");

                    senderInput.requestFocus();
                    return;
                }
            }

            // With no callback there is nowhere to send the result, so the dialog just closes.
            if (resultListener == null) {
                dismiss();
                return;
            }

            try {
                Bundle result = new Bundle();
                // Both dates are sent for every type, even in sender mode, where the date fields
                // are hidden and may be empty.
                result.putString("start", AppUtils.formatDateDmy(startDateInput.getText().toString().trim()));
                result.putString("end", AppUtils.formatDateDmy(endDateInput.getText().toString().trim()));
                // Maps credit to 1, debit to 2, and anything else, sender mode included, to 3.
                result.putInt("type", typeGroup.getCheckedRadioButtonId() == R.id.creditRadio ? 1 : typeGroup.getCheckedRadioButtonId() == R.id.debitRadio ? 2 : 3);
                if (result.getInt("type") == 3) {
                    result.putString("senderInput", senderInput.getText().toString().trim());
                    // Only type 3 carries senderInput and senderType; senderType is 1 for account
                    // and 2 for any other choice, including none.
                    result.putInt("senderType", senderTypeGroup.getCheckedRadioButtonId() == R.id.accountRadio ? 1 : 2);
                }

                resultListener.onResult(12, result);
                dismiss();
            } catch (Exception e) {
                // Any exception while building or delivering the result is logged, and the dialog
                // still closes, so the callback may not have run.
                ErrorLogger.log(e);
                dismiss();
            }

        } else if (view == startDateInput) {
            // show date picker
            showDatePicker(startDateInput, 1);
        } else if (view == endDateInput) {
            // show date picker
            showDatePicker(endDateInput, 2);
        }
    }

    /**
     * Returns the dialog it shows, or null when building or showing it throws; the callers here
     * ignore the return value.
     */
    private DatePickerDialog showDatePicker(final EditText input, int id) {
        try {
            Calendar mcurrentDate = Calendar.getInstance(TimeZone.getDefault());
            DatePickerDialog mDatePicker = new DatePickerDialog(context, 0, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datepicker, int year, int month, int day) {
                    String yearStr = String.valueOf(year);
                    // DatePicker months count from 0, so 1 is added. The fifth day of the third
                    // month is written as "5/3/" and then the year, with no zero padding.
                    month += 1;
                    String monthStr = String.valueOf(month);
                    String dayStr = String.valueOf(day);
                    input.setText(dayStr + "/" + monthStr + "/" + yearStr);
                }
            }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH),
                    mcurrentDate.get(Calendar.DAY_OF_MONTH));
            // Not cancellable, so the picker closes only through its own buttons.
            mDatePicker.setCancelable(false);
            mDatePicker.setTitle("Select Date");

            // Both callers pass 1 or 2, so future days are blocked for start and end alike, up to
            // the current time.
            if (id == 1 || id == 2 ) {
                Calendar c = Calendar.getInstance();
                mDatePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
            }

            mDatePicker.show();
            return mDatePicker;

        } catch (Exception e) {
            Log.e("dob picker error", "An error occured while showing Date Picker\n\n Error Details:\n"
                    + e.toString());
        }
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Picking sender hides the date section and shows the text input; any other type shows the
        // dates again.
        if (radioGroup == typeGroup && id == R.id.senderRadio) {
            dateSection.setVisibility(View.GONE);
            inputSection.setVisibility(View.VISIBLE);
        } else if (radioGroup == typeGroup) {
            dateSection.setVisibility(View.VISIBLE);
            inputSection.setVisibility(View.GONE);
        } else if (radioGroup == senderTypeGroup && id == R.id.accountRadio) {
            // The hint is set on both the EditText and its TextInputLayout, so the floating label
            // names the new kind of input.
            senderInput.setHint("Account Number");
            ((TextInputLayout) senderInput.getParent().getParent()).setHint("Account Number");
        } else if (radioGroup == senderTypeGroup && id == R.id.numberRadio) {
            senderInput.setHint("Mobile Number");
            ((TextInputLayout) senderInput.getParent().getParent()).setHint("Mobile Number");
        }
    }

}

/*
 * Builds one editable form row per passenger and collects the entries into a map keyed by field
 * and position. Positions run adults first, then children, then infants, with the counts read once
 * from SearchParams in the constructor. getView labels each row, wires its date field to a picker
 * whose limits depend on the passenger type, and attaches listeners that write every edit into
 * answers. getAnswers then hands that map to the caller.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class PassengerFormAdapter extends BaseAdapter {

    private Context context;
    private SearchParams passengerInfo;

    /**
     * Keys are a prefix plus the passenger position: "f" first name, "l" last name, "d" date of
     * birth, "rb" gender; with 3 passengers the constructor fills f0 to f2, l0 to l2, d0 to d2 and
     * rb0 to rb2.
     */
    private HashMap<String, String> answers = new HashMap<>();

    private int adultCount;
    private int childCount;
    private int infantCount;

    public PassengerFormAdapter(Context context, SearchParams passengerInfo) {
        this.context = context;
        this.passengerInfo = passengerInfo;

        adultCount = passengerInfo.getAdultCount();
        childCount = passengerInfo.getChildCount();
        infantCount = passengerInfo.getInfantCount();

        // Pre-fills every key so getAnswers has an entry for each passenger before any input:
        // gender defaults to "M" and the text fields to the empty string.
        for (int i = 0; i < adultCount + childCount + infantCount; i++){

            answers.put("rb"+i, "M");

            answers.put("f"+i, "");
            answers.put("l"+i, "");
            answers.put("d"+i, "");
        }

    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object; their data lives only in answers.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getCount() {
        return adultCount+childCount+infantCount;
    }

    // One view type per row, so a recycled row is only reused for its own passenger
    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PassengerHolder holder = null;
        View rowView = convertView;

        // The first time a position is shown, its layout is inflated and the holder is stored in
        // the row's tag.
        if (rowView == null) {
            holder = new PassengerHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.item_row_pass_form, null);

            holder.labelView = (TextView)rowView.findViewById(R.id.labelView);
            holder.firstNameView = (EditText)rowView.findViewById(R.id.edittext_first_name);
            holder.lastNameView = (EditText)rowView.findViewById(R.id.edittext_last_name);
            holder.dobView = (EditText)rowView.findViewById(R.id.edittext_date_of_birth);
            holder.genderGroup = (RadioGroup)rowView.findViewById(R.id.gender_radio);

            rowView.setTag(holder);

        } else {
            holder = (PassengerHolder) convertView.getTag();
        }

        // With 2 adults, 1 child and 1 infant, positions 0 and 1 are Adult 1 and 2, position 2 is
        // Child 1 (2-2+1) and position 3 is Infant 1 (3-2-1+1).
        if(position < adultCount) {
            holder.labelView.setText("Adult " + (position + 1));
            // Type codes 1, 2 and 3 select the adult, child and infant date limits in
            // showDatePicker.
            setupDateClick(holder, 1);

            // Adults get a DOB field only when the airline code contains dobAirlineCode. The two
            // getParent calls expect the EditText to sit two levels inside its TextInputLayout.
            // An adult without the field gets the DOB answer "Adult"; a shown field keeps the date
            // its watcher stored.
            if(!passengerInfo.getAirlineCode().contains(PassengerFormFragment.dobAirlineCode)) {
                ((TextInputLayout) holder.dobView.getParent().getParent()).setVisibility(View.GONE);
                answers.put("d"+position, "Adult");
            }
        } else if((position-adultCount) < childCount) {
            holder.labelView.setText("Child "+((position-adultCount)+1));
            setupDateClick(holder, 2);
        } else if((position-adultCount-childCount) < infantCount) {
            holder.labelView.setText("Infant "+((position-adultCount-childCount)+1));
            setupDateClick(holder, 3);
        } else {
            holder.labelView.setText("");
        }

        // Each watcher captures this call's position, so the full text after every change goes
        // into the key of the row being bound.
        holder.firstNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                answers.put("f"+position, str);
            }
        });

        holder.lastNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                answers.put("l"+position, str);
            }
        });

        // The picker writes its date into dobView with setText, and this watcher is what copies
        // that text into the "d" key.
        holder.dobView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                answers.put("d"+position, str);
            }
        });

        // Any id other than radio_male, including -1 when the group is cleared, is stored as "F".
        holder.genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(checkedId == R.id.radio_male) {
                    answers.put("rb"+position, "M");
                }else {
                    answers.put("rb"+position, "F");
                }
            }
        });

        return rowView;
    }

    /**
     * Returns the live map, not a copy, so later edits keep changing what the caller holds.
     */
    public HashMap<String, String> getAnswers() {
        return answers;
    }

    /**
     * The listener keeps this holder, so the picker writes into this row's date field.
     */
    private void setupDateClick(final PassengerHolder holder, final int passengerType) {

        holder.dobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(holder, passengerType);
            }
        });
    }

    /**
     * Opens the picker at today's date and limits the selectable range by passenger type. Any
     * exception while building or showing it is logged and turned into a null return; the caller
     * ignores the result either way.
     */
    private DatePickerDialog showDatePicker(final PassengerHolder holder, final int passengerType) {

        DatePickerDialog datePickerDialog = null;
        try {
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

            datePickerDialog = new DatePickerDialog(context, 0,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            String chosen_year = String.valueOf(year);
                            // DatePicker months are zero-based, hence the +1; the text is
                            // day/month/year without zero padding, so 5 March 2010 becomes
                            // "5/3/2010".
                            String chosen_month = String.valueOf(monthOfYear+1);
                            String chosen_day = String.valueOf(dayOfMonth);
                            holder.dobView.setText(chosen_day + "/" + chosen_month + "/" + chosen_year);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            // Not cancelable, so the back key and taps outside do not dismiss it.
            datePickerDialog.setCancelable(false);
            datePickerDialog.setTitle("Select D.O.B ");
            // Adult: the latest allowed date is twelve years and one day ago, so someone turning
            // 12 today cannot be picked.
            if(passengerType == 1) {
                Calendar calendar2 = Calendar.getInstance();
                calendar2.add(Calendar.YEAR, -12);
                calendar2.add(Calendar.DAY_OF_MONTH, -1);
                datePickerDialog.getDatePicker().setMaxDate(calendar2.getTimeInMillis());
            } else if(passengerType == 2) {
                // Child: the latest date is two years ago; the same calendar then moves back ten
                // more years, so the earliest date is twelve years ago.
                Calendar calendar2 = Calendar.getInstance();
                calendar2.add(Calendar.YEAR, -2);
                datePickerDialog.getDatePicker().setMaxDate(calendar2.getTimeInMillis());
                calendar2.add(Calendar.YEAR, -10);
                datePickerDialog.getDatePicker().setMinDate(calendar2.getTimeInMillis());
            } else if(passengerType == 3) {
                // Infant: from one day after the date two years ago up to today, so a child
                // turning 2 today is excluded.
                Calendar calendar2 = Calendar.getInstance();
                datePickerDialog.getDatePicker().setMaxDate(calendar2.getTimeInMillis());
                calendar2.add(Calendar.YEAR, -2);
                calendar2.add(Calendar.DAY_OF_MONTH, 1);
                datePickerDialog.getDatePicker().setMinDate(calendar2.getTimeInMillis());
            }

            datePickerDialog.show();

        }catch(Exception e){
            Log.e("dob picker error", "An error occured while showing Date Picker\n\n Error Details:\n"+e.toString());
            return null;
        }

        return datePickerDialog;
    }

    /**
     * Holds a row's views so recycled rows skip findViewById.
     */
    class PassengerHolder {
        TextView labelView;
        EditText firstNameView;
        EditText lastNameView;
        EditText dobView;
        RadioGroup genderGroup;
    }
}

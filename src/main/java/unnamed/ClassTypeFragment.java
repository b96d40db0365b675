/*
 * Lets the user pick one of three classes, numbered 1 to 3, and sends the number back to the
 * target fragment with request code 1201 when Confirm is pressed. The radio listener keeps
 * selectedClass in step with the checked button, and the initial choice comes from the classType
 * argument.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class ClassTypeFragment extends SoftInputDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Button confirmButton;
    private RadioGroup classGroup;
    private RadioButton classOneButton, classTwoButton, classThreeButton;

    /**
     * Stays 0 until a radio button is checked, so confirming with nothing selected returns
     * classType 0.
     */
    private int selectedClass;

    public ClassTypeFragment() {
        // Empty constructor required for DialogFragment
    }

    public static ClassTypeFragment newInstance(Bundle data) {
        ClassTypeFragment type = new ClassTypeFragment();
        type.setArguments(data);

        return type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_type, container, false);

        confirmButton = view.findViewById(R.id.confirmButton);
        classGroup = view.findViewById(R.id.classGroup);
        classOneButton = view.findViewById(R.id.classEconomy);
        classTwoButton = view.findViewById(R.id.classBusiness);
        classThreeButton = view.findViewById(R.id.classFirst);

        // The listener is attached before the argument is applied, so setChecked below also runs
        // onCheckedChanged and fills selectedClass. In the reverse order, a preselected class
        // would still be returned as 0.
        classGroup.setOnCheckedChangeListener(this);
        confirmButton.setOnClickListener(this);

        if (getArguments() != null) {
            int selectedId = getArguments().getInt("classType");

            // A value outside 1 to 3, or a missing key read as 0, leaves every button unchecked.
            if (selectedId == 1)
                classOneButton.setChecked(true);
            else if (selectedId == 2)
                classTwoButton.setChecked(true);
            else if (selectedId == 3)
                classThreeButton.setChecked(true);
        }

        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (id == R.id.classEconomy)
            selectedClass = 1;
        else if (id == R.id.classBusiness)
            selectedClass = 2;
        else if (id == R.id.classFirst)
            selectedClass = 3;
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            // get selected ID
            Intent data = new Intent();
            Bundle result = new Bundle();
            result.putInt("classType", selectedClass);
            data.putExtra("screen_data", result);

            // send data to requester window
            getTargetFragment().onActivityResult(1201, Activity.RESULT_OK, data);

            dismiss();
        }
    }

}

/*
 * Edits adult, child and infant counts within fixed limits and returns them to the target fragment
 * with request code 1200. Each plus or minus button changes one counter in onClick and may trim
 * another to keep the rules. refreshCounts then copies all three counts into the text views.
 * Cancel closes without returning anything.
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
import android.widget.TextView;

public class PassengerCountFragment extends SoftInputDialogFragment implements View.OnClickListener {

    /**
     * maxPassengers caps adults plus children at 9. Infants are not counted toward that cap and
     * are limited by the number of adults instead.
     */
    private int maxPassengers = 9, minAdults = 0, minChildren = 0;
    /**
     * These defaults apply only when the dialog has no arguments; otherwise readArguments
     * overwrites all three.
     */
    private int adultCount = 1, childCount = 0, infantCount = 0;
    private Button adultsDecrementButton, adultsIncrementButton, childrenDecrementButton, childrenIncrementButton,
                   infantsDecrementButton, infantsIncrementButton, cancelButton, doneButton;
    private TextView adultsText, childrenText, infantsText;

    public PassengerCountFragment() {
        // Empty constructor required for DialogFragment
    }

    public static PassengerCountFragment newInstance(Bundle data) {
        PassengerCountFragment count = new PassengerCountFragment();
        count.setArguments(data);

        return count;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passenger_count, container, false);

        adultsDecrementButton = view.findViewById(R.id.adultsDecrementButton);
        adultsIncrementButton = view.findViewById(R.id.adultsIncrementButton);
        childrenDecrementButton = view.findViewById(R.id.childrenDecrementButton);
        childrenIncrementButton = view.findViewById(R.id.childrenIncrementButton);
        infantsDecrementButton = view.findViewById(R.id.infantsDecrementButton);
        infantsIncrementButton = view.findViewById(R.id.infantsIncrementButton);
        cancelButton = view.findViewById(R.id.cancelButton);
        doneButton = view.findViewById(R.id.doneButton);

        adultsText = view.findViewById(R.id.adultsText);
        childrenText = view.findViewById(R.id.childrenText);
        infantsText = view.findViewById(R.id.infantsText);

        adultsDecrementButton.setOnClickListener(this);
        adultsIncrementButton.setOnClickListener(this);
        childrenDecrementButton.setOnClickListener(this);
        childrenIncrementButton.setOnClickListener(this);
        infantsDecrementButton.setOnClickListener(this);
        infantsIncrementButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        readArguments();

        return view;
    }

    private void readArguments() {
        if (getArguments() != null) {
            // getInt yields 0 for an absent key, so each missing count starts at 0 rather than at
            // the defaults above.
            adultCount = getArguments().getInt("adCount");
            childCount = getArguments().getInt("chCount");
            infantCount = getArguments().getInt("inCount");

            // This branch is the only place the text views are written on open; without arguments
            // they keep the text from the layout.
            refreshCounts();
        }
    }

    private void refreshCounts() {
        adultsText.setText(adultCount + "");
        childrenText.setText(childCount + "");
        infantsText.setText(infantCount + "");
    }

    @Override
    public void onClick(View view) {
        if (view == adultsDecrementButton) {
            // This button never takes adults below 1, and infants are pulled down with them: 2
            // adults and 2 infants become 1 and 1.
            adultCount = adultCount > 1 ? --adultCount : adultCount;
            infantCount = infantCount > adultCount ? --infantCount : infantCount;
            refreshCounts();
        } else if (view == adultsIncrementButton) {
            adultCount = adultCount < (maxPassengers) ? ++adultCount : adultCount;
            // Raising adults can push the total over 9, so one child is dropped: 8 adults and 1
            // child become 9 adults and 0 children.
            childCount = (adultCount + childCount) > (maxPassengers) ? --childCount : childCount;
            refreshCounts();
        } else if (view == childrenDecrementButton) {
            childCount = childCount > 0 ? --childCount : childCount;
            refreshCounts();
        } else if (view == childrenIncrementButton) {
            // A child is added only while adults plus children stay under 9, so 7 adults and 2
            // children stay unchanged.
            childCount = (childCount + adultCount) < (maxPassengers) ? ++childCount : childCount;
            refreshCounts();
        } else if (view == infantsDecrementButton) {
            infantCount = infantCount > 0 ? --infantCount : infantCount;
            refreshCounts();
        } else if (view == infantsIncrementButton) {
            // Infants may rise only to the adult count; for example, 2 adults allow at most 2
            // infants.
            infantCount = infantCount < adultCount ? ++infantCount : infantCount;
            refreshCounts();
        } else if (view == cancelButton) {
            dismiss();
        } else if (view == doneButton) {
            // return the data
            Intent data = new Intent();
            // The keys match the ones readArguments reads, so the result Bundle has the same shape
            // as the arguments.
            Bundle result = new Bundle();
            result.putInt("adCount", adultCount);
            result.putInt("chCount", childCount);
            result.putInt("inCount", infantCount);
            data.putExtra("screen_data", result);

            // send data to requester window
            getTargetFragment().onActivityResult(1200, Activity.RESULT_OK, data);

            dismiss();
        }
    }
}

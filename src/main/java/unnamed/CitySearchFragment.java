/*
 * Shows a searchable list of airports passed in the arguments and returns the one the user taps to
 * the target fragment. setupAdapter reads the AirportResponse and the leave_type flag. Each text
 * change re-filters the adapter, and onItemClick packs the chosen Airport with a direction tag
 * before closing the dialog.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

public class CitySearchFragment extends SoftInputDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created in setupAdapter and used by the text watcher for filtering, so it has to exist
     * before any typing happens.
     */
    private AirportListAdapter cityAdapter;
    private ImageButton backButton;
    private EditText searchInput;
    private ListView resultList;

    private String leaveType;

    public CitySearchFragment() {
        // Empty constructor required for DialogFragment
    }

    public static CitySearchFragment newInstance(Bundle data) {
        CitySearchFragment search = new CitySearchFragment();
        search.setArguments(data);

        return search;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_search, container, false);

        backButton = view.findViewById(R.id.backButton);
        searchInput = view.findViewById(R.id.searchInput);
        resultList = view.findViewById(R.id.resultList);

        TextView emptyView = view.findViewById(android.R.id.empty);
        resultList.setEmptyView(emptyView);
        resultList.setOnItemClickListener(this);
        backButton.setOnClickListener(this);

        // Runs before the text watcher is attached, so the adapter is already in place when the
        // first filter call arrives.
        setupAdapter();

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is passed as the filter constraint on every edit; the
                // matching itself is done by the Filter that AirportListAdapter supplies.
                cityAdapter.getFilter().filter(s.toString());
            }
        });

        return view;
    }

    private void setupAdapter() {
        if (getArguments() != null) {
            Bundle args = getArguments();
            Parcelable result = args.getParcelable("book_city");
            // A leave_type of "F", in any case, marks the origin field. Every other value is
            // treated as the destination, both here for the hint and in onItemClick for the
            // returned type.
            leaveType = args.getString("leave_type");
            if (leaveType.equalsIgnoreCase("F")){
                searchInput.setHint("Origin name or Code");
            }else{
                searchInput.setHint("Destination name or Code");
            }

            // Only an AirportResponse fills the list; anything else leads to dismiss() instead.
            if (result != null && result instanceof AirportResponse) {
                AirportResponse response = (AirportResponse) result;
                cityAdapter = new AirportListAdapter(context, response);

                resultList.setAdapter(cityAdapter);
            } else {
                // go back
                dismiss();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped row through the list's own adapter and casts it to Airport.
        Airport airport = ((Airport) parent.getAdapter().getItem(position));
        // The result goes back under request code 1202 with type "F" or "To". A target fragment
        // must have been set, because a null getTargetFragment() makes that call throw before
        // dismiss().
        Intent data = new Intent();
        data.putExtra("screen_data", airport);

        if (leaveType.equalsIgnoreCase("F")){
            data.putExtra("type","F");
        }else{
            data.putExtra("type","To");
        }

        // send data to requester window
        getTargetFragment().onActivityResult(1202, Activity.RESULT_OK, data);

        dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            dismiss();
        }
    }

}

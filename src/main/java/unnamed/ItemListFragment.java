/*
 * Shows the billers carried in a BillerPayload argument as a list, returns the one the user taps
 * to the target fragment with request code 1122, then closes. The back button closes the dialog
 * without returning anything.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

public class ItemListFragment extends SoftInputDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageButton backButton;
    private ListView resultList;

    public ItemListFragment() {
        // Empty constructor required for DialogFragment
    }

    public static ItemListFragment newInstance(Bundle data) {
        ItemListFragment fragment = new ItemListFragment();
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        resultList = view.findViewById(R.id.resultList);
        TextView emptyView = view.findViewById(android.R.id.empty);
        backButton = view.findViewById(R.id.backButton);

        resultList.setEmptyView(emptyView);
        resultList.setOnItemClickListener(this);
        backButton.setOnClickListener(this);

        // setup biller list
        setupList();

        return view;
    }

    private void setupList() {
        // Without a "screen_data" BillerPayload no adapter is set and dismiss() is called.
        if (getArguments() != null && getArguments().getParcelable("screen_data") != null) {
            BillerPayload payload = getArguments().getParcelable("screen_data");

            // prepare list
            LogoListAdapter adapter = new LogoListAdapter(getContext(), payload.getBillerList());
            // LogoListAdapter wraps the payload's biller list; when it has no rows, the list shows
            // the empty view set in onCreateView.
            resultList.setAdapter(adapter);
        } else {
            // go back
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is read back from the parent and cast, which relies on setupList having
        // installed a LogoListAdapter; itemAt(position) supplies the BillerInfo to return.
        LogoListAdapter adapter = (LogoListAdapter) parent.getAdapter();
        BillerInfo info = adapter.itemAt(position);
        // The chosen BillerInfo goes back under "screen_data". The caller must have set a target
        // fragment, since a null one makes the onActivityResult call throw before dismiss().
        Intent data = new Intent();
        data.putExtra("screen_data", info);

        // send data to requester window
        getTargetFragment().onActivityResult(1122, Activity.RESULT_OK, data);

        dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            dismiss();
        }
    }

}

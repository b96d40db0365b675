/*
 * Lists bookings from the "txn_model" argument, sorted by Transaction.dateComparator. Tapping a
 * row opens a TravelDetailFragment dialog for that booking, with this fragment as its target.
 * onActivityResult then relays what comes back. For code 1002 it forwards the CancelResponse
 * through listener.onResult with code 28. For code 1003 it shows the response's status message and
 * sends code 12 when the dialog button is pressed.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

public class TransactionListFragment extends FormFragment implements AdapterView.OnItemClickListener {
    private ListView transactionList;

    public static TransactionListFragment newInstance(Bundle args) {
        TransactionListFragment fragment = new TransactionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup container, Bundle savedInstanceState) {
        View rootView = i.inflate(R.layout.fragment_txn_list, container, false);

        transactionList = rootView.findViewById(R.id.transactions_list);
        transactionList.setEmptyView(rootView.findViewById(R.id.transactions_empty_container));

        transactionList.setOnItemClickListener(this);

        showTransactions();

        return rootView;
    }

    private void showTransactions() {
        if (getArguments() == null) return;

        ArrayList model = getArguments().getParcelableArrayList("txn_model");

        if (model == null) return;

        // Sorting happens in place before the adapter is built, so adapter positions follow the
        // sorted order that onItemClick relies on.
        Collections.sort(model, Transaction.dateComparator);
        transactionList.setAdapter(new BookingListAdapter(getContext(), model));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // The tapped row's Transaction is read from the adapter's own list by position.
        Transaction t = ((BookingListAdapter) parent.getAdapter()).getItems().get(i);

        Bundle b = new Bundle();
        b.putParcelable("screen_data", t);

        TravelDetailFragment dialog = TravelDetailFragment.newInstance(b);
        // Code 1002 routes the dialog's result back to this fragment's onActivityResult.
        dialog.setTargetFragment(this, 1002);
        dialog.show(getFragmentManager(), "txn_hist_more");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, or with other request codes, only reach the superclass
        // call.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            CancelResponse r = data.getParcelableExtra("screen_data");

            Bundle bundle = new Bundle();
            bundle.putParcelable("screen_data", r);

            // Code 28 is sent with the response as received; this fragment does not inspect it.
            listener.onResult(28, bundle);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            CancelResponse r = data.getParcelableExtra("screen_data");

            AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.label_info), r.getStatusMsg(),
                    false, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Code 12 carries a null bundle and is sent only from the dialog's
                            // button handler.
                            listener.onResult(12, null);
                        }
                    });
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}

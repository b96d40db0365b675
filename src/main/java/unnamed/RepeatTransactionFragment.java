/*
 * Lists past successful recharges passed in the "txn_model" argument and lets the user pick one to
 * repeat. showSuccessfulRecharges filters the list in place before handing it to the adapter.
 * onItemClick copies the tapped recharge into a "screen_data" bundle, maps its type to a
 * screen_type and calls listener.onResult with code 4. For electricity and for any unmapped type
 * it shows an info dialog instead.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public class RepeatTransactionFragment extends FormFragment implements AdapterView.OnItemClickListener {
    private ListView repeatList;

    public static RepeatTransactionFragment newInstance(Bundle args) {
        RepeatTransactionFragment fragment = new RepeatTransactionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup container, Bundle savedInstanceState) {
        View rootView = i.inflate(R.layout.fragment_txn_list, container, false);

        repeatList = rootView.findViewById(R.id.transactions_list);
        // AdapterView shows the empty view while the adapter is null or empty, which covers every
        // early return below.
        repeatList.setEmptyView(rootView.findViewById(R.id.transactions_empty_container));

        repeatList.setOnItemClickListener(this);

        showSuccessfulRecharges();

        return rootView;
    }

    private void showSuccessfulRecharges() {
        if (getArguments() == null) return;

        ArrayList model = getArguments().getParcelableArrayList("txn_model");

        if (model == null) return;

        // Only a RechargeItemList is displayed; any other list type leaves the adapter unset and
        // the empty view showing.
        if (model instanceof RechargeItemList) {
            RechargeItemList list = (RechargeItemList) model;

            // keep only successful recharges
            for (Iterator<RechargeItem> it = list.iterator(); it.hasNext(); ) {
                RechargeItem current = it.next();

                // The match ignores case, so "SUCCESS" and "success" are kept, and removal goes
                // through the iterator to avoid a ConcurrentModificationException.
                if (!current.getStatus().equalsIgnoreCase("Success")) {
                    it.remove();
                }
            }

            repeatList.setAdapter(new RechargeListAdapter(getContext(), list));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        TextView txt = view.findViewById(R.id.textStatus);

        Bundle b = new Bundle();
        Bundle bDetails = new Bundle();

        // The item comes from the adapter, so the position indexes the filtered list.
        final RechargeItem item = ((RechargeItem) parent.getAdapter().getItem(i));

        bDetails.putString("mobile", item.getRechargeNumber());
        // Concatenating with "" turns the numeric amount into text.
        bDetails.putString("amount", item.getRechargeAmt() + "");
        bDetails.putString("rechType", item.getRechargeType());
        bDetails.putString("rechOperator", item.getRechargeOperator());
        bDetails.putString("rechCircle", item.getRechargeCircle());

        // Electricity is checked before the type mapping; the dialog's button handler does
        // nothing, so the dialog just closes and no result is sent.
        if (item.getRechargeType().equalsIgnoreCase("Electricity")) {
            AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.label_info), "Repeat option not available yet for electricity.",
                    true, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });

            return;
        }

        b.putBundle("screen_data", bDetails);

        // The mapping ignores case: DATACARD or Postpaid-Datacard gives 3, PREPAID or POSTPAID
        // gives 1, DTH gives 2, so a "prepaid" item gets 1.
        if (item.getRechargeType().equalsIgnoreCase("DATACARD") || item.getRechargeType().equalsIgnoreCase("Postpaid-Datacard")) {
            b.putInt("screen_type", 3);
        }  else if (item.getRechargeType().equalsIgnoreCase("PREPAID") || item.getRechargeType().equalsIgnoreCase("POSTPAID")){
            b.putInt("screen_type", 1);
        } else if (item.getRechargeType().equalsIgnoreCase("DTH")) {
            b.putInt("screen_type", 2);
        } else{
            AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.label_info), "Repeat option not available yet for this.",
                    true, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });

            return;
        }

        // Reached only for the three mapped groups.
        listener.onResult(4, b);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here, so every selection falls through to the superclass.
        switch (item.getItemId()) {
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}

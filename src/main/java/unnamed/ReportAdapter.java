/*
 * Shows one of three report lists in a ListView and narrows it with a text search. The constructor
 * picks a single source list by type and keeps it as allItems, while items holds what is
 * displayed. getView binds each row according to the item's runtime class. ReportFilter rebuilds a
 * list from allItems and publishResults swaps it into items and notifies the list. amount and
 * searchText are the shared helpers for money text and for the text the search looks through.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One DMT report list: type 1 transactions (FundTransfer), type 2 the agent ledger
 * (StatementEntry), type 3 the sender ledger (TransferRecord). The search matches the
 * transaction id, mobile number and account number, ignoring case.
 */
public class ReportAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * This list is never replaced after construction. Every filter pass starts from it, so an
     * earlier search never narrows a later one.
     */
    private final List<?> allItems;
    /**
     * This points at allItems until the first filter result arrives, then at the result list.
     * getCount, getItem and getView all read this field.
     */
    private List<?> items;
    private final ReportFilter filter = new ReportFilter();

    /**
     * Only the list for the given type is read; the caller passes null for the other two.
     */
    public ReportAdapter(Context context, FundTransferList transList, StatementList agentLedger, TransferRecordList senderLedger, int type) {
        this.context = context;
        // Any type other than 1 or 2 selects the sender ledger. For example, type 0 or type 7
        // reads senderLedger.
        List<?> list = type == 1 ? transList : type == 2 ? agentLedger : senderLedger;
        // A null source becomes an empty list, so getCount returns 0 instead of throwing.
        this.allItems = list != null ? list : new ArrayList<Object>();
        this.items = this.allItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ReportHolder holder;

        // A view is inflated only when no recycled row is offered. The holder caches the six
        // lookups so that later binds skip findViewById.
        if (convertView == null) {
            holder = new ReportHolder();
            vi = LayoutInflater.from(this.context).inflate(R.layout.report_list_item, null);
            holder.txnId = (TextView) vi.findViewById(R.id.report_item_txn_id);
            holder.date = (TextView) vi.findViewById(R.id.report_item_date);
            holder.account = (TextView) vi.findViewById(R.id.report_item_account);
            holder.amount = (TextView) vi.findViewById(R.id.report_item_amount);
            holder.status = (TextView) vi.findViewById(R.id.report_item_status);
            holder.narration = (TextView) vi.findViewById(R.id.report_item_narration);
            vi.setTag(holder);
        } else {
            holder = (ReportHolder) vi.getTag();
        }

        Object item = getItem(position);
        // An item of any other class matches no branch, so a recycled row keeps the text from its
        // previous bind.
        if (item instanceof FundTransfer) {
            FundTransfer txn = (FundTransfer) item;
            holder.txnId.setText(txn.getTxnid());
            holder.date.setText(txn.getPtytransdt());
            holder.account.setText(txn.getMobileno() + " / A/c No.: " + txn.getAccountno() + " / " + txn.getIfsccode());
            holder.amount.setText(amount(txn.getDramount()));
            holder.status.setText(txn.getStatus());
            // String concatenation turns a null narration or RRN into the text "null".
            holder.narration.setText(txn.getNarrartion() + " / RRN: " + txn.getBankrrn());
        } else if (item instanceof StatementEntry) {
            StatementEntry entry = (StatementEntry) item;
            holder.txnId.setText(entry.getResptxnid());
            holder.date.setText(entry.getTxnDate());
            holder.account.setText(entry.getMobileno() + " / A/c No.: " + entry.getAccountno() + " / " + entry.getIfsccode());
            // Debit and credit are formatted separately, so a missing side shows on its own as
            // "-". For example, a null credit gives "Cr -".
            holder.amount.setText("Dr " + amount(entry.getDramount()) + "  Cr " + amount(entry.getTxncredit()));
            holder.status.setText(entry.getTxntype());
            holder.narration.setText("Closing Bal : " + amount(entry.getClosingbal()));
        } else if (item instanceof TransferRecord) {
            TransferRecord record = (TransferRecord) item;
            holder.txnId.setText(record.getId());
            holder.date.setText(record.getPtytransdt());
            holder.account.setText(record.getMobileno() + " / A/c No.: " + record.getAccountno() + " / " + record.getIfsccode());
            holder.amount.setText("Dr " + amount(record.getDramount()) + "  Cr " + amount(record.getCramount()));
            holder.status.setText(record.getStatus());
            holder.narration.setText(record.getNarrartion() + " / RRN: " + record.getBankrrn());
        }
        return vi;
    }

    /**
     * A missing amount shows as "-".
     */
    private String amount(Double value) {
        if (value == null) {
            return "-";
        }
        // The symbol comes from string resources and the number from
        // DeviceInfoUtil.formatTwoDecimals, joined with one space.
        return this.context.getString(R.string.rupee_symbol) + " " + DeviceInfoUtil.formatTwoDecimals(value);
    }

    /**
     * The transaction id, mobile number and account number, joined for the search.
     */
    private String searchText(Object item) {
        if (item instanceof FundTransfer) {
            FundTransfer txn = (FundTransfer) item;
            // The fields are joined with spaces, so one query can match across the boundary of two
            // fields. A null field contributes the text "null".
            return txn.getTxnid() + " " + txn.getMobileno() + " " + txn.getAccountno();
        } else if (item instanceof StatementEntry) {
            StatementEntry entry = (StatementEntry) item;
            return entry.getResptxnid() + " " + entry.getMobileno() + " " + entry.getAccountno();
        } else if (item instanceof TransferRecord) {
            TransferRecord record = (TransferRecord) item;
            return record.getId() + " " + record.getMobileno() + " " + record.getAccountno();
        }
        // Items of any other class give an empty string, which only an empty search matches.
        return "";
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class ReportFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // constraint must not be null. An empty string matches every item, because contains
            // with an empty argument is always true.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            List<Object> nlist = new ArrayList<Object>();
            for (Object item : allItems) {
                if (searchText(item).toLowerCase().contains(filterString)) {
                    nlist.add(item);
                }
            }
            // When nothing matches, the full list is shown, as in the other list adapters.
            if (nlist.size() != 0) {
                results.values = nlist;
                results.count = nlist.size();
            } else {
                results.values = allItems;
                results.count = allItems.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs after filtering ends. items may become allItems itself when nothing
            // matched.
            items = (List<?>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Per-row cache of the six text views, stored as the row's tag.
     */
    class ReportHolder {
        TextView txnId;
        TextView date;
        TextView account;
        TextView amount;
        TextView status;
        TextView narration;
    }
}

/*
 * Shows favourite senders in a list, with a search by mobile number and an action on each row.
 * senders is the displayed list and allSenders the full one. SenderFilter builds a new list from
 * allSenders, and publishResults swaps that list into senders. getView fills in name, mobile
 * number, transfer limit and wallet balance, and the row's action view reports its position
 * through the ResultCallback given to the constructor.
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

/**
 * Sender list with mobile-number search. The row action button is reported to the caller through
 * callback.
 */
public class SenderListAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private SenderList senders;
    private final SenderList allSenders;
    private SenderFilter filter = new SenderFilter();
    /**
     * Called from row action clicks, so it must be non-null by the time a row is tapped.
     */
    private ResultCallback callback;

    public SenderListAdapter(Context context,SenderList senders, ResultCallback callback){
        this.context = context;
        this.senders = senders;
        // senders and allSenders start as the same list. allSenders is final and the filter always
        // reads it, so filtering never shrinks the source.
        this.allSenders = senders;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // Reads the displayed list, so the count shrinks while a search narrows it.
        return this.senders.size();
    }

    @Override
    public Object getItem(int position) {return getSenderAt(position);}

    @Override
    public long getItemId(int position) {
        return position;
    }

    public FavouriteSender getSenderAt(int position){return this.senders.get(position);}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        SenderHolder holder;

        // A row is inflated only when no recycled view is offered. Otherwise the holder stored as
        // the view's tag is reused.
        if (convertView == null) {
            holder = new SenderHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Reuses the beneficiary row layout with other meanings: the account number view holds
            // the mobile number, the IFSC view holds the transfer limit and the status button
            // holds the wallet balance.
            vi = inflater.inflate(R.layout.beneficiary_list_item, null);

            holder.name = (TextView)vi.findViewById(R.id.beneficiary_list_item_name);
            holder.actionView = (TextView)vi.findViewById(R.id.beneficiary_list_item_action_button);
            holder.mobileNo = (TextView)vi.findViewById(R.id.beneficiary_list_item_account_number);
            holder.transferLimit = (TextView)vi.findViewById(R.id.beneficiary_list_item_ifsc);
            holder.walletBalance = (TextView)vi.findViewById(R.id.beneficiary_list_item_status_button);

            vi.setTag(holder);
        } else holder = (SenderHolder) vi.getTag();

        final FavouriteSender item = this.getSenderAt(position);
        holder.name.setText(item.getName());
        holder.mobileNo.setText(item.getMobileno());

        // Both amounts use the rupee symbol from resources and the same two-decimal formatting.
        String s = "Transfer Limit : " + this.context.getString(R.string.rupee_symbol) + " " + DeviceInfoUtil.formatTwoDecimals(item.getTransferlimit());
        holder.transferLimit.setText(s);
        s = this.context.getString(R.string.rupee_symbol) + " " + DeviceInfoUtil.formatTwoDecimals(item.getWalletbalance());
        holder.walletBalance.setText(s);

        // Reattached on every bind so a recycled row reports its current position.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is in the currently filtered list, not in allSenders, so the
                // receiver must resolve it through getSenderAt or getItem. The second argument is
                // always null.
                callback.onResult(position,null);
            }
        });
        return vi;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class SenderFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // constraint must not be null. Only the mobile number is searched, ignoring case, so
            // names and amounts never match.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Every pass starts from the full list, never from the one currently shown.
            SenderList list = allSenders;
            int count = list.size();
            SenderList nlist = new SenderList();
            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).getMobileno();
                // Each sender's mobile number must be non-null, because toLowerCase is called on
                // it.
                if (filterableString.toLowerCase().contains(filterString)) {
                    new FavouriteSender();
                    nlist.add(list.get(i));
                }
            }
            // When nothing matches, the full list is shown
            if (nlist.size() != 0){
                results.values = nlist;
                results.count = nlist.size();
            }
            else{
                // This hands back allSenders itself, so after a search with no match senders and
                // allSenders are the same object again.
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the displayed list changes. The next filter starts again from allSenders.
            senders = (SenderList) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Per-row cache of the five views, kept as the row's tag.
     */
    class SenderHolder{
        TextView name;
        TextView mobileNo;
        TextView transferLimit;
        TextView walletBalance;
        TextView actionView;
    }
}

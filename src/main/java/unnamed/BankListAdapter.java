/*
 * Shows banks by name and, where an IFSC is present, also branch, IFSC and address, with a view
 * holder reused on recycled rows. BankFilter scans sourceItems off the UI thread and builds new
 * name-and-id copies of the matches, and publishResults points items at them and redraws. Because
 * of those copies, every search result shows names only, while the unfiltered list passed to the
 * constructor is still what sourceItems scans.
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
 * Bank list that can be narrowed by a substring of the bank name.
 */
public class BankListAdapter extends BaseAdapter implements Filterable {

    /**
     * The list shown now: the list passed to the constructor, or the latest filter result.
     */
    private BankDetailList items;
    private Context context;
    private BankFilter filter = new BankFilter();
    /**
     * The full list as given, which every search scans and which is never replaced.
     */
    private BankDetailList sourceItems;

    @Override
    public Object getItem(int i) {
        return itemAt(i);
    }

    public BankListAdapter(Context context, BankDetailList items) {
        this.context = context;
        this.items = items;
        // sourceItems keeps the full list, so each search scans all banks and not the previous
        // results.
        sourceItems = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    public BankDetail itemAt(int position) {
        // Indexes the current list, so a position taken before a filter change may now name a
        // different bank or be out of range.
        return items.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BankHolder holder = null;
        View rowView = convertView;

        if (rowView == null) {
            holder = new BankHolder();
            // The row layout is inflated with a null parent, and the holder then binds four of its
            // TextViews.
            rowView = LayoutInflater.from(context).inflate(R.layout.item_row_account_creation, null);

            holder.nameView = (TextView) rowView.findViewById(R.id.textTitle);
            holder.valueView = (TextView) rowView.findViewById(R.id.textHeading);
            holder.descriptionView = (TextView) rowView.findViewById(R.id.textLabel);
            holder.footerView = (TextView) rowView.findViewById(R.id.textFooter);

            rowView.setTag(holder);
        } else {
            holder = (BankHolder) rowView.getTag();
        }


        // The name is set on every bind, whether or not the row has an IFSC code.
        holder.nameView.setText(itemAt(position).getBankName());

        // Branch, IFSC and address are shown only when an IFSC code is present; otherwise they are
        // hidden, so a recycled row keeps none of an earlier bank's.
        if(itemAt(position).getIfscCode() != null && !itemAt(position).getIfscCode().isEmpty()) {
            holder.descriptionView.setText(itemAt(position).getIfscCode());
            holder.descriptionView.setVisibility(View.VISIBLE);

            holder.valueView.setText(itemAt(position).getBranchName());
            holder.valueView.setVisibility(View.VISIBLE);

            holder.footerView.setText(itemAt(position).getAddress());
            holder.footerView.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.GONE);
            holder.footerView.setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * Cached TextViews for one row: name, branch (valueView), IFSC (descriptionView) and address
     * (footerView).
     */
    static class BankHolder
    {
        TextView nameView;
        TextView valueView;
        TextView descriptionView;
        TextView footerView;
    }

    @Override
    public Filter getFilter() {

        return filter;
    }

    private class BankFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence query) {


            // An empty query is contained in every name, so it lists every bank again.
            query = query.toString().toLowerCase();
            FilterResults filtered = new FilterResults();
            BankDetailList list;

            BankDetailList _dynamicList = new BankDetailList();

            // sourceItems must not be null here, unlike in getCount, because size() is called on
            // it directly.
            list = sourceItems;
            int count = list.size();

            for(int i = 0; i < count; i++) {

                // Each bank name must not be null, since toLowerCase is called on it.
                if(list.get(i).getBankName().toLowerCase().contains(query)) {

                    // Results are copies holding only name and id, so filtered rows never show the
                    // branch fields.
                    BankDetail item = new BankDetail();
                    item.setBankName(list.get(i).getBankName());
                    // The id is copied with the name, so a bank picked from a filtered row can
                    // still be matched to its full record by id.
                    item.setId(list.get(i).getId());
                    _dynamicList.add(item);
                }
            }

            filtered.values = _dynamicList;
            // count is set to match values, though publishResults reads only values.
            filtered.count = _dynamicList.size();

            return filtered;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // After any search, items points to the copies and no longer to the list passed in.
            items = (BankDetailList) results.values;

            notifyDataSetChanged();
        }

    }
}

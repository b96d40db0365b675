/*
 * Binds beneficiary rows from an AccountList, and each row's status button starts a server call.
 * An "Active" row sends request 1079 at once, and a "Deactive" row opens a dialog offering delete
 * (1081) or activate (1080). The adapter is the host for those calls, so the replies come back to
 * handleEvent. A "1000" reply refills allItems in place and shows every entry again. ItemFilter
 * searches allItems across name, account number and IFSC and swaps only items.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Beneficiary list adapter with search filtering and per-row activate, deactivate and delete
 * actions. Server replies arrive in handleEvent.
 */
public class BeneficiaryAdapter extends BaseAdapter implements Filterable, ActivityHost {
    private final Context context;
    /**
     * The list shown now: either allItems or the latest filter result.
     */
    private AccountList items;
    /**
     * The full list, filtered from and refilled in place when a server reply arrives.
     */
    private AccountList allItems;
    private ItemFilter filter = new ItemFilter();
    /**
     * Starts as "" and then holds the name from the last row tapped, used in the success message.
     */
    private String beneficiaryName = "";

    public BeneficiaryAdapter(Context context, AccountList items){
        this.context = context;
        // items and allItems start as the same list. The filter always reads allItems, so
        // filtering only changes which list items points at and never drops entries from the
        // source.
        this.items = items;
        this.allItems = items;
    }

    @Override
    public int getCount() {
        // items must not be null, since size() is called on it.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {return getItemAt(position);}

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current, possibly filtered list, so they change when the filter
        // changes.
        return position;
    }

    public AccountDetails getItemAt(int position){return this.items.get(position);}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ItemHolder holder;

        if (convertView == null) {
            holder = new ItemHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // The row layout is inflated with a null parent, so its root layout parameters are not
            // applied.
            vi = inflater.inflate(R.layout.beneficiary_list_item, null);

            holder.title = (TextView)vi.findViewById(R.id.beneficiary_list_item_name);
            holder.accountNo = (TextView)vi.findViewById(R.id.beneficiary_list_item_account_number);
            holder.ifsc = (TextView)vi.findViewById(R.id.beneficiary_list_item_ifsc);
            holder.status = (TextView)vi.findViewById(R.id.beneficiary_list_item_status_button);
            // Status styling is the same for every row, so it is set once at inflation rather than
            // on each bind.
            holder.status.setPadding(5,10,5,10);
            holder.status.setTextColor(Color.parseColor("#ffffff"));
            holder.status.setGravity(Gravity.CENTER);
            holder.status.setBackground(ContextCompat.getDrawable(this.context,R.drawable.status_active_bkg));
            holder.hiddenView = (TextView)vi.findViewById(R.id.beneficiary_list_item_action_button);

            vi.setTag(holder);
        } else {
            holder = (ItemHolder) vi.getTag();
        }

        // Hidden on every bind, including recycled rows.
        holder.hiddenView.setVisibility(View.GONE);
        AccountDetails item = this.getItemAt(position);
        // The title is the name followed by the verified value in brackets, e.g. "AB" and "Y" give
        // "AB(Y)".
        holder.title.setText((item.getName() + "(" + item.getVerified()) +")");
        // getAccountNo and getIfscCode are shown after fixed labels, for example "A/c No.: 123".
        holder.accountNo.setText("A/c No.: " + item.getAccountNo());
        holder.ifsc.setText("IFSC Code: " + item.getIfscCode());
        // The status text doubles as the button label and decides which action a tap takes.
        holder.status.setText(item.getStatus());

        // Reattached on every bind because the row view is recycled and must act on its current
        // position.
        setClickListener(holder.status,position);

        return vi;
    }

    /**
     * position is an index into the current filtered list at bind time, and getItemAt resolves it
     * against that list on click.
     */
    private void setClickListener(TextView button,int position){
        // The listener reads the row's item when it is tapped, not when it is bound, so it acts on
        // whatever now sits at that position.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The same id and senderId object is used for whichever of the three requests
                    // is sent.
                    final JSONObject object = new JSONObject();
                    AccountDetails item = getItemAt(position);
                    object.put("id",item.getId());
                    object.put("senderId",item.getSenderId());
                    // Kept so the reply message in handleEvent can name the beneficiary. It holds
                    // the name from the last row tapped.
                    beneficiaryName = item.getName();
                    // An "Active" row is deactivated at once with no confirmation. A status other
                    // than "Active" or "Deactive" does nothing.
                    if(item.getStatus().equalsIgnoreCase("Active"))
                        WalletApi.deactivateBeneficiary(BeneficiaryAdapter.this,1079,object);
                    else if(item.getStatus().equalsIgnoreCase("Deactive")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Choose your action for " + beneficiaryName + ".");
                        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                WalletApi.getDeletedBeneficiaries(BeneficiaryAdapter.this, 1081, object);
                            }
                        });
                        builder.setNeutralButton("Active", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                WalletApi.activateBeneficiary(BeneficiaryAdapter.this,1080,object);
                            }
                        });
                        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        // Not cancelable, so the dialog closes only through one of its three
                        // buttons. "Close" just dismisses it.
                        builder.setCancelable(false);
                        AlertDialog dialog = builder.create();
                        // The window animation style is set before show so that it applies to this
                        // dialog.
                        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialog;
                        dialog.show();
                    }
                }catch (Exception e){
                    // JSON errors and a null status end here and are only logged.
                    ErrorLogger.log(e);
                }
            }
        });
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class ItemFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // constraint must not be null because toString is called on it. Matching ignores case.
            String filterString = constraint.toString().toLowerCase();
            // Runs on the filter's worker thread, so only new lists are built here, and the
            // displayed one changes in publishResults.
            FilterResults results = new FilterResults();
            AccountList list = allItems;
            int count = list.size();
            AccountList nlist = new AccountList();
            String filterableString = "";
            // An empty query is contained in every joined string, so every entry is copied into
            // nlist.
            for (int i = 0; i < count; i++) {
                // Name, account number and IFSC are joined with no separator, so a query can match
                // across the joins. For example, name "AB" and account "123" give "ab123...",
                // which contains "b12".
                filterableString = list.get(i).getName() +
                        list.get(i).getAccountNo() +
                        list.get(i).getIfscCode();
                if (filterableString.toLowerCase().contains(filterString)) {
                    new AccountDetails();
                    nlist.add(list.get(i));
                }
            }
            // When nothing matches, the full list is shown
            if (nlist.size() != 0){
                results.values = nlist;
                results.count = nlist.size();
            }
            else{
                // This is allItems itself, not a copy, so the later refill in handleEvent shows up
                // here too.
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces only the displayed list. allItems is untouched.
            items = (AccountList) results.values;
            notifyDataSetChanged();
        }

    }

    @Override
    public void handleEvent(Object result, int responseCode, long sentTime) {
        // These three request codes are the ones sent from the row click listener.
        if((result!=null) &&
                (responseCode==1079 ||
                        responseCode==1080 ||
                        responseCode==1081)){
            if(result instanceof SenderProfile){
                SenderProfile response = (SenderProfile)result;
                // Only status code "1000" refreshes the list. Any other code just shows its
                // description.
                if(response.getStatusCode().equalsIgnoreCase("1000")){
                    // The shared list is refilled in place, so a later filter and the sender
                    // screen holding it see the fresh data. Any active filter result is dropped.
                    allItems.clear();
                    allItems.addAll(response.getBeneficiaryList());
                    // Shows the whole refilled list, and the next filter pass starts again from
                    // the same refilled list.
                    items = allItems;
                    this.notifyDataSetChanged();
                    // The message starts with the name from the last row tapped, for example "AB"
                    // followed by the status description.
                    AppUtils.showMessageDialog(this.context,beneficiaryName + " " + response.getStatusDesc());
                } else AppUtils.showMessageDialog(this.context,response.getStatusDesc());
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        // The context must be a MainActivity. Any other context throws ClassCastException.
        return (MainActivity) this.context;
    }

    /**
     * Cached row views kept in the row's tag, so a recycled row reuses them without another
     * findViewById.
     */
    class ItemHolder{
        TextView title;
        TextView accountNo;
        TextView ifsc;
        TextView status;
        TextView hiddenView;
    }
}

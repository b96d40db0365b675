/*
 * Binds PassbookEntry records into transaction rows, reading each one by position through
 * transactionAt. getView reuses rows through TransactionHolder and fills the description, date,
 * payee and id directly. formatAmount both builds the amount text and sets the matching icon on
 * the row's logo view. Each of its branches sets both outputs, so the text and the icon always
 * come from the same case.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * One row per PassbookEntry, showing description, amount with an up or down icon, date, payee and id.
 */
public class TransactionListAdapter extends BaseAdapter {

    Context context;
    /**
     * The caller's list itself; the adapter neither copies nor modifies it.
     */
    ArrayList<PassbookEntry> transactions;
    @Override
    public Object getItem(int position) {
        return transactionAt(position);
    }

    public TransactionListAdapter(Context context, ArrayList<PassbookEntry> items){
        this.context = context;
        this.transactions = items;
    }

    @Override
    public int getCount() {
        return transactions.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public PassbookEntry transactionAt(int pos){
        return transactions.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TransactionHolder holder;

        if(convertView == null){
            // The inflater comes from the system service, and a holder is built only for freshly
            // inflated rows.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            holder = new TransactionHolder();

            convertView = inflater.inflate(R.layout.item_row_transaction, null);

            holder.descView = (TextView) convertView.findViewById(R.id.txnDescription);
            holder.amountView = (TextView) convertView.findViewById(R.id.txnAmount);
            holder.dateView = (TextView) convertView.findViewById(R.id.txnDate);
            holder.payeeView = (TextView) convertView.findViewById(R.id.txnPayee);
            holder.idView = (TextView) convertView.findViewById(R.id.txnId);
            holder.logoView = (SimpleDraweeView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        }else{
            holder = (TransactionHolder)convertView.getTag();
        }

        String desc = transactionAt(position).getTxndesc();

        holder.descView.setText(desc);

        // formatAmount is also called for its effect on logoView, so the icon is rebuilt on every
        // bind and a recycled row does not keep the previous entry's arrow.
        holder.amountView.setText(String.valueOf(formatAmount(transactionAt(position), holder.logoView)));

        // The raw txndate string is passed through AppUtils.reformatDateTime before display.
        holder.dateView.setText(AppUtils.reformatDateTime(transactionAt(position).getTxndate()));

        holder.payeeView.setText(transactionAt(position).getPayeedtl());

        holder.idView.setText(transactionAt(position).getTxnid());

        return convertView;
    }

    /**
     * Credit is checked first, so an item with both credit and debit non-zero shows only the
     * credit with the up icon. When both are zero the text is empty and the icon is cleared.
     */
    private String formatAmount(PassbookEntry item, SimpleDraweeView logoView) {

        if(item.getTxncredit() != 0D) {

            // A credit of 150.0 with a debit of 0 takes this branch: the up icon is set, and 150.0
            // goes to formatTwoDecimals after the rupee symbol.
            logoView.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(context.getResources()).setPlaceholderImage(ContextCompat.getDrawable(context, R.mipmap.ic_action_up_dark)).build());

            return context.getString(R.string.rupee_symbol)+" "+ DeviceInfoUtil.formatTwoDecimals(item.getTxncredit());
        }else if(item.getTxndebit() != 0D) {
            logoView.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(context.getResources()).setPlaceholderImage(ContextCompat.getDrawable(context, R.mipmap.ic_action_down_dark)).build());

            return context.getString(R.string.rupee_symbol)+" "+DeviceInfoUtil.formatTwoDecimals(item.getTxndebit());
        }else {
            // Builds a hierarchy with no placeholder, which replaces any arrow left from a
            // recycled row.
            logoView.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(context.getResources()).build());
            return "";
        }
    }

    /**
     * Static holder caching the six child views of a row.
     */
    static class TransactionHolder {
        TextView descView;
        TextView amountView;
        TextView dateView;
        TextView payeeView;
        TextView idView;
        SimpleDraweeView logoView;
    }
}

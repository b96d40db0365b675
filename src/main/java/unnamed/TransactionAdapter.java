/*
 * Shows wallet transactions, one row per entry with no header row, using a single layout whose
 * views are cached in a holder on the view's tag. Each bind writes the id, the upper-cased
 * narration and the remark, colours the status text and picks an icon from it, and writes credit
 * in green and debit in red.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TransactionAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference; getCount reads its current size on every call.
     */
    private final List<TransactionEntry> transactions;

    public TransactionAdapter(Context context, List<TransactionEntry> transactions){
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public int getCount() {
        // No header row, so positions map directly to list indexes.
        return this.transactions.size();
    }

    @Override
    public Object getItem(int position) {return this.getTransactionAt(position);}

    @Override
    public long getItemId(int position) {
        return position;
    }

    public TransactionEntry getTransactionAt(int position){
        return this.transactions.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        TransactionHolder holder;

        if (convertView == null) {

            holder = new TransactionHolder();
            vi = LayoutInflater.from(this.context).inflate(R.layout.transaction_list_item, null);

            holder.transactionNumber = (TextView) vi.findViewById(R.id.transaction_list_item_transaction_number);
            holder.transactionType = (TextView) vi.findViewById(R.id.transaction_list_item_transaction_type);
            holder.status = (TextView) vi.findViewById(R.id.transaction_list_item_status);
            holder.remark = (TextView) vi.findViewById(R.id.transaction_list_item_remark);
            holder.creditAmount = (TextView) vi.findViewById(R.id.transaction_list_item_credit_amount);
            holder.debitAmount = (TextView) vi.findViewById(R.id.transaction_list_item_debit_amount);
            holder.statusIcon = (ImageView) vi.findViewById(R.id.transaction_list_item_status_image);

            vi.setTag(holder);
        } else {

            holder = (TransactionHolder) vi.getTag();
        }

        TransactionEntry transaction = this.getTransactionAt(position);

        holder.transactionNumber.setText("Transaction Number : " + transaction.getId());
        holder.transactionType.setText("Transaction Type : " + transaction.getNarrartion().toUpperCase());
        holder.remark.setText("Remark : " + transaction.getRemark());
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        SpannableString string2 = new SpannableString(transaction.getStatus());

        // Case-insensitive choice: "FAILED" gives red and ic_red, "success" gives green and
        // green_ok, and any other value, e.g. "pending", gives the same green with the answered
        // icon.
        int color = 0;
        if (transaction.getStatus().equalsIgnoreCase("failed")) {
            color = Color.parseColor("#fd5c5c");
            holder.statusIcon.setImageResource(R.drawable.ic_red);
        } else if (transaction.getStatus().equalsIgnoreCase("Success")) {
            color = Color.parseColor("#09ac63");
            holder.statusIcon.setImageResource(R.drawable.green_ok);
        } else {
            color = Color.parseColor("#09ac63");
            holder.statusIcon.setImageResource(R.drawable.answered);
        }
        // The span runs from 0 to the status length on the status string alone, so the "Status : "
        // prefix added after it keeps the default colour.
        string2.setSpan(new ForegroundColorSpan(color), 0, transaction.getStatus().length(), 0);

        builder2.append("Status : ");
        builder2.append(string2);
        // The SPANNABLE buffer type lets the colour span display.
        holder.status.setText(builder2, TextView.BufferType.SPANNABLE);

        String pn = "Credit Amount : " + this.context.getString(R.string.rupee_symbol) + " " + DeviceInfoUtil.formatTwoDecimals(transaction.getCrAmount());
        // The colour comes from an HTML font tag that Html.fromHtml turns into a span, so the
        // whole label, prefix included, is coloured.
        String pns = "<font color=\"#09ac63\">" + pn + "</font>";
        holder.creditAmount.setText(Html.fromHtml(pns), TextView.BufferType.SPANNABLE);

        // pn and pns are reused for the debit line, with red in place of green.
        pn = "Debit Amount : " + this.context.getString(R.string.rupee_symbol) + " " + DeviceInfoUtil.formatTwoDecimals(transaction.getDrAmount());
        pns = "<font color=\"#fd5c5c\">" + pn + "</font>";
        holder.debitAmount.setText(Html.fromHtml(pns), TextView.BufferType.SPANNABLE);

        return vi;
    }

    class TransactionHolder{
        TextView transactionNumber;
        TextView transactionType;
        TextView status;
        TextView remark;
        TextView creditAmount;
        TextView debitAmount;
        ImageView statusIcon;
    }
}

/*
 * Backs a list whose first row is a deposit-request form and whose other rows show deposit
 * records. getView picks one of two layouts by view type and keeps each layout's child views in a
 * holder stored as the view's tag, so recycled views skip the lookups. Submitting the form checks
 * the spinners and fields in order, stops at the first one that fails, builds a JSON request and
 * passes it to WalletApi with code 1074 and this adapter as host. handleEvent takes replies
 * carrying that same code and, on status "1000", inserts the returned record at the front of the
 * list and redraws.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnolio.oxymoney.OxyHome;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements ActivityHost so it can be handed to WalletApi; getHostActivity and handleEvent are
 * the two callbacks it supplies.
 */
public class PaymentAdapter extends BaseAdapter implements ActivityHost{
    private final Context context;
    /**
     * Held by reference, not copied, and handleEvent inserts into it, so the caller's list changes
     * too and must allow add(0, …).
     */
    private final List<DepositRecord> payments;

    public PaymentAdapter(Context context, List<DepositRecord> payments){
        this.context = context;
        this.payments = payments;
    }

    // The first row is the submit form, followed by the records
    @Override
    public int getCount() {
        // With an empty list this is still 1, so the form row always shows.
        return this.payments.size()+1;
    }

    @Override
    public Object getItem(int position) {return this.getPaymentAt(position);}

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift by one for every record after an insert at index 0.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values of getItemViewType, so a recycled view always comes from the same
        // row type and its tag casts to the holder that getView expects.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0) return 0;
        else return 1;
    }

    public DepositRecord getPaymentAt(int position){
        // Row 0 gets a fresh empty record for the form; later rows shift down by one, e.g.
        // position 3 reads payments.get(2).
        if(position==0) return new DepositRecord();
        else return this.payments.get(position-1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        FormHolder holder;
        PaymentHolder paymentHolder;

        if(getItemViewType(position)==0) {

            if (convertView == null) {
                holder = new FormHolder();
                vi = LayoutInflater.from(this.context).inflate(R.layout.payment_submit_details, null);
                holder.amount = (EditText) vi.findViewById(R.id.payment_amount);
                holder.branch = (EditText) vi.findViewById(R.id.payment_branch);
                holder.txnId = (EditText) vi.findViewById(R.id.payment_txn);
                holder.submit = (Button) vi.findViewById(R.id.payment_submit);
                holder.bankSpinner = (Spinner) vi.findViewById(R.id.add_payment_bank_spinner);
                holder.typeSpinner = (Spinner) vi.findViewById(R.id.add_payment_type_spinner);
                vi.setTag(holder);
            } else {
                holder = (FormHolder) vi.getTag();
            }

            // Runs on every bind, replacing any earlier listener, so the click always reads the
            // holder of the view being shown.
            setSubmitListener(holder,position);

        }else if(getItemViewType(position)==1){

            if (convertView == null) {
                paymentHolder = new PaymentHolder();
                vi = LayoutInflater.from(this.context).inflate(R.layout.payment_details, null);
                paymentHolder.bankName = (TextView) vi.findViewById(R.id.payment_details_bank_name);
                paymentHolder.depositIdType = (TextView) vi.findViewById(R.id.payment_details_deposit_id_type);
                paymentHolder.neftRefNo = (TextView) vi.findViewById(R.id.payment_details_neftRefNo);
                paymentHolder.amount = (TextView) vi.findViewById(R.id.payment_details_amount);
                paymentHolder.branchName = (TextView) vi.findViewById(R.id.payment_details_branch_name);
                paymentHolder.status = (TextView) vi.findViewById(R.id.payment_details_status);
                vi.setTag(paymentHolder);
            } else {
                paymentHolder = (PaymentHolder) vi.getTag();
            }

            // Record rows set every field on each bind, so a recycled view keeps no text from its
            // previous record.
            DepositRecord record = this.getPaymentAt(position);
            paymentHolder.bankName.setText(record.getBankName());
            paymentHolder.branchName.setText(record.getBranchName());
            paymentHolder.status.setText(record.getStatus());
            paymentHolder.neftRefNo.setText(record.getNeftRefNo());
            // Joins id and type with a slash, e.g. id 12 and type "NEFT" give "12/NEFT".
            paymentHolder.depositIdType.setText(record.getDepositId() + "/" + record.getType());
            // No space separates the rupee_symbol string from the formatted amount.
            paymentHolder.amount.setText(this.context.getString(R.string.rupee_symbol) + DeviceInfoUtil.formatTwoDecimals(record.getAmount()));
        }

        return vi;
    }

    private void setSubmitListener(final FormHolder holder, int position){
        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 of each spinner counts as nothing chosen; instead of submitting, the
                // click opens that spinner. Type is checked before bank.
                if(holder.typeSpinner.getSelectedItemPosition()==0){
                    holder.typeSpinner.performClick();
                    return;
                }
                if(holder.bankSpinner.getSelectedItemPosition()==0){
                    holder.bankSpinner.performClick();
                    return;
                }
                // The trimmed amount must be a number of at least 1, e.g. "0.5" and "." are rejected
                // and "1" passes.
                if (!holder.amount.getText().toString().trim().matches("[0-9]+\\.?[0-9]*|\\.[0-9]+") ||
                        Double.valueOf(holder.amount.getText().toString().trim())<1) {
                    // Because || short-circuits, Double.valueOf runs only on text the pattern
                    // accepts, so it cannot throw a NumberFormatException here.
                    holder.amount.setError("Enter valid amount.");
                    holder.amount.requestFocus();
                    return;
                }
                if (holder.branch.getText().toString().trim().isEmpty()) {
                    holder.branch.setError("Enter branch name.");
                    holder.branch.requestFocus();
                    return;
                }
                if (holder.txnId.getText().toString().trim().isEmpty()) {
                    holder.txnId.setError("Enter txn id.");
                    holder.txnId.requestFocus();
                    return;
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("aggreatorId", "YOUR_AGGREGATOR_ID");
                    // MainActivity.currentUser is static and must be set before a submit; any
                    // exception in this block is only logged, and the form keeps its values.
                    object.put("walletId", MainActivity.currentUser.getWalletid());
                    object.put("userId", MainActivity.currentUser.getId());
                    // The spinners' display text is sent as is, not their index.
                    object.put("type", holder.typeSpinner.getSelectedItem().toString());
                    // The amount goes out as the trimmed text, not the parsed double, e.g.
                    // "100.50" stays "100.50".
                    object.put("amount", holder.amount.getText().toString().trim());
                    object.put("neftRefNo", holder.txnId.getText().toString().trim());
                    object.put("bankName", holder.bankSpinner.getSelectedItem().toString());
                    object.put("branchName", holder.branch.getText().toString().trim());
                    // Code 1074 is how handleEvent recognises the reply to this request.
                    WalletApi.requestCashDeposit(PaymentAdapter.this, 1074, object);
                    // Resetting to index 0 puts both spinners back on the placeholder, so the next
                    // submit must choose again. The reset happens once the request call returns,
                    // not when its reply arrives.
                    holder.bankSpinner.setSelection(0,true);
                    holder.typeSpinner.setSelection(0,true);
                    holder.amount.setText("");
                    holder.branch.setText("");
                    holder.txnId.setText("");
                    holder.txnId.clearFocus();
                } catch (Exception e) {
                    // Failures are logged only, with no message to the user.
                    ErrorLogger.log(e);
                }
            }
        });
    }

    @Override
    public void handleEvent(Object result, int responseCode, long sentTime) {
        // Null results and replies with other codes are ignored.
        if((result!=null) && responseCode==1074){
            if(result instanceof DepositRecord){
                DepositRecord response = (DepositRecord)result;
                if(response.getStatusCode().equalsIgnoreCase("1000")){
                    // Index 0 of the list is position 1 of the adapter, so the new record appears
                    // directly under the form.
                    this.payments.add(0, response);
                    this.notifyDataSetChanged();
                    AppUtils.showMessageDialog(this.context,"Request successfully completed.");
                } else AppUtils.showMessageDialog(this.context,"Request not completed.");
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        // The context must be an OxyHome, or this cast throws ClassCastException.
        return (OxyHome) this.context;
    }

    /**
     * Cache of a record row's views, kept as that row's tag.
     */
    class PaymentHolder{
        TextView bankName;
        TextView depositIdType;
        TextView neftRefNo;
        TextView branchName;
        TextView amount;
        TextView status;
    }
    /**
     * Cache of the form row's views. One listener per bind reads them at click time.
     */
    class FormHolder{
        Button submit;
        EditText amount;
        EditText branch;
        EditText txnId;
        Spinner bankSpinner;
        Spinner typeSpinner;
    }
}

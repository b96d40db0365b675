/*
 * Shows a verification form in row 0 and refundable transactions below it. Verify checks that the
 * mobile has 10 characters and the mpin has 4, keeps the mobile in verifyingMobile and sends
 * request 1085. When the reply has code "1000" and a non-empty list, that list replaces the rows
 * and the mobile is copied into senderMobile. Each row's refund button sends request 1086 with
 * senderMobile and the row's id; a "3000" reply replaces the rows again, even with an empty list.
 * So refund requests depend on a verification reply having arrived first.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RefundAdapter extends BaseAdapter implements ActivityHost {
    private Context context;
    /**
     * Starts empty, so only the form shows until a verification lists rows. Replies replace the
     * list as a whole; it is never changed in place.
     */
    private List<RefundItem> refunds = new ArrayList<RefundItem>();
    /**
     * Set when a verification lists rows and sent with every refund request for them. Stays ""
     * until a verification has listed rows.
     */
    private String senderMobile = "";
    /**
     * The mobile of the verification awaiting its reply.
     */
    private String verifyingMobile = "";

    public RefundAdapter(Context context){
        this.context = context;
    }

    // The first row is the verification form, followed by the refundable items
    @Override
    public int getCount() {
        // An empty list still gives 1, so the form row is always present.
        return refunds.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return getRefundAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0) return 0;
        else return 1;
    }

    public RefundItem getRefundAt(int position){
        // Position 0 is the form; position n reads refunds.get(n - 1).
        if(position==0) return new RefundItem();
        else return this.refunds.get(position-1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        FormHolder formHolder;
        RefundHolder refundHolder;

        if(getItemViewType(position)==0){
            if (convertView == null) {
                formHolder = new FormHolder();
                vi = LayoutInflater.from(this.context).inflate(R.layout.layout_refund, null);
                formHolder.mobileField = (EditText) vi.findViewById(R.id.refund_employee_mobile);
                formHolder.mpinField = (EditText) vi.findViewById(R.id.refund_employee_mpin);
                formHolder.verifyButton = (Button) vi.findViewById(R.id.refund_verify_employee_mpin);
                vi.setTag(formHolder);
            } else {
                formHolder = (FormHolder) vi.getTag();
            }
            // Rebound on every bind, so the click reads the holder of the view on screen.
            setVerifyListener(formHolder,position);
        }else if(getItemViewType(position)==1){
            if (convertView == null) {
                refundHolder = new RefundHolder();
                vi = LayoutInflater.from(this.context).inflate(R.layout.refund_list_item, null);
                refundHolder.mobileNo = (TextView) vi.findViewById(R.id.refund_item_mobile_no);
                refundHolder.refundButton = (TextView) vi.findViewById(R.id.refund_item_refund_button);
                refundHolder.refundAmount = (TextView) vi.findViewById(R.id.refund_item_refund_amt);
                refundHolder.txnAmount = (TextView) vi.findViewById(R.id.refund_item_txn_amt);
                refundHolder.status = (TextView) vi.findViewById(R.id.refund_item_txn_status);
                refundHolder.idNarration = (TextView) vi.findViewById(R.id.refund_item_txn_id_narration);
                vi.setTag(refundHolder);
            } else {
                refundHolder = (RefundHolder) vi.getTag();
            }

            // Final so the click listener can capture it. Each bind sets a new listener, so a
            // recycled row refunds the item it now shows, not an older one.
            final RefundItem item = this.getRefundAt(position);
            refundHolder.mobileNo.setText(item.getMobileno());
            // getDramount and getTxnamount are parsed with Double.valueOf, so they must hold
            // numeric text or getView throws; e.g. "250" is parsed to 250.0 and then formatted.
            refundHolder.refundAmount.setText("Refund Amt : " + this.context.getString(R.string.rupee_symbol) + " " +
                    DeviceInfoUtil.formatTwoDecimals(Double.valueOf(item.getDramount())));
            refundHolder.txnAmount.setText("Txn Amt : " + this.context.getString(R.string.rupee_symbol) + " " +
                    DeviceInfoUtil.formatTwoDecimals(Double.valueOf(item.getTxnamount())));
            // Id and narration are joined with a slash.
            refundHolder.idNarration.setText(item.getId() + "/" + item.getNarrartion());
            refundHolder.status.setText(item.getStatus());
            refundHolder.refundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("userId", MainActivity.currentUser.getId());
                        // Sends the mobile of the verification that listed the rows, not the one
                        // shown on the row.
                        object.put("senderMobile",senderMobile);
                        object.put("txnId",item.getId());
                        // Code 1086 routes the reply to the second branch of handleEvent.
                        WalletApi.refundAgentRequest(RefundAdapter.this,1086,object);
                    }catch (Exception e){ErrorLogger.log(e);}
                }
            });
        }

        return vi;
    }

    private void setVerifyListener(final FormHolder holder, int position){
        holder.verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the trimmed length is tested, so any 10 characters pass this check.
                if (holder.mobileField.getText().toString().trim().length()!= 10) {
                    // Expects the EditText two parents below a TextInputLayout; a different layout
                    // nesting makes this cast throw.
                    TextInputLayout layout = (TextInputLayout) holder.mobileField.getParent().getParent();
                    layout.setError("Please enter valid mobile number.");
                    return;
                }
                ((TextInputLayout) holder.mobileField.getParent().getParent()).setError(null);

                // As with the mobile, any 4 characters pass.
                if (holder.mpinField.getText().toString().trim().length()!= 4) {
                    TextInputLayout layout = (TextInputLayout) holder.mpinField.getParent().getParent();
                    layout.setError("Please enter valid mpin number.");
                    return;
                }
                ((TextInputLayout) holder.mpinField.getParent().getParent()).setError(null);

                AppUtils.hideKeyboard(context);
                try {
                    // Kept until the reply, which makes it the mobile of the rows it lists.
                    verifyingMobile = holder.mobileField.getText().toString().trim();
                    JSONObject object = new JSONObject();
                    object.put("userId", MainActivity.currentUser.getId());
                    object.put("senderMobile", verifyingMobile);
                    object.put("mpin", holder.mpinField.getText().toString().trim());
                    // The fields are cleared after their values are copied into the request, so
                    // the mpin does not stay on screen.
                    holder.mpinField.setText("");
                    holder.mobileField.setText("");
                    // Code 1085 routes the reply to the first branch of handleEvent.
                    WalletApi.refundAgent(RefundAdapter.this, 1085, object);
                }catch (Exception e){ErrorLogger.log(e);}
            }
        });
    }

    @Override
    public void handleEvent(Object result, int responseCode, long sentTime) {
        // Null results and replies with other codes are ignored.
        if((result!=null) && responseCode==1085){
            if(result instanceof RefundResponse){
                RefundResponse response = (RefundResponse)result;
                if(response.getCode().equalsIgnoreCase("1000")) {
                    // An empty list keeps the current rows and the current senderMobile.
                    if(response.getRefundList().size()>0){
                        this.refunds = response.getRefundList();
                        // senderMobile is updated only here, together with the rows, so every row
                        // sends the mobile whose verification listed it.
                        this.senderMobile = verifyingMobile;
                        this.notifyDataSetChanged();
                    } else AppUtils.showMessageDialog(context,"Empty refundable list.");
                }else AppUtils.showMessageDialog(context,response.getMessage());
            }

        }else if((result!=null) && responseCode==1086){
            if(result instanceof RefundResponse){
                RefundResponse response = (RefundResponse)result;
                // "3000" marks a completed refund. Both branches replace the rows, so an empty
                // list leaves only the form.
                if(response.getCode().equalsIgnoreCase("3000")) {
                    try {
                        if(response.getRefundList().size()>0) {
                            this.refunds = response.getRefundList();
                            this.notifyDataSetChanged();
                            AppUtils.showMessageDialog(context, response.getMessage());
                        }else {
                            this.refunds = response.getRefundList();
                            this.notifyDataSetChanged();
                            AppUtils.showMessageDialog(context, response.getMessage() + " and empty refundable list." );
                        }
                    }catch (Exception e){ErrorLogger.log(e);}
                }else AppUtils.showMessageDialog(context,response.getMessage());
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        // The context must be a MainActivity, or this cast throws ClassCastException.
        return (MainActivity) context;
    }

    class FormHolder{
        EditText mobileField;
        EditText mpinField;
        Button verifyButton;
    }

    /**
     * refundButton is a TextView that acts as the row's button.
     */
    class RefundHolder{
        TextView mobileNo;
        TextView refundButton;
        TextView refundAmount;
        TextView txnAmount;
        TextView status;
        TextView idNarration;
    }
}

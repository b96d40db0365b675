/*
 * Dialog that lists passbook entries under a header chosen by type. Type 1 titles it Order History
 * and hides the balance. Any other type titles it Passbook and shows the closing balance of the
 * first entry. The list uses TransactionListAdapter and falls back to the empty view when there
 * are no items.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnolio.oxymoney.R;

import java.util.ArrayList;

public class PassbookDialog extends Dialog {

    private final int type;
    private String tag = this.getClass().getName();
    private MainActivity host = null;
    private ListView listView = null;
    private ArrayList<PassbookEntry> items = null;
    private TextView balanceView;
    public PassbookDialog(Context context, int theme, ArrayList<PassbookEntry> items, int type) {
        super(context, theme);
        this.type=type;
        // The context must be a MainActivity. It also feeds the adapter and the currency string.
        this.host = (MainActivity) context;
        this.items = items;
        this.setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.transaction_detail_screen);

        TextView balAmtView = (TextView) this.findViewById(R.id.balance_amount);
        balanceView = (TextView) this.findViewById(R.id.balance);
        listView = (ListView) this.findViewById(R.id.list_view);
        listView.setEmptyView(this.findViewById(R.id.empty_view));

        bindHeader(balAmtView, items);
        TransactionListAdapter adapter = new TransactionListAdapter(host, items);
        listView.setAdapter(adapter);
    }

    /**
     * balanceView must already be looked up in onCreate before this runs. For a non-empty
     * passbook, a first entry with closing balance 250 is shown as "Closing Balance: " followed by
     * the currency string, a space and 250.
     */
    private void bindHeader(TextView balance, ArrayList<PassbookEntry> items) {
    	if(type == 1){
    		balance.setVisibility(View.INVISIBLE);
    		balanceView.setText("Order History");
    	}else{
	        balanceView.setText("Passbook");
	        if (items.size() == 0)
	            balance.setVisibility(View.INVISIBLE);
	        else {
	            balance.setVisibility(View.VISIBLE);
	            String balAmtStr = "Closing Balance: " +host.getString(R.string.rs_card)+" "+items.get(0).getClosingBal();
	            balance.setText(balAmtStr);
	
	        }
    	}
    }

}

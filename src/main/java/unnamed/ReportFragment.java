/*
 * Shows one of three report lists with a search box that filters it. The factory stores the bundle
 * as arguments. onCreateView reads "dataType" and the "data" parcelable from them, picks the title
 * and the list for a ReportAdapter with a matching type code, and sets that adapter on the list.
 * Typing in the search box then runs the adapter's filter on the typed text, as long as an adapter
 * was created.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class ReportFragment extends FormFragment {
    private TextView titleView;
    private ListView reportList;
    private EditText searchInput;
    private ReportAdapter reportAdapter;

    public static ReportFragment newInstance(Bundle data) {
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_layout, container, false);
        this.titleView = (TextView) view.findViewById(R.id.screen_title);
        this.reportList = (ListView) view.findViewById(R.id.report_list);
        // When no adapter is set, or the adapter reports no rows, the list shows the
        // empty_list_message view instead.
        this.reportList.setEmptyView((TextView) view.findViewById(R.id.empty_list_message));
        this.searchInput = (EditText) view.findViewById(R.id.search_input);

        // Nothing is bound when getArguments() or its "data" parcelable is null, so the list shows its empty
        // view. A dataType other than "1", "2" or "3" also leaves reportAdapter null.
        if (getArguments() != null && getArguments().getParcelable("data") != null) {
            if (getArguments().getString("dataType").equalsIgnoreCase("1")) {
                this.titleView.setText("Trans. Report");
                TransactionHistory history = getArguments().getParcelable("data");
                // ReportAdapter takes three list slots and a type code, and only the slot for this
                // type is filled. For example, code 1 passes the transaction list first and null
                // for the agent and sender slots.
                this.reportAdapter = new ReportAdapter(getContext(), history.getTransList(), null, null, 1);
                this.reportList.setAdapter(this.reportAdapter);
            } else if (getArguments().getString("dataType").equalsIgnoreCase("2")) {
                this.titleView.setText("Agent Report");
                AgentLedgerQuery agentLedger = getArguments().getParcelable("data");
                this.reportAdapter = new ReportAdapter(getContext(), null, agentLedger.getAgentLedger(), null, 2);
                this.reportList.setAdapter(this.reportAdapter);
            } else if (getArguments().getString("dataType").equalsIgnoreCase("3")) {
                this.titleView.setText("Sender Report");
                SenderLedgerQuery senderLedger = getArguments().getParcelable("data");
                this.reportAdapter = new ReportAdapter(getContext(), null, null, senderLedger.getSenderLedgerList(), 3);
                this.reportList.setAdapter(this.reportAdapter);
            }
        }

        // The watcher is added even when no adapter was made, and the null check inside then skips
        // filtering.
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Filtering runs only for texts under 14 characters, so typing a 14th character
                // leaves the list filtered by the first 13. Deleting back below 14 filters again.
                if (text.length() < 14 && ReportFragment.this.reportAdapter != null) {
                    ReportFragment.this.reportAdapter.getFilter().filter(text.toString());
                }
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }
        });

        return view;
    }
}

/*
 * Lets the user pick a bank from a list passed in the arguments and hands the chosen IFSC code
 * back to the target fragment. The list comes from the "bank_list" argument, and text typed in the
 * toolbar search view filters it through the adapter's filter. Picking an entry without an IFSC
 * code switches to a branch-and-state form. Submitting that form, or a typed IFSC code, sends a
 * lookup with source 1034, and its BankDetailList result replaces the list. Picking an entry that
 * carries an IFSC code returns that code under request 1234 and closes the dialog.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.Serializable;

import org.json.JSONObject;

public class BankSearchFragment extends SoftInputDialogFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener, ActivityHost {
    private Toolbar toolbar;
    private ListView bankListView;
    private SearchView searchView;
    private EditText searchInput;
    private Button submitButton;
    private TextView selectedBankText;
    private EditText ifscInput;
    private EditText branchInput;
    private Spinner stateSpinner;
    /**
     * Id of the bank picked from an entry without an IFSC code. It is sent as "bankId" on submit
     * and stays empty until such a pick.
     */
    private String selectedBankId = "";
    /**
     * Adapter over the arguments' bank list, used by the search filter. handleEvent puts a new
     * adapter on the list view without changing this field.
     */
    private BankListAdapter bankAdapter;

    public BankSearchFragment() {
    }

    public static BankSearchFragment newInstance(Bundle bundle) {
        BankSearchFragment fragment = new BankSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bank_search_fragment, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        bankListView = view.findViewById(R.id.searchList);
        TextView emptyText = view.findViewById(android.R.id.empty);
        selectedBankText = view.findViewById(R.id.searchBankText);
        ifscInput = view.findViewById(R.id.ifscEditText);
        branchInput = view.findViewById(R.id.branchEditText);
        stateSpinner = view.findViewById(R.id.stateEditText);
        submitButton = view.findViewById(R.id.submitButton);
        bankListView.setEmptyView(emptyText);
        toolbar.setOnMenuItemClickListener(this);
        // The search view is taken below from the second-to-last item of this menu, so the lookup
        // depends on the menu's item order.
        toolbar.inflateMenu(R.menu.pin_code_search_menu);
        toolbar.setTitle("Search Bank Name");
        bankListView.setOnItemClickListener(this);
        submitButton.setOnClickListener(this);
        ifscInput.setOnClickListener(this);
        if (toolbar.getMenu().size() > 0) {
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            // Takes the action view of the second-to-last menu item; for example, with three items
            // this reads index 1.
            searchView = (SearchView) toolbar.getMenu().getItem(toolbar.getMenu().size() - 2).getActionView();
            if (null != searchView) {
                searchInput = searchView.findViewById(R.id.search_src_text);
                if (null != searchInput)
                    searchInput.setHint("Search Bank Name");
                // Ties the search view to the host activity's searchable configuration from
                // SearchManager.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                // Leaves the search view collapsed to its icon and without focus when the dialog
                // opens.
                searchView.setIconifiedByDefault(true);
                searchView.setFocusable(true);
                searchView.setIconified(true);
                searchView.requestFocusFromTouch();
                searchView.clearFocus();
            }
            // Fills the list from the arguments. If the argument is missing or of another type,
            // the dialog is dismissed.
            loadBankList();
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    Log.d("SD", "onClose");
                    return false;
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    Log.d("Sddd", "query: " + query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    Log.d("Sd", "query: " + newText);
                    // Each keystroke filters the arguments' list through the adapter's filter.
                    // Returning false keeps the search view's default handling.
                    bankAdapter.getFilter().filter(newText);
                    return false;
                }
            });
        }
        // Starts with an empty IFSC field, so validateInput sees no IFSC until the user types one.
        ifscInput.setText("");
        return view;
    }

    /**
     * Reads "bank_list" from the arguments. With no arguments at all nothing is loaded, and the
     * dialog stays open on the empty view.
     */
    private void loadBankList() {
        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable("bank_list");
            // A null value also fails instanceof, so both a missing entry and a wrong type lead to
            // dismiss.
            if (serializable != null && serializable instanceof BankDetailList) {
                BankDetailList _bankList = (BankDetailList) serializable;
                bankAdapter = new BankListAdapter(context, _bankList);
                bankListView.setAdapter(bankAdapter);
            } else {
                dismiss();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the cancel action is handled here. Other items return false and fall through.
        if (item.getItemId() == R.id.action_cancel) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the entry from the list's current adapter, which after a lookup is the one set in
        // handleEvent rather than bankAdapter.
        BankListAdapter adapter = (BankListAdapter) parent.getAdapter();
        // An entry whose IFSC code is null or empty is not returned. It switches the dialog to the
        // branch-and-state form for that bank instead.
        if (adapter.itemAt(position).getIfscCode() == null || adapter.itemAt(position).getIfscCode().isEmpty()) {
            String bankName = ((TextView) view.findViewById(R.id.textTitle)).getText().toString().trim();
            selectedBankId = adapter.itemAt(position).getId();
            selectedBankText.setText(bankName);
            submitButton.setVisibility(View.VISIBLE);
            // The casts rely on each EditText sitting two levels inside a TextInputLayout; any
            // other nesting throws ClassCastException.
            TextInputLayout textInputLayout = (TextInputLayout) ifscInput.getParent().getParent();
            textInputLayout.setVisibility(View.GONE);
            textInputLayout = (TextInputLayout) branchInput.getParent().getParent();
            textInputLayout.setVisibility(View.VISIBLE);
            stateSpinner.setVisibility(View.VISIBLE);
            // Collapses and disables the search view and hides the list while the form is shown.
            // handleEvent makes the list visible again.
            searchView.setIconified(true);
            searchView.clearFocus();
            searchView.setEnabled(false);
            branchInput.requestFocus();
            branchInput.setText("");
            bankListView.setVisibility(View.GONE);
        } else {
            // An entry with an IFSC code is final: its code and bank name go to the target
            // fragment as request 1234, so whoever shows this dialog must have set that target.
            Intent intent = new Intent();
            intent.putExtra("data", adapter.itemAt(position).getIfscCode());
            intent.putExtra("dataBankName", adapter.itemAt(position).getBankName());
            getTargetFragment().onActivityResult(1234, Activity.RESULT_OK, intent);
            dismiss();

        }
    }

    /*implement object of View.OnClickListener*/
    @Override
    public void onClick(View v) {
        // Submit builds the lookup body; the result arrives later through handleEvent with source
        // 1034.
        if (v == submitButton) {
            if (!validateInput())
                return;
            try {
                JSONObject jsonObject = new JSONObject();
                // An empty field puts null, which org.json treats as removing the key, so the body
                // then has no "ifscCode" at all.
                jsonObject.put("ifscCode", ifscInput.getText().toString().trim().isEmpty() ? null : ifscInput.getText().toString().trim());
                jsonObject.put("branchName", branchInput.getText().toString().trim());
                // The selected item is read without a check, so the spinner must have an adapter
                // with a selection.
                jsonObject.put("state", stateSpinner.getSelectedItem().toString().trim());
                jsonObject.put("bankId", selectedBankId);
                WalletApi.getBankDetailsByIfsc(this, 1034, jsonObject);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        } else if (v == ifscInput) {
            submitButton.setVisibility(View.VISIBLE);
            TextInputLayout textInputLayout = (TextInputLayout) branchInput.getParent().getParent();
            textInputLayout.setVisibility(View.GONE);
            stateSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Checks apply only when the IFSC field is empty; any IFSC text, even whitespace, passes.
     * Otherwise a bank must be chosen, meaning the label no longer reads "or" in any case, and the
     * spinner must be past position 0.
     */
    private boolean validateInput() {
        if (ifscInput.getText().toString().isEmpty()) {
            if (selectedBankText.getText().toString().equalsIgnoreCase("or")) {
                Snackbar.make(getView(), "Please select bank first.", Snackbar.LENGTH_LONG).show();
                return false;
            } else if (stateSpinner.getSelectedItemPosition() == 0) {
                Snackbar.make(getView(), "Please select state.", Snackbar.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    @Override
    public void handleEvent(Object eventData, int eventSource, long actionId) {
        // Only a BankDetailList from source 1034 replaces the list and makes it visible again.
        if (eventData != null && eventSource == 1034 && eventData instanceof BankDetailList) {
            BankDetailList bankList = (BankDetailList) eventData;
            bankListView.setVisibility(View.VISIBLE);
            bankListView.setAdapter(new BankListAdapter(this.getContext(), bankList));
        }
        // The keyboard is hidden for every event, handled or not, using the branch field's window
        // token.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(branchInput.getWindowToken(), 0);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }
}

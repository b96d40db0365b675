/*
 * Form screen for a beneficiary's name, account and bank, where the bank is picked from a
 * searchable dialog. onCreateView wires the views. A tap on the bank field sends request 1033.
 * handleEvent turns the bank list reply into a BankSearchFragment targeted back at this fragment,
 * and onActivityResult writes the chosen value into the bank field. A separate view shows and
 * hides the details section.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class SaveBeneficiaryFragment extends FormFragment implements View.OnClickListener {

    private EditText nameEdit, accountEdit, bankEdit;
    private TextView toggleView;
    private LinearLayout detailsLayout;

    public static SaveBeneficiaryFragment newInstance(Bundle bundle) {
        SaveBeneficiaryFragment fragment = new SaveBeneficiaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_beneficiary, container, false);
        toggleView = (TextView) view.findViewById(R.id.toggleView);
        nameEdit = (EditText) view.findViewById(R.id.nameEdit);
        accountEdit = (EditText) view.findViewById(R.id.accountEdit);
        bankEdit = (EditText) view.findViewById(R.id.bankEdit);
        // This replaces any earlier filters on the name field, so letters are upper-cased as they
        // are typed.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        detailsLayout = (LinearLayout) view.findViewById(R.id.details_layout);

        toggleView.setOnClickListener(this);
        // The bank field gets a click listener, so a tap on it starts the bank list request in
        // onClick.
        bankEdit.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == toggleView) {
            // Any visibility other than GONE, including INVISIBLE, is switched to GONE.
            if (detailsLayout.getVisibility() == View.GONE)
                detailsLayout.setVisibility(View.VISIBLE);
            else
                detailsLayout.setVisibility(View.GONE);
        } else if (view == bankEdit) {
            // Tapping the bank field fetches the bank list under request 1033, and the reply
            // arrives in handleEvent.
            WalletApi.getBankDetails(this, 1033, new JSONObject());
        }
    }

    @Override
    public void handleEvent(Object data, int requestCode, long requestId) {

        // A 1033 reply opens BankSearchFragment as a dialog targeted at this fragment. Its pick
        // comes back through onActivityResult under 1234.
        if (data != null && requestCode == 1033 && data instanceof BankDetailList) {
            try {
                BankDetailList response = (BankDetailList) data;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bank_list", response);
                BankSearchFragment bsf = BankSearchFragment.newInstance(bundle);
                // 1234 is the request code that onActivityResult checks for the dialog's pick.
                bsf.setTargetFragment(this, 1234);
                // The tag "bank_search" names the dialog inside the fragment manager.
                bsf.show(getFragmentManager(), "bank_search");
            }

            catch (Exception e) {
                // A failure while building or showing the dialog is only logged. The event still
                // reaches the base handler below.
                ErrorLogger.log(e);
            }
        }

        // The base handler runs for every event, including the ones handled above.
        super.handleEvent(data, requestCode, requestId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first, whatever its codes.
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 1234 is read. The "data" extra fills the bank field, and
        // "dataBankName" is only printed.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            bankEdit.setText(data.getStringExtra("data").trim());
            System.out.println(data.getStringExtra("dataBankName").trim());
        }
    }
}

/*
 * Collects the amount and the IMPS or NEFT choice for a money transfer, checks the amount against
 * the sender's limit, and asks the server for the surcharge. onResume reads the sender and
 * beneficiary from the arguments and titles the dialog. The confirm button sends the request once
 * the input is valid. handleEvent passes a successful TransactionSummary on or shows the server's
 * message, and both outcomes close the dialog.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Dialog for entering a money-transfer amount. It needs "dmt" (SenderProfile) and "dmtBenef"
 * (AccountDetails) in its arguments. Confirming requests the surcharge with source 1063, and a
 * successful result goes to the target fragment as request 3214.
 */
public class TransferAmountFragment extends SoftInputDialogFragment implements View.OnClickListener {
    private TextView titleText;
    private EditText amountInput;
    private RadioGroup transferTypeGroup;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Sender read in onResume. Confirm dismisses while it is null, and validateAmount reads its
     * transfer limit.
     */
    private SenderProfile dmtCustomer;

    public TransferAmountFragment() {
    }

    public static TransferAmountFragment newInstance(Bundle bundle) {
        TransferAmountFragment transferAmountFragment = new TransferAmountFragment();
        transferAmountFragment.setArguments(bundle);
        return transferAmountFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.transfer_amount_fragment, container, false);
        amountInput = view.findViewById(R.id.inputAmount);
        transferTypeGroup = view.findViewById(R.id.transferTypeGroup);
        titleText = view.findViewById(R.id.dialogTitle);
        cancelButton = view.findViewById(R.id.cancelButton);
        confirmButton = view.findViewById(R.id.confirmButton);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        if (getDialog() != null) {
            // Makes the dialog window's background transparent, so only the inflated layout is
            // drawn.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // Arguments are read on every resume, and the dialog closes without a "dmt" sender.
        // "dmtBenef" is read without a null check, so it must be present whenever "dmt" is.
        if (getArguments() != null && getArguments().getParcelable("dmt") != null) {
            dmtCustomer = (SenderProfile) getArguments().getParcelable("dmt");
            AccountDetails accountDetails = (AccountDetails) getArguments().getParcelable("dmtBenef");
            titleText.setText("Money transfer to " + accountDetails.getName());
        } else {
            dismiss();
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            dismiss();
        } else if (view == confirmButton) {
            if (dmtCustomer == null) {
                dismiss();
                return;
            }
            if (!validateAmount()) return;
            try {
                JSONObject param = new JSONObject();
                String transferMode;
                // Any checked id other than the IMPS radio, including none, gives NEFT.
                if (transferTypeGroup.getCheckedRadioButtonId() == R.id.impsRadio) {
                    transferMode = "IMPS";
                } else transferMode = "NEFT";
                param.put("txnAmount", amountInput.getText().toString().trim());
                // The current user's id fills both "userId" and "agentid"; the wallet and user
                // come from MainActivity.currentUser.
                param.put("walletId", MainActivity.currentUser.getWalletid());
                param.put("userId", MainActivity.currentUser.getId());
                // The same mode string is sent as "narraartion" and as "transType".
                param.put("narraartion", transferMode);
                param.put("agentid", MainActivity.currentUser.getId());
                param.put("transType",transferMode);
                WalletApi.calculateSurChargeBk(this, 1063, param);
                // The keyboard is hidden only after the request has started. If building the body
                // throws, the catch logs and the keyboard stays open.
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    /**
     * Rejects empty text and amounts above the sender's transfer limit; the limit itself is
     * allowed. With a limit of 25000, "25000" passes while "25000.5" and "" fail, and the error
     * text quotes the limit.
     */
    private boolean validateAmount() {
        if (amountInput.getText().toString().trim().length() == 0 || Double.valueOf(amountInput.getText().toString().trim()) > dmtCustomer.getTransferLimit()) {
            amountInput.setError(Html.fromHtml("<font color='red'>Please Enter Valid Amount.(Max. Rs. " + dmtCustomer.getTransferLimit() + ")</font>"));
            amountInput.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void handleEvent(Object eventData, int eventSource, long actionId) {
        // Only a TransactionSummary from source 1063 is handled. Status code "1000", compared
        // ignoring case, counts as success.
        if (eventData != null && eventSource == 1063 && eventData instanceof TransactionSummary) {
            TransactionSummary txnSummary = (TransactionSummary) eventData;
            if (txnSummary.getStatusCode().equalsIgnoreCase("1000")) {
                Intent i = new Intent();
                i.putExtra("screen_data", txnSummary);
                getTargetFragment().onActivityResult(3214, Activity.RESULT_OK, i);
                dismiss();
            } else {
                // Any other status shows the server's description and still closes this dialog.
                AppUtils.showMessageDialog(this.getContext(), txnSummary.getStatusDesc());
                dismiss();
            }
        }
        // Every event, handled here or not, is also passed to the base class.
        super.handleEvent(eventData, eventSource, actionId);
    }
}

/*
 * Lets the user enter an amount, checks it, and starts the WebViewOxy activity with that amount,
 * then reacts to the result that activity returns. onCreateView wires the button and asks for the
 * wallet balance. onClick only launches the activity after the network and amount checks pass.
 * onActivityResult reads a result_code extra, clears the amount and shows one of four dialogs, and
 * each dialog's button reports code 12 to the inherited listener.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolio.oxymoney.WebViewOxy;

public class AddMoneyFragment extends FormFragment implements View.OnClickListener {

    private EditText amountInput;
    private Button addMoneyButton;
    private TextView noticeText, balanceLabel;

    private String amount;

    public AddMoneyFragment() {
        // Empty constructor required for Fragment
    }

    public static AddMoneyFragment newInstance(Bundle data) {
        AddMoneyFragment form = new AddMoneyFragment();
        form.setArguments(data);

        return form;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_money, container, false);

        addMoneyButton = view.findViewById(R.id.addMoneyButton);
        amountInput = view.findViewById(R.id.amountInput);
        balanceLabel = view.findViewById(R.id.balanceLabel);
        noticeText = view.findViewById(R.id.noticeText);

        addMoneyButton.setOnClickListener(this);

        // The balance is requested as soon as the view exists; onActivityResult makes the same
        // call again only after a "1000" result.
        loadWalletBalance(noticeText, "false");

        // prepare
        applyButtonLabel();

        return view;
    }

    /**
     * Takes the button text from the "add_money" argument and falls back to "Add Money" when that
     * key is absent. With no arguments at all, the label set in the layout stays.
     */
    private void applyButtonLabel() {
        if (getArguments() != null) {
            String labelValue = getArguments().getString("add_money", "Add Money");

            addMoneyButton.setText(labelValue);
        }
    }

    @Override
    public void onClick(View view) {
        // The checks run in a fixed order. With no network, the dismissable dialog shows and the
        // method stops before the amount is validated. A failed validation stops before the
        // keyboard is hidden or anything is launched.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // show error
            MainActivity.showDismissableDialog(context);

            return;
        } else if (!validateAmount()) {
            return;
        }

        if (view == addMoneyButton) {
            // catch amount
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard tied to the amount field before leaving for the next
            // activity.
            manager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);

            amount = amountInput.getText().toString().trim();
            Intent intent = new Intent(context, WebViewOxy.class);
            intent.putExtra("amount",amount);
            // 1002 is the request code matched in onActivityResult below.
            startActivityForResult(intent, 1002);
        }

    }

    /**
     * Returns false when validateMinAmount rejects the field with a minimum of 1, and empties the
     * field so the user starts again.
     */
    private boolean validateAmount() {
        if(!validateMinAmount(amountInput, 1)) {
            amountInput.setText("");
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results with another request code, a non-OK result code or no extras are ignored, so
            // the amount field keeps its text.
            if (resultCode == Activity.RESULT_OK && requestCode == 1002 && data != null && data.getExtras() != null) {
                Bundle intentData = data.getExtras();
                amountInput.setText("");

                // Only "1000" reloads the balance. "7029", "7048" and any other code each pick a
                // different message string, and every dialog's button sends onResult(12, null). If
                // result_code is absent, getString returns null, equals throws, and the catch
                // below runs instead.
                if(intentData.getString("result_code").equals("1000")){
                    loadWalletBalance(noticeText, "false");
                    AppUtils.showConfirmDialog(context, 0, getString(R.string.addMoney), getString(R.string.addMoneySuccess), false,
                            null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    listener.onResult(12, null);
                                }
                            });
                } else if(intentData.getString("result_code").equals("7029")){
                    amountInput.setText("");
                    AppUtils.showConfirmDialog(context, 0, getString(R.string.addMoney), getString(R.string.addMoneyCanceled), false,null,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            listener.onResult(12, null);
                        }
                    });
                } else if(intentData.getString("result_code").equals("7048")){
                    amountInput.setText("");
                    AppUtils.showConfirmDialog(context, 0, getString(R.string.addMoney), getString(R.string.addMoneyFailed), false,null,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            listener.onResult(12, null);
                        }
                    });
                } else {
                    amountInput.setText("");
                    AppUtils.showConfirmDialog(context, 0, getString(R.string.addMoney), getString(R.string.addMoneyError), false,null,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            listener.onResult(12, null);
                        }
                    });
                }

            }
        } catch (Exception e) {
            // Any exception while handling the result, including the missing result_code case,
            // still clears the amount before it is logged.
            amountInput.setText("");
            ErrorLogger.log(e);
        }
    }
}

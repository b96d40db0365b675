/*
 * Fills in a payment form in one of two modes, chosen from the fragment arguments. When a "W2M"
 * string is present, the form is in merchant mode, prefilled with a merchant id and name parsed
 * from the "mobile" argument. Otherwise it is a plain mobile payment. onCreateView binds the
 * fields and sets isMerchantPayment. onClick checks the network first, then uses that flag to pick
 * a validator and the bundle it passes to listener.onResult with code 10.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class MerchantPaymentFragment extends FormFragment implements View.OnClickListener {
    private EditText mobileInput;
    private EditText amountInput;
    private EditText otherInput;
    private EditText operatorInput;
    private Button payButton;
    /**
     * Set only by the QR parse in onCreateView; validateMerchantPayment checks these parsed
     * values, not the text in the visible fields.
     */
    private String merchantId, merchantName;
    /**
     * Chooses the onClick branch; it becomes true only after the whole QR parse has succeeded, so
     * any parse failure leaves the form in mobile mode.
     */
    private Boolean isMerchantPayment = false;

    public static MerchantPaymentFragment newInstance(Bundle args) {
        MerchantPaymentFragment fragment = new MerchantPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup container, Bundle savedInstanceState) {
        View rootView = i.inflate(R.layout.fragment_merchantpayment, container, false);

        mobileInput = rootView.findViewById(R.id.contact_mobile);

        amountInput = rootView.findViewById(R.id.pay_amount);

        operatorInput = rootView.findViewById(R.id.contact_operator);

        otherInput = rootView.findViewById(R.id.contact_name);

        payButton = rootView.findViewById(R.id.button_pay);
        payButton.setOnClickListener(this);

        // With no arguments nothing is prefilled and the operator field keeps its layout
        // visibility.
        if (getArguments() != null) {
            try {
                String emvQr = getArguments().getString("W2M", null);
                // The trim runs straight away, so a missing "mobile" key throws inside the try,
                // and the catch logs it.
                String mid = getArguments().getString("mobile").trim();

                if (emvQr != null && mid != null) {
                    // extract the merchant id and name from the QR payload
                    String temp = mid.split("oxy://pay\\?mid=")[1].trim();
                    merchantId = temp.split("\\&mn=")[0];
                    merchantName = temp.split("\\&mn=")[1];
                    mobileInput.setText(merchantId);
                    isMerchantPayment = true;
                    ((TextInputLayout) operatorInput.getParent().getParent()).setVisibility(View.VISIBLE);
                    operatorInput.setText(merchantName);
                    ((TextInputLayout) mobileInput.getParent().getParent()).setHint("Merchant Id");
                } else {
                    ((TextInputLayout) operatorInput.getParent().getParent()).setVisibility(View.GONE);

                    // Unlike the merchant branch, this copies the argument untrimmed.
                    mobileInput.setText(getArguments().getString("mobile"));
                    isMerchantPayment = false;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            MainActivity.showDismissableDialog(context);
        } else {
            // Mobile payments send screen_type 9 with empty region and operator, since those apply
            // only to merchants.
            if (v == payButton && !isMerchantPayment) {
                if (!validateMobilePayment()) {
                    return;
                }

                Bundle b = new Bundle();
                b.putInt("screen_type", 9);

                b.putString("screen_amount", amountInput.getText().toString().trim());
                b.putString("screen_mobile", mobileInput.getText().toString().trim());
                b.putString("screen_region", "");
                b.putString("screen_operator", "");

                listener.onResult(10, b);
            } else if (v == payButton && isMerchantPayment) {
                if (!validateMerchantPayment()) return;

                Bundle b = new Bundle();
                b.putInt("screen_type", 33);

                b.putString("screen_amount", amountInput.getText().toString().trim());
                b.putString("screen_mobile", mobileInput.getText().toString().trim());

                // Region carries the name parsed from the QR, while operator carries the field
                // text, which starts as that same name but can be edited.
                b.putString("screen_region", merchantName);
                b.putString("screen_operator", operatorInput.getText().toString().trim());
                b.putString("screen_other", otherInput.getText().toString().trim());

                listener.onResult(10, b);
            }
        }
    }

    /**
     * Checks run in order and the first failure returns false, so later checks are skipped.
     */
    private boolean validateMobilePayment() {
        if (!validateMobileNumber(mobileInput)) {
            return false;
        }

        if (!validateMinAmount(amountInput, 1)) {
            return false;
        }

        if (!validateMaxAmount(amountInput)) {
            return false;
        }

        return true;
    }

    private boolean validateMerchantPayment() {
        // merchantId = mid, merchanName= mn

        if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(merchantName)) {
            Snackbar.make(coordinatorLayout, "Invalid MID Input.", Snackbar.LENGTH_LONG).show();
            return false;
        }
        // A minimum of 1 applies to both payment modes.
        if (!validateMinAmount(amountInput, 1)) {
            return false;
        }

        if (!validateMaxAmount(amountInput)) {
            return false;
        }

        if (!validateName(otherInput)) {
            return false;
        }

        return true;
    }
}

/*
 * Registers a new sender from a form of mobile number, first name, MPIN, confirm MPIN and OTP,
 * with an optional "mobileNo" argument pre-filling the mobile field. On submit, validateInput
 * checks the fields in order and the request goes out with event 1068. handleEvent routes its
 * reply to the host through listener.onResult, with a screen code that depends on the status and
 * on the fragment's tag.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;

public class SenderRegistrationFragment extends FormFragment implements View.OnClickListener {
    private EditText otpInput;
    private EditText mobileInput;
    private EditText firstNameInput;
    private EditText confirmMpinInput;
    private EditText mpinInput;
    private Button submitButton;

    public static SenderRegistrationFragment newInstance(Bundle data) {
        SenderRegistrationFragment fragment = new SenderRegistrationFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sender_register_layout, container, false);
        this.mobileInput = (EditText) view.findViewById(R.id.sender_mobile_no);
        this.firstNameInput = (EditText) view.findViewById(R.id.sender_first_name);
        this.mpinInput = (EditText) view.findViewById(R.id.sender_mpin);
        this.confirmMpinInput = (EditText) view.findViewById(R.id.sender_confirm_mpin);
        this.otpInput = (EditText) view.findViewById(R.id.sender_otp_code);
        this.submitButton = (Button) view.findViewById(R.id.beneficiary_submit);

        // Only the mobile field is pre-filled, and it is still validated on submit.
        if (!(getArguments() == null || getArguments().getString("mobileNo") == null)) {
            this.mobileInput.setText(getArguments().getString("mobileNo"));
        }

        this.submitButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // validateInput runs the form checks, and the request is sent only when every check passes.
        if (view == this.submitButton && validateInput()) {
            try {
                JSONObject data = new JSONObject();
                data.put("mobileNo", this.mobileInput.getText().toString().trim());
                data.put("firstName", this.firstNameInput.getText().toString().trim());
                // The confirm field is sent as "mpin". validateInput has already required it to
                // equal the MPIN field.
                data.put("mpin", this.confirmMpinInput.getText().toString().trim());
                data.put("otp", this.otpInput.getText().toString().trim());
                // The agent is the logged-in user held in MainActivity.currentUser.
                data.put("agentId", MainActivity.currentUser.getId());
                data.put("aggreatorId", "AGGREGATOR_ID");
                // The reply comes back to handleEvent as event 1068.
                WalletApi.registerSenderBk(this, 1068, data);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Checks stop at the first failure, which sets an error on that field, focuses it and returns
     * false. For example, an MPIN of "12345" fails the length check, and the confirm and OTP
     * fields are not examined.
     */
    private boolean validateInput() {
        // The inherited mobile check runs first, and when it fails no further field is examined.
        if (!validateMobileNumber(this.mobileInput)) {
            return false;
        }

        // All lengths are measured after trimming, so surrounding spaces do not count, and the
        // MPIN must be exactly four characters.
        if (this.mpinInput.getText().toString().trim().length() != 4) {
            this.mpinInput.setError("Please enter valid MPIN.");
            this.mpinInput.requestFocus();
            return false;
        }

        // The comparison is exact and case-sensitive, on trimmed text.
        if (!this.confirmMpinInput.getText().toString().trim().equals(this.mpinInput.getText().toString().trim())) {
            this.confirmMpinInput.setError("Please enter same MPIN and confirm MPIN.");
            this.confirmMpinInput.requestFocus();
            return false;
        }

        // The OTP must be exactly six characters.
        if (this.otpInput.getText().toString().trim().length() != 6) {
            this.otpInput.setError("Please enter valid OTP.");
            this.otpInput.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void handleEvent(Object obj, int event, long time) {
        // Handles only the 1068 reply. Status "1000" opens screen 35 with the profile under
        // "senderdtls" and favourite id 0. Status "2000" opens screen 36 with the mobile number.
        // Shown for the wallet flow (tag "dmtwalsenderadd"), it opens that flow's 39 and 40.
        // Any other status shows its description.
        if (obj != null && event == 1068 && (obj instanceof SenderProfile)) {
            SenderProfile profile = (SenderProfile) obj;
            if (profile.getStatusCode().equalsIgnoreCase("1000")) {
                Bundle data = new Bundle();
                data.putParcelable("senderdtls", profile);
                data.putInt("favouritid", 0);
                listener.onResult("dmtwalsenderadd".equals(getTag()) ? 39 : 35, data);
            } else if (profile.getStatusCode().equalsIgnoreCase("2000")) {
                Bundle bundle = new Bundle();
                bundle.putString("mobileNo", profile.getMobileNo());
                listener.onResult("dmtwalsenderadd".equals(getTag()) ? 40 : 36, bundle);
            } else {
                AppUtils.showMessageDialog(getContext(), profile.getStatusDesc());
            }
        }

        // The base class receives every event, including 1068 after it is handled here.
        super.handleEvent(obj, event, time);
    }
}

/*
 * Dialog that collects an identity document type and number, checks the number's format for the
 * chosen type, and submits it under request code 1060. Tapping the type field opens a popup whose
 * chosen index becomes documentType. Submit validates the input, builds the JSON body and calls
 * WalletApi.updateMiniKyc. handleEvent reads the 1060 reply. When both the status and the KYC flag
 * succeed, it stores the updated profile, returns result code 3214 to the target fragment and
 * dismisses.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixnolio.oxymoney.R;

import org.json.JSONObject;

public class DocumentKycFragment extends SoftInputDialogFragment implements View.OnClickListener {
    private EditText documentTypeField = null;
    private EditText documentNumberField = null;
    private Button cancelButton = null, submitButton = null;
    /**
     * Zero-based index picked in the document popup; -1 means nothing has been chosen yet and
     * blocks submission.
     */
    private int documentType = -1;

    /**
     * Creates the dialog with the given bundle as its arguments.
     */
    public static DocumentKycFragment newInstance(Bundle bundle) {
        DocumentKycFragment dialog = new DocumentKycFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.dmr_document_kyc_fragment, container, false);
        documentTypeField = (EditText) parent.findViewById(R.id.document_type);
        documentNumberField = (EditText) parent.findViewById(R.id.document_number);
        cancelButton = (Button) parent.findViewById(R.id.neg_button);
        submitButton = (Button) parent.findViewById(R.id.pos_button);
        documentTypeField.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        return parent;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            // Back and outside taps are both disabled, so the dialog ends only through cancel,
            // which also finishes the host activity, or through a successful submit.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (documentTypeField == v) {
            DeviceInfoUtil.showDocumentPopup(documentTypeField, new ActionListener() {
                @Override
                public void onAction(int actionType, Object data) {
                    // The popup reports the chosen row as actionType and its label as data. Both
                    // must be set, because validation checks documentType and the field text.
                    documentType = actionType;
                    documentTypeField.setText((String) data);
                }
            });
        } else if (v == cancelButton) {
            getActivity().finish();
            dismiss();
        } else if (v == submitButton) {
            boolean isValid = validateInput();
            if (!isValid)
                return;
            try {
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("documentId", documentNumberField.getText().toString().trim());
                // The server gets the one-based type as a string, documentType + 1; for example
                // index 2 is sent as "3".
                jsonBody.put("documentType", "" + (documentType + 1));
                jsonBody.put("userId", MainActivity.currentUser.getId());
                // The reply comes back to handleEvent with index 1060.
                WalletApi.updateMiniKyc(this, 1060, jsonBody);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a message dialog: a type must be
     * chosen, the number must be non-empty, then the number's format is checked for types 0, 2 and
     * 3. Type 1 passes on the non-empty check alone.
     */
    private boolean validateInput() {
        String message = "";
        boolean isValid = true;
        if (documentTypeField.getText().toString().trim().isEmpty() || documentType == -1) {
            AppUtils.showMessageDialog(getContext(), "Please select document type.");
            return false;
        } else if (documentNumberField.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageDialog(getContext(), "Please enter document no.");
            return false;
        }


        if (documentType == 0)
            isValid = FormFragment.isValidIdNumber(documentNumberField.getText().toString().trim());
        else if (documentType == 2)
            isValid = FormFragment.isValidAadhaar(documentNumberField.getText().toString().trim());
        else if (documentType == 3) {
            isValid = FormFragment.isValidPan(documentNumberField.getText().toString().trim());
        }

        if (!isValid) {
            if (documentType == 0)
                message = "Please enter valid passport number.";
            else if (documentType == 2)
                message = "Please enter valid aadhaar number.";
            else if (documentType == 3) {
                message = "Please enter valid pan card number.";
            }

            // Focus returns to the number field so the user can correct it after the message.
            documentNumberField.requestFocus();
            AppUtils.showMessageDialog(getContext(), message);
            return false;
        }

        return true;

    }

    @Override
    public void handleEvent(Object data, int index, long id) {

        // Only a non-null 1060 reply is handled here; every call, handled or not, is passed on to
        // the superclass.
        if (data != null && index == 1060) {
            if (data instanceof ResponseStatus) {
                try {
                    ResponseStatus status = (ResponseStatus) data;
                    // The raw body kept as resValue is parsed as JSON. A missing statusCode or
                    // miniKycStatus key throws, is only logged, and leaves the dialog open.
                    JSONObject jsonResponse = new JSONObject(status.getResValue());
                    boolean statusSuccess = jsonResponse.getString("statusCode").equalsIgnoreCase("1000");
                    boolean miniKycDone = jsonResponse.getString("miniKycStatus").equalsIgnoreCase("1");
                    // Both checks must pass, statusCode "1000" and miniKycStatus "1" with case
                    // ignored; otherwise nothing happens and the dialog stays open.
                    if (statusSuccess && miniKycDone) {
                        // The stored profile, its saved copy and the static current user are all
                        // updated, so later screens see the KYC flag set.
                        WalletProfile profile = AppPreferenceStore.getUserInfo(getContext());
                        profile.setMiniKycStatus("1");
                        AppPreferenceStore.saveUserInfo(getContext(), profile);
                        MainActivity.currentUser = profile;
                        Intent intent = new Intent();
                        intent.putExtra("screen_data", jsonResponse.getString("miniKycStatus"));
                        // The target fragment is called directly with request code 3214 and
                        // RESULT_OK, so whoever shows this dialog must have set it.
                        getTargetFragment().onActivityResult(3214, Activity.RESULT_OK, intent);
                        dismiss();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
        super.handleEvent(data, index, id);

    }
}

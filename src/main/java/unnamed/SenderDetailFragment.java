/*
 * Shows one sender's profile and beneficiaries and drives money transfers, beneficiary
 * verification, favourite marking and MPIN change from it. A tapped active beneficiary opens an
 * amount dialog, and its result (request 3214) either goes straight to a confirm dialog or, for
 * IMPS, first offers account verification. A verification reply (event 1065) feeds a surcharge
 * request (1063), whose reply opens the confirm dialog, and the confirm result (3215) opens a
 * summary dialog. The fields sender, selectedBeneficiary, surchargeResult, verificationToken and
 * verificationAhn carry state between these callbacks, so each later step checks them for null.
 * The MPIN change runs through events 1076, 1077 and 1078.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

public class SenderDetailFragment extends FormFragment implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView nameView;
    private TextView mobileView;
    private TextView limitView;
    private TextView balanceView;
    private TextView kycStatusView;
    private ListView beneficiaryList;
    private EditText searchInput;
    private CheckBox favouriteCheckBox;
    private FloatingActionButton addBeneficiaryButton;
    private Button changeMpinButton;

    private BeneficiaryAdapter beneficiaryAdapter;
    /**
     * Surcharge result from the amount dialog, stored on request 3214 and read by the verification
     * and confirm steps.
     */
    private TransactionSummary surchargeResult;
    private AccountDetails selectedBeneficiary;
    /**
     * Transaction id from a successful verification reply, paired with verificationAhn for the
     * account holder name. Both are cleared on each beneficiary tap, and whether they are set
     * later decides if the beneficiary is marked verified.
     */
    private String verificationToken;
    private String verificationAhn;
    /**
     * Favourite record id from the "favouritid" argument, sent with both the favourite add and
     * delete requests.
     */
    private int favouriteId;
    private int selectedPosition;
    private SenderProfile sender;
    private TransferAmountFragment beneficiaryDialog;
    /**
     * Kept after the MPIN dialog closes, because the new MPIN is read from it only when the 1076
     * reply arrives.
     */
    EditText mpinEditText = null;
    /**
     * Kept so that a successful 1077 reply can close the OTP dialog it opened.
     */
    private OtpVerifier mpinTask;
    /**
     * Starts true so the first onCheckedChanged call is swallowed. onCreateView clears it when the
     * sender is not already this user's favourite.
     */
    private boolean ignoreCheckChange = true;

    public static SenderDetailFragment newInstance(Bundle data) {
        SenderDetailFragment fragment = new SenderDetailFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sender_details_layout, container, false);

        this.nameView = (TextView) view.findViewById(R.id.sender_name);
        this.favouriteCheckBox = (CheckBox) view.findViewById(R.id.favourite_check);
        this.mobileView = (TextView) view.findViewById(R.id.sender_mobile_no);
        this.limitView = (TextView) view.findViewById(R.id.sender_observe_limit);
        this.balanceView = (TextView) view.findViewById(R.id.sender_rem_limit);
        this.kycStatusView = (TextView) view.findViewById(R.id.sender_kyc_status);
        this.beneficiaryList = (ListView) view.findViewById(R.id.beneficiary_list);
        this.searchInput = (EditText) view.findViewById(R.id.search_input);
        this.addBeneficiaryButton = (FloatingActionButton) view.findViewById(R.id.create_beneficiary_btn);
        this.beneficiaryList.setEmptyView((TextView) view.findViewById(R.id.empty_list_message));
        this.changeMpinButton = (Button)view.findViewById(R.id.sender_change_mpin);
        // Listeners are registered before the arguments are applied, so the setChecked below
        // triggers onCheckedChanged.
        this.beneficiaryList.setOnItemClickListener(this);
        this.searchInput.addTextChangedListener(this);
        this.favouriteCheckBox.setOnCheckedChangeListener(this);
        this.addBeneficiaryButton.setOnClickListener(this);
        this.changeMpinButton.setOnClickListener(this);

        // Without a "senderdtls" parcelable, sender and the adapter stay null and the list shows
        // its empty view.
        if (!(getArguments() == null || getArguments().getParcelable("senderdtls") == null)) {
            this.sender = getArguments().getParcelable("senderdtls");
            this.favouriteId = getArguments().getInt("favouritid");
            this.nameView.setText("Welcome " + this.sender.getFirstName());
            this.mobileView.setText(": " + this.sender.getMobileNo());
            // limitView shows the wallet balance and balanceView the transfer limit. After a
            // confirmed transfer, balanceView is rewritten with the returned sender limit.
            this.limitView.setText(": " + DeviceInfoUtil.formatTwoDecimals(this.sender.getWalletBalance().doubleValue()));
            this.balanceView.setText(": " + DeviceInfoUtil.formatTwoDecimals(this.sender.getTransferLimit().doubleValue()));
            this.kycStatusView.setText(": " + this.sender.getKycStatus());

            // A sender whose favourite value equals the current user's id, ignoring case, is
            // already a favourite: the box is checked and hidden, and ignoreCheckChange stays true
            // to absorb that check. Otherwise the flag is cleared so the user's first tap is
            // handled.
            if (this.sender.getFavourite() == null || !this.sender.getFavourite().equalsIgnoreCase(MainActivity.currentUser.getId())) {
                this.ignoreCheckChange = false;
            } else {
                favouriteCheckBox.setChecked(true);
                favouriteCheckBox.setVisibility(View.GONE);
            }

            this.beneficiaryAdapter = new BeneficiaryAdapter(getContext(), this.sender.getBeneficiaryList());
            this.beneficiaryList.setAdapter(this.beneficiaryAdapter);
        }

        return view;
    }

    @Override
    public void onResume() {
        AppUtils.hideKeyboard(getContext());
        super.onResume();
    }

    /**
     * Replaces the sender's list and builds a fresh adapter, so the list shows unfiltered until
     * the search text changes again.
     */
    public void setBeneficiaries(AccountList benefs) {
        this.sender.setBeneficiaryList(benefs);
        this.beneficiaryAdapter = new BeneficiaryAdapter(getContext(), benefs);
        this.beneficiaryList.setAdapter(this.beneficiaryAdapter);
    }

    /**
     * Appends to the sender's list, creating the list on first use, then rebuilds the adapter over
     * it.
     */
    public void addBeneficiary(AccountDetails benef) {
        if (this.sender.getBeneficiaryList() != null) {
            this.sender.getBeneficiaryList().add(benef);
        } else {
            AccountList beneficiaries = new AccountList();
            beneficiaries.add(benef);
            this.sender.setBeneficiaryList(beneficiaries);
        }
        this.beneficiaryAdapter = new BeneficiaryAdapter(getContext(), this.sender.getBeneficiaryList());
        this.beneficiaryList.setAdapter(this.beneficiaryAdapter);
    }

    /**
     * Replaces the entry at a full-list index and refreshes the existing adapter. An index at or
     * past the end, or a null list, changes nothing.
     */
    public void updateBeneficiary(AccountDetails benef, int position) {
        if (!(this.sender.getBeneficiaryList() == null || this.sender.getBeneficiaryList().size() <= position)) {
            this.sender.getBeneficiaryList().set(position, benef);
            this.beneficiaryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item comes from the adapter, so while a search filter is active the position refers
        // to the filtered rows.
        this.selectedBeneficiary = (AccountDetails) adapterView.getAdapter().getItem(position);
        this.selectedPosition = position;
        // Verification state from any earlier beneficiary is cleared so it cannot be carried into
        // this transfer.
        this.verificationToken = null;
        this.verificationAhn = null;
        Bundle bundle = new Bundle();
        if (this.sender != null && this.selectedBeneficiary != null) {

            // Status is compared ignoring case, and any value other than "active" stops here with
            // a message and no dialog.
            if(!this.selectedBeneficiary.getStatus().equalsIgnoreCase("active")){
                AppUtils.showMessageDialog(getContext(),"Beneficiary is not active.");
                return;
            }

            bundle.putParcelable("dmt", this.sender);
            bundle.putParcelable("dmtBenef", this.selectedBeneficiary);
            // Any earlier dialog is dismissed and dropped before a new one is made, so the
            // field holds only the latest.
            if (this.beneficiaryDialog != null) {
                this.beneficiaryDialog.dismiss();
                this.beneficiaryDialog = null;
            }
            this.beneficiaryDialog = TransferAmountFragment.newInstance(bundle);
            // Request code 3214 routes the amount dialog's result back to onActivityResult.
            this.beneficiaryDialog.setTargetFragment(this, 3214);
            this.beneficiaryDialog.show(getFragmentManager(), "Dmtbenef");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke refilters the beneficiary list on the full current text.
        if (this.beneficiaryAdapter != null) {
            this.beneficiaryAdapter.getFilter().filter(s.toString());
        }
    }

    @Override
    public void handleEvent(Object result, int eventId, long time) {
        // Reply to the verification request sent with event 1065. It is checked before, and
        // independently of, the chain below.
        if (result != null && eventId == 1065 && (result instanceof TransactionDetail)) {
            TransactionDetail detail = (TransactionDetail) result;

            if (detail.getStatusCode().equalsIgnoreCase("1000")) {
                try {
                    // Nothing is sent when the sender, beneficiary or surcharge result is missing,
                    // and the token and name are then not stored either.
                    if (!(this.sender == null || this.selectedBeneficiary == null || this.surchargeResult == null)) {

                        this.verificationToken = detail.getTxnId();
                        this.verificationAhn = detail.getAccHolderName();
                        JSONObject data = new JSONObject();
                        // The verification amount is deducted from the transfer amount when it fits
                        if (this.surchargeResult.getTxnAmount().doubleValue() >= detail.getVerificationAmount().doubleValue()) {
                            // For example, a 500.00 transfer with a 1.00 verification amount is
                            // recalculated as 499.00, while a 0.50 transfer, which cannot absorb
                            // it, is recalculated as 1.00.
                            data.put("txnAmount", this.surchargeResult.getTxnAmount().doubleValue() - detail.getVerificationAmount().doubleValue());
                        } else {
                            data.put("txnAmount", detail.getVerificationAmount().doubleValue());
                        }

                        data.put("walletId", MainActivity.currentUser.getWalletid());
                        data.put("userId", MainActivity.currentUser.getId());
                        data.put("narraartion", this.surchargeResult.getTransType());
                        data.put("agentid", MainActivity.currentUser.getId());
                        data.put("transType", this.surchargeResult.getTransType());
                        // The reply returns as event 1063 and is handled below.
                        WalletApi.calculateSurChargeBk(this, 1063, data);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

            } else {
                AppUtils.showMessageDialog(getContext(), detail.getStatusDesc());
            }
        }

        // A surcharge reply opens the confirm dialog only after a verification, since
        // verificationToken must be set, and the dialog then also carries the token and account
        // holder name. A status other than "1000" shows nothing here.
        if (result != null && eventId == 1063 && (result instanceof TransactionSummary)) {
            TransactionSummary summary = (TransactionSummary) result;
            if (summary.getStatusCode().equalsIgnoreCase("1000")) {
                Bundle bundle = new Bundle();
                if (this.sender == null || this.selectedBeneficiary == null || this.surchargeResult == null || this.verificationToken == null) {
                    AppUtils.showMessageDialog(getContext(),this.surchargeResult.getStatusDesc());
                } else {
                    bundle.putParcelable("dmt", this.sender);
                    bundle.putParcelable("dmtBenef", this.selectedBeneficiary);
                    // The fresh summary from this reply, not the stored surchargeResult, is passed
                    // as the surcharge calculation.
                    bundle.putParcelable("surchargeCal", summary);
                    bundle.putString("showVerifi", verificationToken);
                    bundle.putString("showVerifiAHN",verificationAhn);
                    TransferConfirmFragment dialogFrag = TransferConfirmFragment.newInstance(bundle);
                    dialogFrag.setTargetFragment(this, 3215);
                    dialogFrag.show(getFragmentManager(), "DmtbenefConf");
                }
            }
        }else if(result != null && eventId == 1076 && (result instanceof WalletStatus)){
            // Reply to the forgot-MPIN request sent from the change-MPIN dialog.
            WalletStatus response = (WalletStatus) result;
            if(response.getStatusCode().equalsIgnoreCase("1000")){

                    try {
                        JSONObject data = new JSONObject();
                        data.put("id", this.sender.getId());
                        data.put("aggreatorId", "AGGREGATOR_ID");
                        data.put("mobileNo", this.sender.getMobileNo());
                        // The new MPIN is read from the dialog field only now, after the first
                        // request has succeeded.
                        data.put("mpin", this.mpinEditText.getText().toString().trim());
                        this.mpinTask = new OtpVerifier();
                        // Event ids 1077 and 1078 are handed to the OTP verifier so its replies
                        // return to this method.
                        this.mpinTask.showOtpDialog(this, context, data.toString(), 6,"0", 1077,1078);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }


            }else{
                AppUtils.showMessageDialog(getContext(),response.getStatusDesc());
            }
        }else if(result != null && eventId == 1078  && (result instanceof WalletStatus)){
            WalletStatus response = (WalletStatus) result;
                // Only a failing 1078 reply is reported; a successful one shows nothing.
                if(!response.getStatusCode().equalsIgnoreCase("1000")){
                    AppUtils.showMessageDialog(context, getString(R.string.reg_failure_text));
                }
        }else if(result != null && eventId == 1077 && (result instanceof WalletStatus)){
            WalletStatus response = (WalletStatus) result;
            if(response.getStatusCode().equalsIgnoreCase("1000")){
                    // On success the OTP dialog is cancelled, dismissed and dropped before the
                    // message is shown. The message appears for either status.
                    if (mpinTask != null && mpinTask.otpDialog != null) {
                        mpinTask.otpDialog.cancel();
                        mpinTask.otpDialog.dismiss();
                        mpinTask.otpDialog = null;
                    }
                    AppUtils.showMessageDialog(getContext(),response.getStatusDesc());
            }else{
                AppUtils.showMessageDialog(getContext(),response.getStatusDesc());
            }
        }

        // The base class sees every event, including those handled above and the favourite replies
        // 1066 and 1067, which have no branch here.
        super.handleEvent(result, eventId, time);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3214 carries the amount dialog's surcharge result under "screen_data".
        if (resultCode == Activity.RESULT_OK && requestCode == 3214) {
            try {
                // A missing "screen_data" leaves surchargeResult null, and then neither branch
                // below opens anything.
                this.surchargeResult = data.getExtras().getParcelable("screen_data");

                // Transfer type is compared ignoring case, and only IMPS offers verification
                // before confirming.
                if (this.surchargeResult != null && this.surchargeResult.getTransType().equalsIgnoreCase("IMPS")) {

                    // The message quotes 2.00 charged and 1.00 credited, the same values sent as
                    // surChargeAmount and verificationAmount in the verification request. The
                    // first listener opens the confirm dialog at once without verification, and
                    // the second sends the verification request.
                    AlertDialog conDialog = AppUtils.showConfirmDialog(getContext(), 0, getString(R.string.warn_title_text), "You will be charged INR " + DeviceInfoUtil.formatTwoDecimals(Double.valueOf("2").doubleValue()) + " for beneficiary account verification and INR " + DeviceInfoUtil.formatTwoDecimals(Double.valueOf("1").doubleValue()) + " will be credited to beneficiary account. Click Yes to proceed.\n\n ", Boolean.valueOf(true), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle bundle = new Bundle();
                            // Without verification no token is set, so on the 3215 result the
                            // beneficiary is not renamed or marked verified.
                            if (SenderDetailFragment.this.sender != null && SenderDetailFragment.this.selectedBeneficiary != null && SenderDetailFragment.this.surchargeResult != null) {
                                bundle.putParcelable("dmt", SenderDetailFragment.this.sender);
                                bundle.putParcelable("dmtBenef", SenderDetailFragment.this.selectedBeneficiary);
                                bundle.putParcelable("surchargeCal", SenderDetailFragment.this.surchargeResult);
                                TransferConfirmFragment dialogFrag = TransferConfirmFragment.newInstance(bundle);
                                dialogFrag.setTargetFragment(SenderDetailFragment.this, 3215);
                                dialogFrag.show(SenderDetailFragment.this.getFragmentManager(), "DmtbenefConf");
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                JSONObject data = new JSONObject();

                                // The amount goes in unchanged here. The verification amount is
                                // deducted later, when the 1065 reply builds the surcharge
                                // request.
                                data.put("txnAmount", SenderDetailFragment.this.surchargeResult.getTxnAmount());

                                data.put("walletId", MainActivity.currentUser.getWalletid());
                                data.put("userId", MainActivity.currentUser.getId());
                                data.put("narrartion", "verify");
                                data.put("agentid", MainActivity.currentUser.getId());
                                data.put("transType", SenderDetailFragment.this.surchargeResult.getTransType());
                                data.put("senderId", SenderDetailFragment.this.selectedBeneficiary.getSenderId());
                                data.put("aggreatorId", "AGGREGATOR_ID");
                                data.put("verificationAmount", Double.valueOf("1"));
                                data.put("surChargeAmount", Double.valueOf("2"));
                                data.put("beneficiaryId", SenderDetailFragment.this.selectedBeneficiary.getId());
                                // The reply arrives in handleEvent as event 1065.
                                WalletApi.verifyAccountBk(SenderDetailFragment.this, 1065, data);
                            } catch (Exception e) {
                                ErrorLogger.log(e);
                            }
                        }
                    });
                    conDialog.setTitle("Verification Confirm");
                    conDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("Yes");
                    conDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText("No");
                } else if (this.surchargeResult != null) {
                    // Other transfer types skip verification and go straight to the confirm dialog
                    // with the stored surcharge result.
                    Bundle bundle = new Bundle();
                    if (!(this.sender == null || this.selectedBeneficiary == null)) {
                        bundle.putParcelable("dmt", this.sender);
                        bundle.putParcelable("dmtBenef", this.selectedBeneficiary);
                        bundle.putParcelable("surchargeCal", this.surchargeResult);
                        TransferConfirmFragment dialogFrag = TransferConfirmFragment.newInstance(bundle);
                        dialogFrag.setTargetFragment(this, 3215);
                        dialogFrag.show(getFragmentManager(), "DmtbenefConf");
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3215) {
            try {
                // The confirm dialog's result arrives as a BeneficiaryTransfer under
                // "screen_data".
                BeneficiaryTransfer model = (BeneficiaryTransfer) data.getExtras().getParcelable("screen_data");
                if (model.getStatusCode().equalsIgnoreCase("1000")) {
                    // The beneficiary is renamed and marked "V" only when this transfer went
                    // through verification, that is when the 1065 reply set both the token and the
                    // account holder name.
                    if (!(this.sender == null || this.selectedBeneficiary == null || this.surchargeResult == null || this.verificationToken == null || this.verificationAhn ==null)) {
                        this.selectedBeneficiary.setName(model.getBeneficiaryName());
                        this.selectedBeneficiary.setVerified("V");
                        // selectedPosition is a row of the filtered list; the full list is updated.
                        updateBeneficiary(this.selectedBeneficiary, this.sender.getBeneficiaryList().indexOf(this.selectedBeneficiary));
                    }
                    // The sender limit from the reply is shown in balanceView for every successful
                    // transfer.
                    this.balanceView.setText(": " + DeviceInfoUtil.formatTwoDecimals(model.getSenderLimit().doubleValue()));
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("confirmedModel", model);
                    TransactionSummaryFragment dialogFrag = TransactionSummaryFragment.newInstance(bundle);
                    // The summary dialog uses request code 3216, which has no branch in this
                    // method.
                    dialogFrag.setTargetFragment(this, 3216);
                    dialogFrag.show(getFragmentManager(), "confirmedModel");
                } else {
                    AppUtils.showMessageDialog(getContext(), model.getStatusDesc());
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        // The base class receives every result, whether it was handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skip the callback fired by the initial setChecked of an existing favourite
        if (this.ignoreCheckChange) {
            this.ignoreCheckChange = false;
            return;
        }
        try {
            // Checking sends an add-favourite request (1066) and hides the box while keeping its
            // space. Unchecking, or a change from any other button, sends a delete request (1067).
            if (buttonView == this.favouriteCheckBox && isChecked) {

                JSONObject data = new JSONObject();
                data.put("agentId", MainActivity.currentUser.getId());
                data.put("senderId", this.sender.getId());
                data.put("mobileNo", this.sender.getMobileNo());
                data.put("id", this.favouriteId);

                WalletApi.setFavouriteBk(this, 1066, data);
                buttonView.setVisibility(View.INVISIBLE);

            } else {

                JSONObject data = new JSONObject();
                data.put("agentId", MainActivity.currentUser.getId());
                data.put("senderId", this.sender.getId());
                data.put("mobileNo", this.sender.getMobileNo());
                data.put("id", this.favouriteId);
                WalletApi.deleteFavouriteBk(this, 1067, data);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.addBeneficiaryButton){
            Bundle bundle = new Bundle();
            // The sender id is passed to the host through result code 37.
            bundle.putString("senderId", this.sender.getId());
            listener.onResult(37, bundle);
        }else if (view == this.changeMpinButton){
            // Both dialog listeners do nothing, and the positive button's behaviour is replaced
            // below.
            AlertDialog bnDialog = AppUtils.showConfirmDialog(getContext(), R.layout.change_mpin_layout, getString(R.string.warn_title_text), "Change MPIN", Boolean.valueOf(false), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            this.mpinEditText = (EditText)bnDialog.findViewById(R.id.sender_new_mpin);
            bnDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("Proceed");
            // Replacing the button's click listener keeps the dialog open when the MPIN is
            // rejected. It is dismissed only after the request is sent.
            bnDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                   try {
                       // The MPIN must be exactly four characters after trimming; for example, "
                       // 1234 " passes and "123" is rejected with an error on the field.
                       if (SenderDetailFragment.this.mpinEditText.getText().toString().trim().length() != 4) {
                           SenderDetailFragment.this.mpinEditText.setError("Enter valid MPIN.");
                           SenderDetailFragment.this.mpinEditText.requestFocus();
                           return;
                       }
                       if (SenderDetailFragment.this.sender != null ) {
                           JSONObject dmtMobile = new JSONObject();
                           dmtMobile.put("id", SenderDetailFragment.this.sender.getId());
                           dmtMobile.put("aggreatorId", "AGGREGATOR_ID");
                           dmtMobile.put("mobileNo", SenderDetailFragment.this.sender.getMobileNo());
                           // This first request carries only the sender id and mobile number, and
                           // its reply (1076) sends the new MPIN.
                           WalletApi.forgotMpin(SenderDetailFragment.this, 1076, dmtMobile);
                           bnDialog.dismiss();
                       }
                   } catch (Exception e1) {
                       ErrorLogger.log(e1);
                   }
               }
           });
        }
    }
}

/*
 * Drives the money-transfer screens end to end from JUnit, clicking real views and dialogs while
 * the test server (server) answers requests and hands out OTPs. Each test starts from an agent or
 * signed-in home and moves through fragments found by tag: sender search (dmtbank), registration
 * (dmtsenderadd), sender details (dmtsenderdtls), beneficiary form (dmtbenefdd), bank search
 * (bank_search), amount dialog (Dmtbenef), confirmation (DmtbenefConf) and receipt
 * (confirmedModel). Each step that sends a request is followed by waitFor on the screen or message
 * it should produce. The helpers chain in a fixed order: openSenderSearch, openRegistration and
 * submitSender make up registerSender, and addBeneficiary and openTransfer need its details screen
 * to be showing.
 */
package com.ixnolio.oxymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;

import com.google.gson.Gson;

import unnamed.BankDetail;
import unnamed.BeneficiaryTransfer;
import unnamed.MainActivity;
import unnamed.TransactionSummaryFragment;

/** Bank money transfer: sender search and registration, sender details, beneficiaries, transfers. */
public class DmtBankJobsTest extends AppTest {

    @Test
    public void registerNewSenderFoundByMobile() {
        OxyHome home = agent("9822200001", 0);
        View details = registerSender(home, "9833300001", "Ravi", "1234");
        // registerSender returns the details screen, so these checks read what that screen shows
        // right after registration.
        assertEquals("Welcome Ravi", text(details, R.id.sender_name));
        assertEquals(": 9833300001", text(details, R.id.sender_mobile_no));
        // A new sender starts with a remaining limit of 25000.00 and an empty beneficiary list;
        // the transfer tests below count down from this figure.
        assertEquals(": 25000.00", text(details, R.id.sender_rem_limit));
        assertEquals(0, list(details, R.id.beneficiary_list).getAdapter().getCount());
    }

    @Test
    public void senderRegistrationChecksItsFields() {
        OxyHome home = agent("9822200002", 0);
        View search = openSenderSearch(home);
        ((EditText) search.findViewById(R.id.mobileEdit)).setText("5833300002");
        // Confirming a number that starts with 5 is refused before any form opens, so the search
        // screen stays in place for the next step.
        click(alert(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "Invalid mobile number.".equals(shownMessage()));
        View form = openRegistration(home, search, "9833300002");
        // The OTP is read while the form is fresh; the last field below needs a value that differs
        // from it.
        String otp = server.lastOtp();
        type(form, R.id.sender_first_name, "Meera");
        type(form, R.id.sender_mobile_no, "5833300002");
        // Each assertError press shows one message at a time, so the fields are fixed in form
        // order: mobile, then MPIN, confirm MPIN and OTP.
        assertError(form, R.id.sender_mobile_no, R.id.beneficiary_submit, "Please Enter Correct Mobile Number.");
        type(form, R.id.sender_mobile_no, "9833300002");
        type(form, R.id.sender_mpin, "12");
        assertError(form, R.id.sender_mpin, R.id.beneficiary_submit, "Please enter valid MPIN.");
        type(form, R.id.sender_mpin, "1234");
        type(form, R.id.sender_confirm_mpin, "4321");
        assertError(form, R.id.sender_confirm_mpin, R.id.beneficiary_submit, "Please enter same MPIN and confirm MPIN.");
        type(form, R.id.sender_confirm_mpin, "1234");
        type(form, R.id.sender_otp_code, "123");
        assertError(form, R.id.sender_otp_code, R.id.beneficiary_submit, "Please enter valid OTP.");
        // Whatever the server sent, this picks the other of two six-digit codes. For example, if
        // lastOtp is 111111 the form gets 222222, so the submit always takes the wrong-OTP path.
        type(form, R.id.sender_otp_code, otp.equals("111111") ? "222222" : "111111");
        form.findViewById(R.id.beneficiary_submit).performClick();
        waitFor(() -> "Invalid OTP.".equals(shownMessage()));
        // After a refused OTP the registration form is still attached, so the sender can retry
        // without starting over.
        assertNotNull(view(home, "dmtsenderadd"));
    }

    @Test
    public void favouriteSendersAreMarkedFoundAndDeleted() {
        OxyHome home = agent("9822200003", 0);
        registerSender(home, "9833300003", "Asha", "1234");
        // Leaving the new sender's details returns to the search screen, where typing the same
        // number goes straight to details and not to registration.
        home.onBackPressed();
        View search = view(home, "dmtbank");
        ((EditText) search.findViewById(R.id.mobileEdit)).setText("9833300003");
        click(alert(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> view(home, "dmtsenderdtls") != null);
        CheckBox favourite = view(home, "dmtsenderdtls").findViewById(R.id.favourite_check);
        assertEquals(View.VISIBLE, favourite.getVisibility());
        favourite.setChecked(true);
        // Checking the box hides it at once, so a sender is marked favourite only once from this
        // screen.
        assertEquals(View.INVISIBLE, favourite.getVisibility());
        // idleRequests lets the favourite request finish before the list is asked for, or the list
        // could come back empty.
        idleRequests();
        home.onBackPressed();
        search.findViewById(R.id.favouritesButton).performClick();
        ListView senders = list(search, R.id.resultList);
        // The adapter may still be null when the button returns, so the wait checks for null
        // before it counts rows.
        waitFor(() -> senders.getAdapter() != null && senders.getAdapter().getCount() == 1);
        View row = row(senders, 0);
        assertEquals("Asha", text(row, R.id.beneficiary_list_item_name));
        assertEquals("9833300003", text(row, R.id.beneficiary_list_item_account_number));
        senders.performItemClick(row, 0, 0);
        waitFor(() -> view(home, "dmtsenderdtls") != null);
        // Details opened from the favourites list hide the favourite box completely (GONE), not
        // just INVISIBLE as after marking.
        assertEquals(View.GONE, view(home, "dmtsenderdtls").findViewById(R.id.favourite_check).getVisibility());
        home.onBackPressed();
        // A sender typed after that tap is no favourite.
        submitSender(openRegistration(home, search, "9833300013"), "Gopal", "1234");
        waitFor(() -> view(home, "dmtsenderdtls") != null);
        home.onBackPressed();
        ((EditText) search.findViewById(R.id.mobileEdit)).setText("9833300013");
        click(alert(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> view(home, "dmtsenderdtls") != null);
        // favouritid in the details fragment's arguments is 0 here, which is how a typed sender is
        // told apart from one picked from favourites.
        assertEquals(0, screen(home, "dmtsenderdtls").getArguments().getInt("favouritid"));
        home.onBackPressed();
        // Row 0 is still Asha: the favourites list was not reloaded after Gopal was added.
        row(senders, 0).findViewById(R.id.beneficiary_list_item_action_button).performClick();
        waitFor(() -> senders.getAdapter().getCount() == 0);
        idleRequests();
        search.findViewById(R.id.favouritesButton).performClick();
        // Reloading the favourites after the delete shows that it took effect on the server as
        // well as in the local adapter.
        idleRequests();
        assertEquals(0, senders.getAdapter().getCount());
    }

    @Test
    public void beneficiaryIsDeactivatedActivatedAndDeleted() {
        OxyHome home = agent("9822200004", 0);
        View details = registerSender(home, "9833300004", "Kiran", "1234");
        addBeneficiary(home, "GITA RAO", "123456789", "1234", false);
        ListView benes = list(details, R.id.beneficiary_list);
        // An unverified beneficiary shows its name with the suffix (NV); verified ones further
        // down show (V).
        assertEquals("GITA RAO(NV)", text(row(benes, 0), R.id.beneficiary_list_item_name));
        assertEquals("Active", text(row(benes, 0), R.id.beneficiary_list_item_status_button));
        // The status button acts by state: on Active it deactivates at once, and on Deactive it
        // opens an alert whose neutral button activates and whose positive button deletes.
        row(benes, 0).findViewById(R.id.beneficiary_list_item_status_button).performClick();
        waitFor(() -> "GITA RAO Beneficiary deactivated.".equals(shownMessage()));
        assertEquals("Deactive", text(row(benes, 0), R.id.beneficiary_list_item_status_button));
        row(benes, 0).findViewById(R.id.beneficiary_list_item_status_button).performClick();
        click(alert(), AlertDialog.BUTTON_NEUTRAL);
        waitFor(() -> "GITA RAO Beneficiary activated.".equals(shownMessage()));
        assertEquals("Active", text(row(benes, 0), R.id.beneficiary_list_item_status_button));
        row(benes, 0).findViewById(R.id.beneficiary_list_item_status_button).performClick();
        waitFor(() -> "Deactive".equals(text(row(benes, 0), R.id.beneficiary_list_item_status_button)));
        row(benes, 0).findViewById(R.id.beneficiary_list_item_status_button).performClick();
        click(alert(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "GITA RAO Beneficiary deleted.".equals(shownMessage()));
        // After the delete the same adapter reports zero rows, so the list is updated in place.
        assertEquals(0, benes.getAdapter().getCount());
        addBeneficiary(home, "JAYA IYER", "133456789", "1234", false);
        // The list is looked up again here because a newly added beneficiary could be shown
        // through a fresh adapter.
        assertEquals(1, list(details, R.id.beneficiary_list).getAdapter().getCount());
        assertEquals("JAYA IYER(NV)", text(row(list(details, R.id.beneficiary_list), 0), R.id.beneficiary_list_item_name));
    }

    @Test
    public void senderMpinIsChangedWithOtp() {
        OxyHome home = agent("9822200005", 0);
        View details = registerSender(home, "9833300005", "Nisha", "1234");
        details.findViewById(R.id.sender_change_mpin).performClick();
        AlertDialog mpinDialog = alert();
        EditText mpin = mpinDialog.findViewById(R.id.sender_new_mpin);
        mpin.setText("12");
        mpinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Two digits are refused locally with an error on the field; no OTP dialog opens until a
        // four-digit MPIN is given.
        assertEquals("Enter valid MPIN.", String.valueOf(mpin.getError()));
        mpin.setText("4321");
        mpinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> otpDialog() != null);
        Dialog otp = otpDialog();
        String first = server.lastOtp();
        otp.findViewById(R.id.btn_otp_resend).performClick();
        // Resend produces a new OTP, and the wait lasts until the server's last code differs from
        // the first one.
        waitFor(() -> !first.equals(server.lastOtp()));
        ((EditText) otp.findViewById(R.id.et_otp)).setText(first);
        ((AlertDialog) otp).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first code, sent before the resend, is refused, so only the newest OTP counts.
        waitFor(() -> "Invalid OTP.".equals(shownMessage()));
        ((EditText) otp.findViewById(R.id.et_otp)).setText(server.lastOtp());
        ((AlertDialog) otp).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "MPIN changed.".equals(shownMessage()));
        // Only a successful change closes the OTP dialog; after the refused code it stayed open
        // for a second try.
        assertTrue(!otp.isShowing());
        addBeneficiary(home, "OLD PIN", "223456789", "1234", false);
        // The MPIN is now 4321, so the old 1234 is rejected and the beneficiary form stays open.
        assertEquals("Invalid MPIN.", shownMessage());
        assertNotNull(view(home, "dmtbenefdd"));
    }

    @Test
    public void beneficiaryIsAddedFromBranchSearchAndVerified() {
        // The 100 given here plays no part in the assertions below.
        OxyHome home = agent("9822200006", 100);
        View details = registerSender(home, "9833300006", "Lata", "1234");
        details.findViewById(R.id.create_beneficiary_btn).performClick();
        waitFor(() -> view(home, "dmtbenefdd") != null);
        View form = view(home, "dmtbenefdd");
        form.findViewById(R.id.ifscEdit).performClick();
        waitFor(() -> view(home, "bank_search") != null);
        View search = view(home, "bank_search");
        // Before any query the list holds the full bank list, with HDFC Bank at row 3.
        ListView banks = list(search, R.id.searchList);
        // Found by name, HDFC Bank has no IFSC, so its row, reused, no longer shows one.
        View hdfc = row(banks, 3);
        assertEquals("HDFC0000240", text(hdfc, R.id.textLabel));
        searchBankName(search, "bank");
        waitFor(() -> ((BankDetail) banks.getAdapter().getItem(3)).getIfscCode() == null);
        // Passing the saved row as convertView makes the adapter reuse it, so this shows that a
        // reused row hides an IFSC label it once showed.
        assertEquals(View.GONE, banks.getAdapter().getView(3, hdfc, banks).findViewById(R.id.textLabel).getVisibility());
        searchBankName(search, "state bank");
        waitFor(() -> banks.getAdapter().getCount() == 1);
        banks.performItemClick(row(banks, 0), 0, 0);
        // Picking a bank from the name results fills the bank text and shows the state spinner,
        // which a branch search needs.
        assertEquals("State Bank of India", text(search, R.id.searchBankText));
        Spinner state = search.findViewById(R.id.stateEditText);
        assertEquals(View.VISIBLE, state.getVisibility());
        type(search, R.id.branchEditText, "New Delhi");
        search.findViewById(R.id.submitButton).performClick();
        // The snackbar is shown in the dialog's own window, so it is looked up from the decor view
        // and not from the fragment's view.
        View window = ((DialogFragment) screen(home, "bank_search")).getDialog().getWindow().getDecorView();
        waitFor(() -> window.findViewById(R.id.snackbar_text) != null);
        assertEquals("Please select state.", text(window, R.id.snackbar_text));
        selectState(search, "Delhi");
        search.findViewById(R.id.submitButton).performClick();
        // The list already held one row (State Bank of India) from the name search, so the wait
        // also checks the IFSC or it would pass at once.
        waitFor(() -> banks.getAdapter().getCount() == 1 && "SBIN0000691".equals(((BankDetail) banks.getAdapter().getItem(0)).getIfscCode()));
        banks.performItemClick(row(banks, 0), 0, 0);
        waitFor(() -> view(home, "bank_search") == null);
        // Picking the branch closes the search and copies its IFSC into the form's IFSC field.
        assertEquals("SBIN0000691", text(form, R.id.ifscEdit));
        type(form, R.id.nameEdit, "sita devi");
        type(form, R.id.accountEdit, "123456789012");
        type(form, R.id.mpinEdit, "1234");
        ((CheckBox) form.findViewById(R.id.verifyCheck)).setChecked(true);
        form.findViewById(R.id.submitButton).performClick();
        waitFor(() -> alert() != null && alert().findViewById(R.id.nameText) != null);
        AlertDialog verified = alert();
        // The verify dialog shows the name in upper case, though it was typed as sita devi.
        assertEquals("SITA DEVI", text(verified.getWindow().getDecorView(), R.id.nameText));
        assertEquals("SITA DEVI", text(verified.getWindow().getDecorView(), R.id.accountText));
        assertEquals("123456789012", text(verified.getWindow().getDecorView(), R.id.ifscText));
        click(verified, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "Beneficiary added successfully and verified".equals(shownMessage()));
        // A verified add closes the form, and the new row carries the (V) suffix and its IFSC.
        assertEquals(null, view(home, "dmtbenefdd"));
        ListView benes = list(details, R.id.beneficiary_list);
        assertEquals("SITA DEVI(V)", text(row(benes, 0), R.id.beneficiary_list_item_name));
        assertEquals("IFSC Code: SBIN0000691", text(row(benes, 0), R.id.beneficiary_list_item_ifsc));
    }

    @Test
    public void receiptWithoutEntriesOpens() {
        OxyHome home = signedIn("9822200011", 0);
        Bundle args = new Bundle();
        // Gson reads this relaxed JSON with unquoted names and single quotes; the empty
        // transaction list is the case under test.
        args.putParcelable("confirmedModel", new Gson().fromJson("{statusCode:'1000',mudraMoneyTransactionBean:[]}", BeneficiaryTransfer.class));
        TransactionSummaryFragment.newInstance(args).show(home.getSupportFragmentManager(), "confirmedModel");
        waitFor(() -> view(home, "confirmedModel") != null);
        // With no entries the message shows only its label, and trim drops whatever padding
        // follows it.
        assertEquals("Transaction id:", text(view(home, "confirmedModel"), R.id.messageText).trim());
    }

    @Test
    public void moneyIsSentByNeftWithReceipt() {
        OxyHome home = agent("9822200007", 5000);
        View details = registerSender(home, "9833300007", "Uma", "1234");
        addBeneficiary(home, "HARI NAIR", "323456789", "1234", false);
        View amount = openTransfer(home, details, 0);
        // 30000 is above the sender's 25000 remaining limit, so the amount field gets an error and
        // no confirmation opens.
        type(amount, R.id.inputAmount, "30000");
        amount.findViewById(R.id.confirmButton).performClick();
        assertNotNull(((EditText) amount.findViewById(R.id.inputAmount)).getError());
        type(amount, R.id.inputAmount, "1000");
        ((RadioButton) amount.findViewById(R.id.neftRadio)).setChecked(true);
        amount.findViewById(R.id.confirmButton).performClick();
        waitFor(() -> view(home, "DmtbenefConf") != null);
        View confirm = view(home, "DmtbenefConf");
        assertEquals(": HARI NAIR", text(confirm, R.id.beneficiaryName));
        assertEquals(": NEFT", text(confirm, R.id.transferMethodText));
        // A 1000 NEFT transfer shows a grand total of 1010.00 on the confirmation screen.
        assertEquals(": \u20B9 1010.00", text(confirm, R.id.grandTotal));
        confirm.findViewById(R.id.proceedButton).performClick();
        waitFor(() -> view(home, "confirmedModel") != null);
        View receipt = view(home, "confirmedModel");
        assertEquals("Transfer Successfully", text(receipt, R.id.statusLabel));
        assertEquals(": 323456789", text(receipt, R.id.amountText));
        // The remaining limit falls by the amount sent: 25000 − 1000 = 24000.00, while the wallet
        // loses the grand total: 5000 − 1010 = 3990.
        assertEquals(": 24000.00", text(details, R.id.sender_rem_limit));
        assertEquals(3990.0, balance(MainActivity.currentUser.getWalletid()), 0.001);
    }

    @Test
    public void impsTransferVerifiesTheAccountFirst() {
        OxyHome home = agent("9822200008", 5000);
        View details = registerSender(home, "9833300008", "Veda", "1234");
        addBeneficiary(home, "ANIL JOSHI", "413456789", "1234", false);
        addBeneficiary(home, "RAJ KUMAR", "423456789", "1234", false);
        // The search filter narrows the list to RAJ KUMAR, so position 0 in openTransfer is him
        // and not ANIL JOSHI.
        type(details, R.id.search_input, "423456789");
        ListView benes = list(details, R.id.beneficiary_list);
        waitFor(() -> benes.getAdapter().getCount() == 1);
        View amount = openTransfer(home, details, 0);
        type(amount, R.id.inputAmount, "500");
        amount.findViewById(R.id.confirmButton).performClick();
        // The wait holds out for an alert whose positive button reads Yes, so an earlier alert
        // still on screen does not count.
        waitFor(() -> alert() != null && "Yes".contentEquals(alert().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        click(alert(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> view(home, "DmtbenefConf") != null);
        View confirm = view(home, "DmtbenefConf");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.verificationAHN).getVisibility());
        assertEquals(": RAJ KUMAR", text(confirm, R.id.verifiedName));
        assertEquals(": IMPS", text(confirm, R.id.transferMethodText));
        // Without NEFT chosen the transfer goes as IMPS, and 500 shows a grand total of 509.00.
        assertEquals(": \u20B9 509.00", text(confirm, R.id.grandTotal));
        confirm.findViewById(R.id.proceedButton).performClick();
        waitFor(() -> view(home, "confirmedModel") != null);
        assertEquals("Transfer Successfully", text(view(home, "confirmedModel"), R.id.statusLabel));
        type(details, R.id.search_input, "");
        // Clearing the query brings both rows back, and only the transferred-to one is now marked
        // (V).
        waitFor(() -> benes.getAdapter().getCount() == 2);
        assertEquals("ANIL JOSHI(NV)", text(row(benes, 0), R.id.beneficiary_list_item_name));
        assertEquals("RAJ KUMAR(V)", text(row(benes, 1), R.id.beneficiary_list_item_name));
        // The expected balance is 5000 minus 3, 499 and 10, that is 4488; the deductions add to
        // 512, three more than the grand total shown.
        assertEquals(5000 - 3 - 499 - 10, balance(MainActivity.currentUser.getWalletid()), 0.001);
    }

    @Test
    public void transferStopsOnInactiveBeneficiaryLowBalanceAndBankFailure() {
        OxyHome home = agent("9822200009", 150);
        View details = registerSender(home, "9833300009", "Ira", "1234");
        addBeneficiary(home, "MOHAN DAS", "523456789", "1234", false);
        addBeneficiary(home, "RITA SEN", "623456789", "1234", false);
        ListView benes = list(details, R.id.beneficiary_list);
        row(benes, 1).findViewById(R.id.beneficiary_list_item_status_button).performClick();
        waitFor(() -> "Deactive".equals(text(row(benes, 1), R.id.beneficiary_list_item_status_button)));
        // Tapping a deactivated row shows a message and opens no amount dialog.
        benes.performItemClick(row(benes, 1), 1, 1);
        assertEquals("Beneficiary is not active.", shownMessage());
        assertEquals(null, view(home, "Dmtbenef"));

        View amount = openTransfer(home, details, 0);
        type(amount, R.id.inputAmount, "200");
        ((RadioButton) amount.findViewById(R.id.neftRadio)).setChecked(true);
        amount.findViewById(R.id.confirmButton).performClick();
        // A 200 NEFT with only 150 given to the agent is refused before confirmation.
        waitFor(() -> "Wallet balance too low.".equals(shownMessage()));
        assertEquals(null, view(home, "Dmtbenef"));

        server.setBankDown(true);
        // The finally block turns the bank-down flag off even if a wait fails, so no later test
        // runs against a failing bank.
        try {
            amount = openTransfer(home, details, 0);
            type(amount, R.id.inputAmount, "100");
            ((RadioButton) amount.findViewById(R.id.neftRadio)).setChecked(true);
            amount.findViewById(R.id.confirmButton).performClick();
            waitFor(() -> view(home, "DmtbenefConf") != null);
            view(home, "DmtbenefConf").findViewById(R.id.proceedButton).performClick();
            waitFor(() -> view(home, "confirmedModel") != null);
        } finally {
            server.setBankDown(false);
        }
        assertEquals("Transfer Failed", text(view(home, "confirmedModel"), R.id.statusLabel));
        // A failed transfer leaves the remaining limit at 25000.00.
        assertEquals(": 25000.00", text(details, R.id.sender_rem_limit));
    }

    @Test
    public void savedBeneficiaryFormTakesTheBankIfsc() {
        OxyHome home = agent("9822200010", 0);
        openDrawerItem(home, R.id.menu_beneficiary);
        waitFor(() -> view(home, "addbenef") != null);
        view(home, "addbenef").findViewById(R.id.fab).performClick();
        waitFor(() -> view(home, "savebenef") != null);
        View form = view(home, "savebenef");
        form.findViewById(R.id.toggleView).performClick();
        // The toggle hides the details layout and a second tap shows it again.
        assertEquals(View.GONE, form.findViewById(R.id.details_layout).getVisibility());
        form.findViewById(R.id.toggleView).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.details_layout).getVisibility());
        form.findViewById(R.id.bankEdit).performClick();
        waitFor(() -> view(home, "bank_search") != null);
        View search = view(home, "bank_search");
        search.findViewById(R.id.ifscEditText).performClick();
        // Tapping the IFSC field shows the submit button, which searches by IFSC.
        assertEquals(View.VISIBLE, search.findViewById(R.id.submitButton).getVisibility());
        // Axis Bank has one IFSC for all its branches.
        type(search, R.id.ifscEditText, "UTIB0000004");
        search.findViewById(R.id.submitButton).performClick();
        ListView banks = list(search, R.id.searchList);
        // The first item must carry the typed IFSC, so the full list shown before the reply does
        // not satisfy the wait.
        waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0
                && "UTIB0000004".equals(((BankDetail) banks.getAdapter().getItem(0)).getIfscCode()));
        assertEquals("Axis Bank", text(row(banks, 0), R.id.textTitle));
        banks.performItemClick(row(banks, 0), 0, 0);
        waitFor(() -> view(home, "bank_search") == null);
        assertEquals("UTIB0000004", text(form, R.id.bankEdit));

        // Found by name, the bank's one IFSC answers any branch and state.
        type(form, R.id.bankEdit, "");
        form.findViewById(R.id.bankEdit).performClick();
        waitFor(() -> view(home, "bank_search") != null);
        View byName = view(home, "bank_search");
        ListView named = list(byName, R.id.searchList);
        searchBankName(byName, "axis");
        waitFor(() -> named.getAdapter().getCount() == 1);
        named.performItemClick(row(named, 0), 0, 0);
        assertEquals("Axis Bank", text(byName, R.id.searchBankText));
        type(byName, R.id.branchEditText, "Koramangala");
        selectState(byName, "Karnataka");
        byName.findViewById(R.id.submitButton).performClick();
        // Koramangala in Karnataka returns the same single IFSC that the direct lookup found.
        waitFor(() -> named.getAdapter().getCount() == 1 && "UTIB0000004".equals(((BankDetail) named.getAdapter().getItem(0)).getIfscCode()));
        named.performItemClick(row(named, 0), 0, 0);
        waitFor(() -> view(home, "bank_search") == null);
        assertEquals("UTIB0000004", text(form, R.id.bankEdit));
    }

    // ---- helpers ----

    /** Home's list button: the favourite senders (1061), then the sender search screen. */
    private static View openSenderSearch(OxyHome home) {
        // The home fragment may not be attached yet when the test starts, so the helper waits for
        // it before looking for the list button.
        waitFor(() -> view(home, "home") != null);
        view(home, "home").findViewById(R.id.actionBarListButton).performClick();
        waitFor(() -> view(home, "dmtbank") != null);
        return view(home, "dmtbank");
    }

    /** Types a new sender's number on the search screen and confirms it: validateSender answers 2000, the form opens. */
    private static View openRegistration(OxyHome home, View search, String mobile) {
        ((EditText) search.findViewById(R.id.mobileEdit)).setText(mobile);
        // The confirm alert sends the number; click waits for the UI to go idle before the form is
        // awaited.
        click(alert(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> view(home, "dmtsenderadd") != null);
        View form = view(home, "dmtsenderadd");
        // The form opens with the searched number already in its mobile field.
        assertEquals(mobile, text(form, R.id.sender_mobile_no));
        return form;
    }

    /** Registers a sender through the search and registration screens and returns the sender details screen. */
    private static View registerSender(OxyHome home, String mobile, String name, String mpin) {
        // The calls run from the inside out: search screen, then registration form, then
        // submitSender on it.
        submitSender(openRegistration(home, openSenderSearch(home), mobile), name, mpin);
        waitFor(() -> view(home, "dmtsenderdtls") != null);
        return view(home, "dmtsenderdtls");
    }

    /** Adds an HDFC Bank beneficiary from the sender details screen (FAB, bank list, form) and waits for the reply's message. */
    private static void addBeneficiary(OxyHome home, String name, String account, String mpin, boolean verify) {
        // The details screen must be showing; it is looked up by tag and not passed in.
        view(home, "dmtsenderdtls").findViewById(R.id.create_beneficiary_btn).performClick();
        waitFor(() -> view(home, "dmtbenefdd") != null);
        View form = view(home, "dmtbenefdd");
        form.findViewById(R.id.ifscEdit).performClick();
        waitFor(() -> view(home, "bank_search") != null);
        ListView banks = list(view(home, "bank_search"), R.id.searchList);
        int hdfc = 0;
        while (!"HDFC Bank".equals(((BankDetail) banks.getAdapter().getItem(hdfc)).getBankName())) hdfc++;
        banks.performItemClick(row(banks, hdfc), hdfc, hdfc);
        waitFor(() -> view(home, "bank_search") == null);
        type(form, R.id.nameEdit, name);
        type(form, R.id.accountEdit, account);
        type(form, R.id.mpinEdit, mpin);
        ((CheckBox) form.findViewById(R.id.verifyCheck)).setChecked(verify);
        form.findViewById(R.id.submitButton).performClick();
        // The wait is for any message, so callers read shownMessage afterwards to see whether the
        // add worked.
        waitFor(() -> shownMessage() != null);
    }

    /** Taps a beneficiary on the sender details screen and returns the amount dialog. */
    private static View openTransfer(OxyHome home, View details, int position) {
        ListView benes = list(details, R.id.beneficiary_list);
        // The position is passed as both position and id.
        benes.performItemClick(row(benes, position), position, position);
        waitFor(() -> view(home, "Dmtbenef") != null);
        return view(home, "Dmtbenef");
    }

    /** Types a query into the bank search screen's toolbar search. */
    private static void searchBankName(View search, String query) {
        ((SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView())
                .setQuery(query, false);
    }

    /** Selects a state by name in the bank search screen's state spinner. */
    private static void selectState(View search, String name) {
        Spinner state = search.findViewById(R.id.stateEditText);
        // The loop does not stop at a match, so the last item with that name wins; with no match
        // the selection stays as it was.
        for (int i = 0; i < state.getCount(); i++) if (name.equals(String.valueOf(state.getItemAtPosition(i)))) state.setSelection(i);
    }

    private static View view(OxyHome home, String tag) {
        // screen finds the fragment by tag; view builds on it for everything above.
        Fragment f = screen(home, tag);
        // A fragment that is missing or not attached gives null instead of a stale view, which the
        // waitFor checks for null in every test depend on.
        return f == null || !f.isAdded() ? null : f.getView();
    }

    private static ListView list(View root, int id) {
        // The cast is not checked before use, so id must name a ListView under root.
        return (ListView) root.findViewById(id);
    }

    private static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // idle runs after the click so that work it posts, such as a request or a new fragment,
        // gets under way before the caller goes on.
        idle();
    }

    private static void assertError(View form, int field, int button, String error) {
        form.findViewById(button).performClick();
        // String.valueOf turns a missing error into "null", so a field with no error fails the
        // assertion with both strings shown rather than throwing.
        assertEquals(error, String.valueOf(((EditText) form.findViewById(field)).getError()));
    }
}

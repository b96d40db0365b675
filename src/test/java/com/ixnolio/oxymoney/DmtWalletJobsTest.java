/*
 * Exercises the app's domestic money transfer screens end to end under Robolectric: wallet senders
 * and favourites, cash-deposit requests, refunds of failed NEFT transfers and the DMT report form.
 * Each test signs in its own agent number, taps through fragments looked up by tag, and asserts on
 * view text and dialog messages. The private helpers chain whole flows. sendMoney runs the sender,
 * beneficiary and payment screens, and switches the shared server's bank state only around the
 * final confirm. List rows are read by child index, and message() dismisses each dialog after
 * reading it, so later steps start with no dialog open.
 */
package com.ixnolio.oxymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BankDetail;

/** Wallet money transfer, refunds, cash-deposit requests and DMT reports. */
public class DmtWalletJobsTest extends AppTest {

    /**
     * Registering a sender from the wallet lands on that sender's details screen. A newly
     * registered sender shows 25000.00 in text66, and the shown mobile number carries the ": "
     * prefix of the layout.
     */
    @Test
    public void walletTransferFindsRegistersAndShowsSender() {
        OxyHome home = agent("9844400001", 1000);
        Fragment info = registerSender(home, "9855500001", "Ravi");
        assertEquals("Welcome Ravi", text(info.getView(), R.id.text1));
        assertEquals(": 9855500001", text(info.getView(), R.id.sender_mobile_no));
        assertEquals(": 25000.00", text(info.getView(), R.id.text66));
        // Back leaves the sender for the wallet screen, not for the filled-in registration form.
        home.onBackPressed();
        waitForFragment(home, "dmtwallet");
        // findFragmentByTag must still return the registration fragment here, or isAdded() throws.
        // The check is that the manager keeps it but it is no longer on screen.
        assertTrue(!home.getSupportFragmentManager().findFragmentByTag("dmtwalsenderadd").isAdded());
    }

    /**
     * Two senders are registered but only Asha is marked favourite, through the bank sender
     * screen. That leaves Gopal as a known non-favourite for the typed-number path later in the
     * test.
     */
    @Test
    public void walletFavouritesArePickedAndDeleted() {
        OxyHome home = agent("9844400002", 1000);
        registerSender(home, "9855500010", "Gopal");
        registerSender(home, "9855500002", "Asha");
        // The favourite is marked on the bank sender screen (home list button, sender search, details).
        goHome(home);
        home.findViewById(R.id.actionBarListButton).performClick();
        ((EditText) waitForFragment(home, "dmtbank").getView().findViewById(R.id.mobileEdit)).setText("9855500002");
        clickOk();
        // idleRequests lets the favourite request reach the server before home is opened again,
        // since the favourites list shown next is loaded from it.
        waitForFragment(home, "dmtsenderdtls").getView().findViewById(R.id.favourite_check).performClick();
        idleRequests();

        goHome(home);
        home.findViewById(R.id.actionBarFavouriteButton).performClick();
        RecyclerView list = waitForFragment(home, "dmtwallet").getView().findViewById(R.id.recyclerView);
        View row = recyclerRow(list, 0);
        // Asha is the only favourite, so she is row 0. Her name is shown in the view whose id is
        // image.
        assertEquals("Asha", text(row, R.id.image));
        assertEquals("9855500002", text(row, R.id.favourite_mobile));
        row.performClick();
        Fragment info = waitForFragment(home, "dmtwalsenderdtls");
        assertEquals("Welcome Asha", text(info.getView(), R.id.text1));
        // A pick from favourites passes a non-zero favouritid argument to the details screen,
        // which then hides radioButton1.
        assertTrue(info.getArguments().getInt("favouritid") != 0);
        assertEquals(View.GONE, info.getView().findViewById(R.id.radioButton1).getVisibility());

        // A sender typed after that pick is no favourite.
        home.onBackPressed();
        ((EditText) screen(home, "dmtwallet").getView().findViewById(R.id.textInput)).setText("9855500010");
        clickOk();
        // The tag dmtwalsenderdtls may still resolve to Asha's screen for a moment, so the wait
        // also needs Gopal's greeting before the arguments are read.
        waitFor(() -> screen(home, "dmtwalsenderdtls") != null && "Welcome Gopal".equals(text(screen(home, "dmtwalsenderdtls").getView(), R.id.text1)));
        assertEquals(0, screen(home, "dmtwalsenderdtls").getArguments().getInt("favouritid"));

        home.onBackPressed();
        // list is the recycler caught earlier. Back returns to that wallet screen, so its row 0 is
        // still Asha. Delete empties the adapter at once, before any request is idled.
        recyclerRow(list, 0).findViewById(R.id.favourite_delete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        idleRequests();
        goHome(home);
        home.findViewById(R.id.actionBarFavouriteButton).performClick();
        list = waitForFragment(home, "dmtwallet").getView().findViewById(R.id.recyclerView);
        // With no favourites left on the server, the reopened wallet sets no adapter at all rather
        // than an empty one, hence assertNull.
        assertNull(list.getAdapter());
    }

    /**
     * Row 0 of refundList is the deposit form itself, and submitted requests follow from row 1.
     */
    @Test
    public void cashDepositRequestIsListed() {
        OxyHome home = signedIn("9844400003", 0);
        home.findViewById(R.id.menu_req_fund).performClick();
        ListView list = waitForFragment(home, "dmtfundReq").getView().findViewById(R.id.refundList);
        deposit(listRow(list, 0), "1500", "N123456");
        assertEquals("Request successfully completed.", message());
        View record = listRow(list, 1);
        assertEquals("HDFC Bank", text(record, R.id.payment_details_bank_name));
        assertEquals("N123456", text(record, R.id.payment_details_neftRefNo));
        assertEquals("Pending", text(record, R.id.payment_details_status));

        // Opened again, the screen lists the request from the server.
        goHome(home);
        home.findViewById(R.id.menu_req_fund).performClick();
        list = waitForFragment(home, "dmtfundReq").getView().findViewById(R.id.refundList);
        // Two rows: the form plus the one request loaded from the server, carrying the branch name
        // that deposit() types.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Andheri", text(listRow(list, 1), R.id.payment_details_branch_name));
    }

    /**
     * Without KYC the favourite button shows kyc_fail_msg and never opens the wallet; completeKyc
     * then lets the same button through.
     */
    @Test
    public void walletTransferNeedsKycAndAValidNumber() {
        OxyHome home = signedIn("9844400008", 0);
        home.findViewById(R.id.actionBarFavouriteButton).performClick();
        assertEquals(home.getString(R.string.kyc_fail_msg), message());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("dmtwallet"));
        completeKyc(home);
        home.findViewById(R.id.actionBarFavouriteButton).performClick();
        EditText number = waitForFragment(home, "dmtwallet").getView().findViewById(R.id.textInput);
        number.setText("9855500008");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> number.length() == 0);
        number.setText("5855500008");
        clickOk();
        // 5855500008 has ten digits, but the app refuses it for its leading 5, and no registration
        // screen is added.
        assertEquals("Invalid mobile number.", message());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("dmtwalsenderadd"));
    }

    @Test
    public void cashDepositRequestChecksItsFields() {
        OxyHome home = signedIn("9844400009", 0);
        home.findViewById(R.id.menu_req_fund).performClick();
        ListView list = waitForFragment(home, "dmtfundReq").getView().findViewById(R.id.refundList);
        // Both 0.5 and a lone dot fail the amount check and set an error on the form row's amount
        // field instead of sending a request.
        deposit(listRow(list, 0), "0.5", "N777");
        assertEquals("Enter valid amount.", String.valueOf(((EditText) listRow(list, 0).findViewById(R.id.payment_amount)).getError()));
        deposit(listRow(list, 0), ".", "N777");
        assertEquals("Enter valid amount.", String.valueOf(((EditText) listRow(list, 0).findViewById(R.id.payment_amount)).getError()));
        deposit(listRow(list, 0), "700", "N777");
        assertEquals("Request successfully completed.", message());
        // The same NEFT reference again is refused.
        deposit(listRow(list, 0), "700", "N777");
        assertEquals("Request not completed.", message());
        // Two rows: the form and the single accepted 700 request; the refused duplicate adds none.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void failedTransferIsRefunded() {
        // With bankDown true the transfer fails and becomes refundable. Verifying sender
        // 9855500004 with the MPIN 1234 set at registration then lists it.
        OxyHome home = agent("9844400004", 5000);
        sendMoney(home, "9855500004", "323456789", "100", true);
        openDrawerItem(home, R.id.menu_refund);
        ListView list = waitForFragment(home, "dmtrefund").getView().findViewById(R.id.refundList);
        verifySender(listRow(list, 0), "9855500004", "1234");
        View item = listRow(list, 1);
        assertEquals("9855500004", text(item, R.id.refund_item_mobile_no));
        // The refund shows 110.00 for the 100 sent, ten more, just as the report test's debit is
        // 1010.00 for 1000.
        assertEquals("Refund Amt : \u20B9 110.00", text(item, R.id.refund_item_refund_amt));
        assertEquals("Failed", text(item, R.id.refund_item_txn_status));
        // A failed verification of another sender leaves the rows with their own sender.
        verifySender(listRow(list, 0), "9855500099", "1234");
        assertEquals("No such sender.", message());
        // item is the row view taken before the failed verification. Its refund button still
        // refunds sender 9855500004's transfer, and afterwards only the form row is left.
        item.findViewById(R.id.refund_item_refund_button).performClick();
        assertEquals("Refunded 110.00 to your wallet and empty refundable list.", message());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void refundChecksTheSenderAndMpin() {
        OxyHome home = agent("9844400005", 5000);
        sendMoney(home, "9855500005", "423456789", "100", false);
        openDrawerItem(home, R.id.menu_refund);
        ListView list = waitForFragment(home, "dmtrefund").getView().findViewById(R.id.refundList);
        View form = listRow(list, 0);
        // Nine digits fail locally. The error sits on the TextInputLayout, reached by two
        // getParent() calls because that layout wraps its EditText in an inner frame.
        verifySender(form, "985550000", "1234");
        assertEquals("Please enter valid mobile number.",
                String.valueOf(((TextInputLayout) form.findViewById(R.id.refund_employee_mobile).getParent().getParent()).getError()));
        verifySender(form, "9855500005", "9999");
        assertEquals("Invalid MPIN.", message());
        verifySender(form, "9855500005", "1234");
        // The MPIN is right but the transfer succeeded, so nothing is refundable and the list
        // keeps only the form row.
        assertEquals("Empty refundable list.", message());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void reportsListTransfersLedgerAndSender() {
        OxyHome home = agent("9844400006", 5000);
        sendMoney(home, "9855500006", "523456789", "1000", false);
        // creditRadio gives the transfer report. Its one row reads sender / account / IFSC of the
        // HDFC Bank beneficiary that sendMoney picked.
        View report = report(home, R.id.creditRadio, null);
        assertEquals("Trans. Report", text(report, R.id.screen_title));
        ListView list = report.findViewById(R.id.report_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("9855500006 / A/c No.: 523456789 / HDFC0000240", text(listRow(list, 0), R.id.report_item_account));
        assertEquals("\u20B9 1000.00", text(listRow(list, 0), R.id.report_item_amount));

        report = report(home, R.id.debitRadio, null);
        assertEquals("Agent Report", text(report, R.id.screen_title));
        list = report.findViewById(R.id.report_list);
        assertEquals(1, list.getAdapter().getCount());
        // The ledger row debits 1010.00 for the 1000 sent and credits nothing.
        assertEquals("Dr \u20B9 1010.00  Cr \u20B9 0.00", text(listRow(list, 0), R.id.report_item_amount));

        // Passing a mobile number sends report() down its number path instead of picking dates.
        report = report(home, R.id.senderRadio, "9855500006");
        assertEquals("Sender Report", text(report, R.id.screen_title));
        list = report.findViewById(R.id.report_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Success", text(listRow(list, 0), R.id.report_item_status));
    }

    @Test
    public void reportFormChecksItsFields() {
        OxyHome home = signedIn("9844400007", 0);
        openDrawerItem(home, R.id.menu_dmt_report);
        View form = waitForFragment(home, "DmtReport").getView();
        // An empty submit flags the start date first. Choosing the sender report moves the check
        // to the sender input, and no report screen is ever added.
        form.findViewById(R.id.button_primary).performClick();
        assertEquals("Please select start date", String.valueOf(((EditText) form.findViewById(R.id.startDateInput)).getError()));
        ((RadioButton) form.findViewById(R.id.senderRadio)).setChecked(true);
        form.findViewById(R.id.button_primary).performClick();
        assertEquals("Please enter input field", String.valueOf(((EditText) form.findViewById(R.id.senderInput)).getError()));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("dmtreporttxn"));
    }

    // ---- helpers ----

    /** Registers a new sender through the wallet flow (home favourite button, mobile number, registration) and
     *  returns the sender screen it ends on. */
    private static Fragment registerSender(OxyHome home, String mobile, String name) {
        // Every flow starts from home so that the action bar buttons are present. The registration
        // form must open prefilled with the typed mobile number.
        goHome(home);
        home.findViewById(R.id.actionBarFavouriteButton).performClick();
        Fragment wallet = waitForFragment(home, "dmtwallet");
        ((EditText) wallet.getView().findViewById(R.id.textInput)).setText(mobile);
        clickOk();
        View form = waitForFragment(home, "dmtwalsenderadd").getView();
        assertEquals(mobile, text(form, R.id.sender_mobile_no));
        submitSender(form, name, "1234");
        return waitForFragment(home, "dmtwalsenderdtls");
    }

    /**
     * Sends money by NEFT through the bank screens: a new sender (home list button, search, registration with MPIN
     * 1234), an HDFC Bank beneficiary (FAB, bank list, form), the beneficiary's amount and confirm dialogs. With the
     * bank down the transfer fails (refundable). Ends on home.
     */
    private static void sendMoney(OxyHome home, String sender, String account, String amount, boolean bankDown) {
        goHome(home);
        home.findViewById(R.id.actionBarListButton).performClick();
        ((EditText) waitForFragment(home, "dmtbank").getView().findViewById(R.id.mobileEdit)).setText(sender);
        clickOk();
        // The bank flow registers the sender on dmtsenderadd with MPIN 1234, which the refund
        // tests later type.
        submitSender(waitForFragment(home, "dmtsenderadd").getView(), "Sender", "1234");
        View details = waitForFragment(home, "dmtsenderdtls").getView();
        details.findViewById(R.id.create_beneficiary_btn).performClick();
        View bene = waitForFragment(home, "dmtbenefdd").getView();
        bene.findViewById(R.id.ifscEdit).performClick();
        ListView banks = waitForFragment(home, "bank_search").getView().findViewById(R.id.searchList);
        int hdfc = 0;
        while (!"HDFC Bank".equals(((BankDetail) banks.getAdapter().getItem(hdfc)).getBankName())) hdfc++;
        banks.performItemClick(row(banks, hdfc), hdfc, hdfc);
        ((EditText) bene.findViewById(R.id.nameEdit)).setText("HARI NAIR");
        ((EditText) bene.findViewById(R.id.accountEdit)).setText(account);
        ((EditText) bene.findViewById(R.id.mpinEdit)).setText("1234");
        bene.findViewById(R.id.submitButton).performClick();
        // Consumes the dialog that follows beneficiary creation, so it does not cover the
        // beneficiary list.
        message();
        ListView benes = details.findViewById(R.id.beneficiary_list);
        // The new beneficiary is row 0 of the details screen's list, which was caught before the
        // beneficiary form opened.
        benes.performItemClick(row(benes, 0), 0, 0);
        View dialog = waitForFragment(home, "Dmtbenef").getView();
        ((EditText) dialog.findViewById(R.id.inputAmount)).setText(amount);
        ((RadioButton) dialog.findViewById(R.id.neftRadio)).setChecked(true);
        dialog.findViewById(R.id.confirmButton).performClick();
        // The bank goes down only after the amount is confirmed, so only the final proceed fails.
        // The finally block brings the bank back up even when a wait times out, so later tests see
        // a working bank.
        server.setBankDown(bankDown);
        try {
            waitForFragment(home, "DmtbenefConf").getView().findViewById(R.id.proceedButton).performClick();
            waitForFragment(home, "confirmedModel");
        } finally {
            server.setBankDown(false);
        }
        goHome(home);
    }

    /** Fills the cash-deposit form row (NEFT, HDFC Bank, branch Andheri) and submits it. */
    private static void deposit(View form, String amount, String reference) {
        ((Spinner) form.findViewById(R.id.add_payment_type_spinner)).setSelection(2);
        ((Spinner) form.findViewById(R.id.add_payment_bank_spinner)).setSelection(2);
        ((EditText) form.findViewById(R.id.payment_amount)).setText(amount);
        ((EditText) form.findViewById(R.id.payment_branch)).setText("Andheri");
        ((EditText) form.findViewById(R.id.payment_txn)).setText(reference);
        form.findViewById(R.id.payment_submit).performClick();
    }

    /** Fills the refund screen's form row and taps its verify button. */
    private static void verifySender(View form, String mobile, String mpin) {
        ((EditText) form.findViewById(R.id.refund_employee_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.refund_employee_mpin)).setText(mpin);
        form.findViewById(R.id.refund_verify_employee_mpin).performClick();
    }

    /** The drawer's DMT report form: picks the type, today as start and end date (date pickers) or the sender's
     *  mobile number, submits, and returns the report screen. */
    private static View report(OxyHome home, int type, String senderMobile) {
        goHome(home);
        openDrawerItem(home, R.id.menu_dmt_report);
        View form = waitForFragment(home, "DmtReport").getView();
        ((RadioButton) form.findViewById(type)).setChecked(true);
        if (senderMobile == null) {
            // Each picker's positive button accepts its preset date. idle() lets that picker close
            // before the next field opens its own, so getLatestDialog returns the new picker.
            for (int field : new int[]{R.id.startDateInput, R.id.endDateInput}) {
                form.findViewById(field).performClick();
                ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
                idle();
            }
        } else {
            ((RadioButton) form.findViewById(R.id.numberRadio)).setChecked(true);
            ((EditText) form.findViewById(R.id.senderInput)).setText(senderMobile);
        }
        form.findViewById(R.id.button_primary).performClick();
        return waitForFragment(home, "dmtreporttxn").getView();
    }

    /** The drawer's Home item. */
    private static void goHome(OxyHome home) {
        openDrawerItem(home, R.id.menu_home);
        waitForFragment(home, "home");
    }

    private static View listRow(ListView list, int position) {
        // getChildAt counts visible children, so the position matches the adapter position only
        // while the list is unscrolled. The wait covers rows that are not yet laid out.
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static View recyclerRow(RecyclerView list, int position) {
        // A view holder exists only after the recycler has laid out and bound that position.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for a message dialog, closes it and returns its text. */
    private static String message() {
        // The text is read before dismiss, so it belongs to the dialog being shown.
        waitFor(() -> shownMessage() != null);
        String text = shownMessage();
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }
}

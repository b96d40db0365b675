/*
 * Drives the app's payment flows end to end under Robolectric. Each test signs a user in with a
 * set wallet balance, opens a form from the home grid or hands in a scanned QR code, then fills
 * and submits the form. It pays on the confirm screen and checks both the status screen and the
 * balance read back through balance. The private helpers chain in a fixed order: home waits for
 * operators, tile opens a form, and confirm and status wait for the later screens. payBill wraps
 * the confirm-to-status leg shared by the bill tests. Every wait polls the fragment tree or
 * MainActivity.currentUser, so each step may only run once the previous screen exists.
 */
package com.ixnolio.oxymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPreferenceStore;
import unnamed.BarcodeResult;
import unnamed.MainActivity;
import unnamed.RechargePlans;
import unnamed.TokenResponse;

/** Recharges, bills and wallet payments, from where the app starts them, against the stand-in server. */
public class PaymentsJobsTest extends AppTest {

    // ---- helpers ----

    /** Registers a user with the given balance, signs in through the app and waits for the operator lists (1022). */
    private static OxyHome home(String mobile, double balance) {
        // The operator wait comes before returning, because lookUp later polls the spinners that
        // those stored lists fill.
        OxyHome home = signedIn(mobile, balance);
        waitForOperators(home);
        return home;
    }

    /** Taps a tile of the home grid and returns the form that QuickServicesFragment opens under the tag. */
    private static View tile(OxyHome home, int tileId, String tag) {
        // The quick grid is a child of the home screen, so the wait checks both levels before the
        // tile is found and clicked.
        waitFor(() -> screen(home, "home") != null && screen(home, "home").getChildFragmentManager().findFragmentByTag("quick") != null);
        Fragment quick = screen(home, "home");
        quick.getChildFragmentManager().findFragmentByTag("quick").getView().findViewById(tileId).performClick();
        // The fragment can be attached before its view is created, so the wait also requires
        // getView to be non-null before findViewById is used on it.
        waitFor(() -> quick.getChildFragmentManager().findFragmentByTag(tag) != null
                && quick.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return quick.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The mobile recharge form (home tile), prepaid, with the number typed and its operator and circle looked up (1032). */
    private static View rechargeForm(OxyHome home, String number) {
        View form = tile(home, R.id.ll_recharge, "recharge");
        // Prepaid is tapped before the number is typed, so the lookup that typing starts runs
        // against the prepaid operator list.
        form.findViewById(R.id.prepaidRadio).performClick();
        return lookUp(form, number);
    }

    private static View lookUp(View form, String number) {
        type(form, R.id.mobile, number);
        // Both spinners must leave their first entry, because the operator and the circle are
        // filled separately. Returning after only one of them has moved would let a submit see a
        // half-filled form.
        waitFor(() -> ((Spinner) form.findViewById(R.id.operatorSpinner)).getSelectedItemPosition() != 0
                && ((Spinner) form.findViewById(R.id.regionSpinner)).getSelectedItemPosition() != 0);
        return form;
    }

    private static void select(View root, int id, String item) {
        Spinner spinner = root.findViewById(id);
        // There is no break, so with duplicate labels the last match stays selected; with no match
        // the spinner keeps its current selection and nothing fails here.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) spinner.setSelection(i);
        }
    }

    /** The status screen (showScreen 7) once the balance it reloads has arrived. */
    private static View status(OxyHome home, double balance) {
        waitFor(() -> screen(home, "confirm_payment") != null && screen(home, "confirm_payment").getView() != null);
        waitFor(() -> MainActivity.currentUser.getFinalBalance() == balance);
        return screen(home, "confirm_payment").getView();
    }

    /** The text of the latest showing message dialog (AppUtils' dialogs), or null. */
    private static String dialogText() {
        String text = null;
        // Every shown dialog is visited and a later showing one overwrites an earlier one, so the
        // result is the newest visible dialog that has a message view; dismissed dialogs and
        // dialogs without android.R.id.message are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (message != null) text = message.getText().toString();
        }
        return text;
    }

    /** Hands OxyHome what the QR scanner returns for request 1102 and returns the pay screen (showScreen 8). */
    private static View scan(OxyHome home, String content) {
        // The scanned content travels as the Barcode extra of the result intent, and the result
        // code passed is 0.
        home.onActivityResult(1102, 0, new Intent().putExtra("Barcode", new BarcodeResult(content)));
        waitFor(() -> screen(home, "pay_money") != null && screen(home, "pay_money").getView() != null);
        return screen(home, "pay_money").getView();
    }

    /** Pays the verified bill (1038) on the confirm screen (1039) and checks the status screen and the debit. */
    private static void payBill(OxyHome home, String wallet, double before) throws Exception {
        View review = confirm(home);
        // The amount is read from the review screen's arguments, so the debit is checked against
        // what the verified bill asked for rather than a figure typed by the test.
        double amount = Double.parseDouble(screen(home, "review").getArguments().getString("screen_amount"));
        review.findViewById(R.id.bt_pay).performClick();
        // The difference is rounded to two decimals because status compares balances with ==. For
        // example, a bill of 123.45 on 5000 gives Math.round(487655.0) / 100.0 = 4876.55, while
        // the raw subtraction may carry binary fraction error and never match.
        View done = status(home, Math.round((before - amount) * 100) / 100.0);
        assertEquals("Congratulations", text(done, R.id.tv_message_title));
        assertEquals(before - amount, balance(wallet), 0.001);
    }

    // ---- jobs ----

    @Test
    public void mobileRechargeFromWallet() throws Exception {
        OxyHome home = home("9822200001", 500);
        View form = rechargeForm(home, "9876543210");
        Spinner operator = form.findViewById(R.id.operatorSpinner);
        assertEquals("MTNL", operator.getSelectedItem());   // the stand-in's series table: 98765 % 6
        assertEquals("KARNATAKA", ((Spinner) form.findViewById(R.id.regionSpinner)).getSelectedItem());
        type(form, R.id.amountEdit, "50");
        form.findViewById(R.id.submitButton).performClick();

        View review = confirm(home);
        // The review screen shows the number with a leading colon and space, which the assertion
        // has to include.
        assertEquals(": 9876543210", text(review, R.id.tv_mobile));
        review.findViewById(R.id.bt_pay).performClick();

        // 500 less the 50 recharge leaves 450, and status returns only once
        // MainActivity.currentUser reports exactly that.
        View done = status(home, 450);
        assertEquals("Congratulations", text(done, R.id.tv_message_title));
        assertEquals(450, balance("9822200001"), 0.001);
    }

    /** With no type tapped the recharge and data-card forms start as prepaid, and a mobile recharge is paid as prepaid. */
    @Test
    public void rechargeWithNoTypeTappedIsPaidAsPrepaid() throws Exception {
        OxyHome home = home("9822200006", 500);
        View dataCard = tile(home, R.id.ll_data_card, "datacard");
        // The data card form is checked with nothing tapped, so this asserts the radio group's
        // initial checked button.
        assertEquals(R.id.rb_prepaid, ((RadioGroup) dataCard.findViewById(R.id.rg_recharge_type)).getCheckedRadioButtonId());
        // Going back and idling the main looper returns to the home grid, so the next tile call
        // finds the quick fragment again.
        home.onBackPressed();
        idle();
        // No type radio is tapped here, unlike rechargeForm, so the screen_rech_type argument read
        // below must come from the form's default.
        View form = lookUp(tile(home, R.id.ll_recharge, "recharge"), "9876543210");
        type(form, R.id.amountEdit, "50");
        form.findViewById(R.id.submitButton).performClick();
        View review = confirm(home);
        assertEquals("prepaid", screen(home, "review").getArguments().getString("screen_rech_type"));
        review.findViewById(R.id.bt_pay).performClick();
        assertEquals("Congratulations", text(status(home, 450), R.id.tv_message_title));
        assertEquals(450, balance("9822200006"), 0.001);
    }

    /** A postpaid number's operator, as the lookup (1032) names it, is found in the postpaid list, and the recharge is paid. */
    @Test
    public void postpaidNumberFindsItsOperator() throws Exception {
        OxyHome home = home("9822200022", 500);
        View form = tile(home, R.id.ll_recharge, "recharge");
        // Postpaid is tapped before the lookup, so the operator the lookup names has to be found
        // in the postpaid list for the spinner to move.
        form.findViewById(R.id.postpaidRadio).performClick();
        lookUp(form, "9123456780");
        assertEquals("BSNL", ((Spinner) form.findViewById(R.id.operatorSpinner)).getSelectedItem());   // 91234 % 6
        type(form, R.id.amountEdit, "100");
        form.findViewById(R.id.submitButton).performClick();
        confirm(home).findViewById(R.id.bt_pay).performClick();
        assertEquals("Congratulations", text(status(home, 400), R.id.tv_message_title));
        assertEquals(400, balance("9822200022"), 0.001);
    }

    @Test
    public void dthRecharge() throws Exception {
        OxyHome home = home("9822200002", 500);
        View form = tile(home, R.id.ll_dth, "dth");
        // tapTataSky picks the operator through the form's own picker, and the following assertion
        // checks the name it wrote into et_operator.
        tapTataSky(form);
        assertEquals("TATA SKY", text(form, R.id.et_operator));
        type(form, R.id.et_subscriber, "1023456789");
        type(form, R.id.et_amount, "120");
        form.findViewById(R.id.btn_proceed).performClick();

        confirm(home).findViewById(R.id.bt_pay).performClick();

        // 500 less 120 leaves 380.
        assertEquals("Congratulations", text(status(home, 380), R.id.tv_message_title));
        assertEquals(380, balance("9822200002"), 0.001);
    }

    @Test
    public void dataCardRecharge() throws Exception {
        OxyHome home = home("9822200003", 500);
        View form = tile(home, R.id.ll_data_card, "datacard");
        form.findViewById(R.id.rb_postpaid).performClick();
        // Typing the number starts no lookup wait here. Operator and region are chosen by label
        // through select, so a label missing from the lists would leave the spinner unchanged.
        type(form, R.id.mobile, "9123456780");
        select(form, R.id.sp_operator, "BSNL POSTPAID DATACARD");
        select(form, R.id.sp_region, "DELHI NCR");
        type(form, R.id.et_amount, "199");
        form.findViewById(R.id.btn_proceed).performClick();

        confirm(home).findViewById(R.id.bt_pay).performClick();

        // 500 less 199 leaves 301.
        assertEquals("Congratulations", text(status(home, 301), R.id.tv_message_title));
        assertEquals(301, balance("9822200003"), 0.001);
    }

    /** The wallet holds 20 of 50: the confirm screen adds the 30 through the payment gateway, then pays. */
    @Test
    public void shortfallPaidThroughGateway() throws Exception {
        OxyHome home = home("9822200004", 20);
        View form = rechargeForm(home, "9876543210");
        type(form, R.id.amountEdit, "50");
        form.findViewById(R.id.submitButton).performClick();
        View review = confirm(home);
        // The pay button's label names the shortfall: 50 due minus 20 held is 30, formatted with
        // two decimals.
        assertEquals("Continue to add \u20B9 30.00 & pay", text(review, R.id.bt_pay));
        review.findViewById(R.id.bt_pay).performClick();

        payAtGateway(home, "/PaymentService/jsp/pgRequest.jsp", in -> "addMoney");

        // The 30 added at the gateway and the 20 already held both go to the 50 recharge, so the
        // wallet ends at exactly 0.
        assertEquals("Congratulations", text(status(home, 0), R.id.tv_message_title));
        assertEquals(0, balance("9822200004"), 0.001);
    }

    /** A pending (7029) or failed (7048) gateway payment tells the user that the money landed in the wallet, and nothing is paid; any other failure (7031) adds nothing. */
    @Test
    public void gatewayPendingOrFailedAddsToTheWalletOnly() throws Exception {
        // The wallet starts empty, so every tap of pay goes through the gateway for the full 40.
        OxyHome home = home("9822200005", 0);
        View form = rechargeForm(home, "9876543210");
        type(form, R.id.amountEdit, "40");
        form.findViewById(R.id.submitButton).performClick();
        View review = confirm(home);
        // The finally block resets the gateway result even when an assertion fails, so the
        // refusing result does not outlive this test.
        try {
            server.setGatewayResult("7029");
            review.findViewById(R.id.bt_pay).performClick();
            payAtGateway(home, "/PaymentService/jsp/pgRequest.jsp", in -> "addMoney");
            assertEquals(home.getString(R.string.transaction_pending), dialogText());
            // Each message dialog is dismissed before the next attempt, so dialogText reports only
            // the dialog for the next result.
            ShadowDialog.getLatestDialog().dismiss();

            server.setGatewayResult("7048");
            review.findViewById(R.id.bt_pay).performClick();
            payAtGateway(home, "/PaymentService/jsp/pgRequest.jsp", in -> "addMoney");
            assertEquals(home.getString(R.string.amount_added_txn_failed), dialogText());
            ShadowDialog.getLatestDialog().dismiss();

            server.setGatewayResult("7031");
            review.findViewById(R.id.bt_pay).performClick();
            payAtGateway(home, "/PaymentService/jsp/pgRequest.jsp", in -> "addMoney");
            assertEquals(home.getString(R.string.transaction_failure), dialogText());
        } finally {
            server.setGatewayResult("1000");
        }
        // None of the three attempts reaches the status screen. 7029 and 7048 each leave 40 in the
        // wallet, 2 × 40 = 80, and 7031 adds nothing.
        assertNull(screen(home, "confirm_payment"));
        assertEquals(80, balance("9822200005"), 0.001);
    }

    @Test
    public void electricityBill() throws Exception {
        OxyHome home = home("9822200007", 5000);
        tile(home, R.id.ll_utility, "electricity");
        Fragment bill = screen(home, "home").getChildFragmentManager().findFragmentByTag("electricity");
        // The biller is picked by its position in the form's list, and the service number typed
        // below must suit that biller's format.
        pickBiller(bill, 4);   // 312: a service number of up to 9 digits
        type(bill.getView(), R.id.biller_number, "12345");
        bill.getView().findViewById(R.id.payment_submit).performClick();

        payBill(home, "9822200007", 5000);
    }

    @Test
    public void gasBill() throws Exception {
        OxyHome home = home("9822200008", 5000);
        tile(home, R.id.ll_landline_postpaid, "gas");
        Fragment bill = screen(home, "home").getChildFragmentManager().findFragmentByTag("gas");
        pickBiller(bill, 1);   // 310: a 10-digit BP number
        type(bill.getView(), R.id.consumerid_input, "1234567890");
        bill.getView().findViewById(R.id.pay_button).performClick();

        payBill(home, "9822200008", 5000);
    }

    @Test
    public void insurancePremium() throws Exception {
        OxyHome home = home("9822200009", 5000);
        tile(home, R.id.ll_broadband, "insurance");
        Fragment bill = screen(home, "home").getChildFragmentManager().findFragmentByTag("insurance");
        pickBiller(bill, 1);   // 243: an 8-digit policy number
        type(bill.getView(), R.id.txtAccount, "12345678");
        // Tapping the date-of-birth field opens a DatePickerDialog, which becomes the latest
        // dialog.
        bill.getView().findViewById(R.id.txtDesc).performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is March. The field shows day/month/year, which
        // gives 5/3/1990 below.
        dob.updateDate(1990, 2, 5);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener writes the field through the main looper, so the looper
        // is idled before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/3/1990", text(bill.getView(), R.id.txtDesc));
        bill.getView().findViewById(R.id.submitButton).performClick();

        payBill(home, "9822200009", 5000);
    }

    @Test
    public void landlineBill() throws Exception {
        OxyHome home = home("9822200010", 5000);
        tile(home, R.id.ll_gift_card, "landline");
        Fragment bill = screen(home, "home").getChildFragmentManager().findFragmentByTag("landline");
        // The phone and the account are typed into separate fields, and both must match the
        // biller's format for verification.
        pickBiller(bill, 1);   // 240: an 8-digit number without STD code and a 10-digit account
        type(bill.getView(), R.id.landline_phone, "26543210");
        type(bill.getView(), R.id.landline_account, "1234567890");
        bill.getView().findViewById(R.id.landline_pay).performClick();

        payBill(home, "9822200010", 5000);
    }

    @Test
    public void payToMobileNumberFromQr() throws Exception {
        // The payee is registered first, because a number with no wallet is refused, as
        // payToMobileChecksAmountAndPayee shows.
        server.addUser("9822200012", "Secret@123", "Payee Twelve", "payee12@example.com");
        OxyHome home = home("9822200011", 1000);
        View form = scan(home, "9822200012");
        // A plain number scanned as QR content fills the contact field directly.
        assertEquals("9822200012", text(form, R.id.contact_mobile));
        type(form, R.id.pay_amount, "300");
        form.findViewById(R.id.button_pay).performClick();

        confirm(home).findViewById(R.id.bt_pay).performClick();

        assertEquals("Congratulations", text(status(home, 700), R.id.tv_message_title));
        assertEquals(700, balance("9822200011"), 0.001);
        // The payer loses 300 of 1000 and the payee is credited the same 300.
        assertEquals(300, balance("9822200012"), 0.001);
    }

    /** From 1000 on, the merchant payment (1058) asks for the OTP the server sent; the dialog confirms it (1059). */
    @Test
    public void payMerchantWithOtp() throws Exception {
        server.addUser("9822200014", "Secret@123", "Corner Shop", "shop14@example.com");
        OxyHome home = home("9822200013", 3000);
        // The mid parameter of the scanned link fills the contact number and mn fills the name
        // field, as the next two assertions check.
        View form = scan(home, "oxy://pay?mid=9822200014&mn=Corner Shop");
        assertEquals("9822200014", text(form, R.id.contact_mobile));
        assertEquals("Corner Shop", text(form, R.id.contact_operator));
        type(form, R.id.contact_name, "Ravi Kumar");
        type(form, R.id.pay_amount, "1500");
        form.findViewById(R.id.button_pay).performClick();

        confirm(home).findViewById(R.id.bt_pay).performClick();
        // enterOtp(true) enters the OTP the server sent; a payment of 1500 needs one, being 1000
        // or more.
        enterOtp(true);

        assertEquals("Congratulations", text(status(home, 1500), R.id.tv_message_title));
        assertEquals(1500, balance("9822200014"), 0.001);
    }

    // ---- rules and error paths ----

    @Test
    public void rechargeFormChecksNumberAndAmount() {
        OxyHome home = home("9822200015", 500);
        View form = tile(home, R.id.ll_recharge, "recharge");
        form.findViewById(R.id.prepaidRadio).performClick();
        // A number starting with 5 is rejected on submit by the mobile field's error, before any
        // amount check is reached.
        type(form, R.id.mobile, "5876543210");
        type(form, R.id.amountEdit, "50");
        form.findViewById(R.id.submitButton).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.mobile)).getError());

        lookUp(form, "9876543210");
        // Zero and an amount far too large are each rejected in turn, and the error on the amount
        // field blocks the move to review.
        type(form, R.id.amountEdit, "0");
        form.findViewById(R.id.submitButton).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.amountEdit)).getError());
        type(form, R.id.amountEdit, "10000000000");
        form.findViewById(R.id.submitButton).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.amountEdit)).getError());
        // Idling the looper first makes sure no queued transaction opens the review screen after
        // the checks have returned.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen(home, "review"));
    }

    /** With no operators stored (1022 not answered) the form's spinners stay empty: a type, the number and a submit only ask for an operator. */
    @Test
    public void rechargeWithoutStoredOperatorsAsksForOne() {
        OxyHome home = home("9822200023", 500);
        // Saving an empty RechargePlans replaces the stored operator lists, so the spinners have
        // nothing to offer.
        AppPreferenceStore.saveOperatorModel(home, new RechargePlans());
        View form = tile(home, R.id.ll_recharge, "recharge");
        form.findViewById(R.id.postpaidRadio).performClick();
        type(form, R.id.mobile, "9876543210");
        type(form, R.id.amountEdit, "50");
        // The submit should stop at the missing operator. The only thing asserted is that no
        // review screen appears.
        form.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen(home, "review"));
    }

    /** The wallet covered the amount when the confirm screen opened but not when paying: the server refuses (7024). */
    @Test
    public void rechargeRefusedWhenBalanceFellMeanwhile() throws Exception {
        OxyHome home = home("9822200016", 500);
        View form = rechargeForm(home, "9876543210");
        type(form, R.id.amountEdit, "100");
        form.findViewById(R.id.submitButton).performClick();
        View review = confirm(home);
        // The balance is lowered on the server after the confirm screen has opened, so the
        // client's earlier check still passed.
        server.setBalance("9822200016", 10);
        review.findViewById(R.id.bt_pay).performClick();

        // The status screen waits for the reloaded balance of 10, which shows the refusal debited
        // nothing.
        assertEquals("UH-OH! Recharge Failed", text(status(home, 10), R.id.tv_message_title));
        assertEquals(10, balance("9822200016"), 0.001);
    }

    /** A CHECKSUMHASH made with another key is refused (8002): failed screen, the session message, no debit. */
    @Test
    public void rechargeWithWrongChecksumIsRefused() throws Exception {
        OxyHome home = home("9822200017", 500);
        View form = rechargeForm(home, "9876543210");
        type(form, R.id.amountEdit, "100");
        form.findViewById(R.id.submitButton).performClick();
        View review = confirm(home);
        // Gson builds a profile with the same token but another security key, so the request still
        // carries a valid token while its checksum is made with the wrong key.
        MainActivity.currentProfile = new Gson().fromJson("{\"token\":\"" + MainActivity.currentProfile.getToken()
                + "\",\"tokenSecurityKey\":\"another-key\"}", TokenResponse.class);
        review.findViewById(R.id.bt_pay).performClick();

        assertEquals("UH-OH! Recharge Failed", text(status(home, 500), R.id.tv_message_title));
        // Besides the failed status screen, a connection error dialog is shown.
        assertEquals(home.getString(R.string.connection_error), dialogText());
        assertEquals(500, balance("9822200017"), 0.001);
    }

    /** Pay to a mobile number: at most 5000, and a number with no wallet is refused by the server. */
    @Test
    public void payToMobileChecksAmountAndPayee() throws Exception {
        OxyHome home = home("9822200018", 1000);
        View form = scan(home, "9822299999");
        // 5001 is one over the 5000 limit, so the field shows an error and no review screen opens.
        type(form, R.id.pay_amount, "5001");
        form.findViewById(R.id.button_pay).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.pay_amount)).getError());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen(home, "review"));

        // 100 passes the client's checks, and the refusal then comes from the server because the
        // scanned number has no wallet.
        type(form, R.id.pay_amount, "100");
        form.findViewById(R.id.button_pay).performClick();
        confirm(home).findViewById(R.id.bt_pay).performClick();

        assertEquals("UH-OH! Transfer Failed", text(status(home, 1000), R.id.tv_message_title));
        assertEquals(1000, balance("9822200018"), 0.001);
    }

    /** Below 1000 the merchant is paid at once (NOTP); above, a wrong OTP fails the payment and debits nothing. */
    @Test
    public void merchantPaymentWithoutOtpAndWithWrongOtp() throws Exception {
        server.addUser("9822200020", "Secret@123", "Tea Stall", "stall20@example.com");
        OxyHome home = home("9822200019", 3000);
        View form = scan(home, "oxy://pay?mid=9822200020&mn=Tea Stall");
        type(form, R.id.contact_name, "Ravi Kumar");
        type(form, R.id.pay_amount, "200");
        form.findViewById(R.id.button_pay).performClick();
        confirm(home).findViewById(R.id.bt_pay).performClick();
        // 200 is below 1000, so no OTP dialog appears and the merchant is paid at once, leaving
        // 3000 − 200 = 2800.
        assertEquals("Congratulations", text(status(home, 2800), R.id.tv_message_title));
        assertNull(otpDialog());

        // The scan is repeated because the first payment left the pay screen for the status
        // screen.
        form = scan(home, "oxy://pay?mid=9822200020&mn=Tea Stall");
        type(form, R.id.contact_name, "Ravi Kumar");
        type(form, R.id.pay_amount, "1200");
        form.findViewById(R.id.button_pay).performClick();
        confirm(home).findViewById(R.id.bt_pay).performClick();
        // enterOtp(false) enters a wrong OTP. The wait below looks for a failed title on the
        // status screen instead of a balance, since the balance does not change.
        enterOtp(false);
        waitFor(() -> screen(home, "confirm_payment") != null && screen(home, "confirm_payment").getView() != null
                && text(screen(home, "confirm_payment").getView(), R.id.tv_message_title).startsWith("UH-OH"));
        // Both balances still show only the first payment: 2800 for the payer and 200 for the
        // merchant.
        assertEquals(2800, balance("9822200019"), 0.001);
        assertEquals(200, balance("9822200020"), 0.001);
    }

    /** A paid bill is not due again: verifying it once more (1038) shows the server's message, no confirm screen. */
    @Test
    public void paidBillIsNotDueAgain() throws Exception {
        OxyHome home = home("9822200021", 5000);
        tile(home, R.id.ll_utility, "electricity");
        Fragment bill = screen(home, "home").getChildFragmentManager().findFragmentByTag("electricity");
        pickBiller(bill, 1);   // 236: a 9-digit CA number
        type(bill.getView(), R.id.biller_number, "987654321");
        bill.getView().findViewById(R.id.payment_submit).performClick();
        payBill(home, "9822200021", 5000);
        // Back home returns to the grid, so tile can open the electricity form again.
        screen(home, "confirm_payment").getView().findViewById(R.id.tv_back_home).performClick();

        tile(home, R.id.ll_utility, "electricity");
        Fragment again = screen(home, "home").getChildFragmentManager().findFragmentByTag("electricity");
        pickBiller(again, 1);
        type(again.getView(), R.id.biller_number, "987654321");
        again.getView().findViewById(R.id.payment_submit).performClick();
        // The second verification is answered with the server's message in a dialog, and the wait
        // polls until that exact text is showing.
        waitFor(() -> "No amount due for 987654321.".equals(dialogText()));
        assertNull(screen(home, "review"));
    }
}

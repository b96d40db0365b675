package com.ixnolio.oxymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BookingListAdapter;
import unnamed.FadeInFragment;
import unnamed.FadeTextFragment;
import unnamed.FlightSearchFragment;
import unnamed.MainActivity;
import unnamed.RechargeItem;
import unnamed.RechargeItemList;
import unnamed.RepeatTransactionFragment;
import unnamed.ServiceTabsFragment;
import unnamed.ServicesFragment;
import unnamed.Transaction;

/** Repeating a past recharge and the travel service tabs, from where the app opens them, against the stand-in server. */
public class RepeatAndTabsJobsTest extends AppTest {

    /** A screen that QuickServicesFragment ("home") shows under the tag, once its view exists. */
    private static View childView(OxyHome home, String tag) {
        waitFor(() -> screen(home, "home") != null && child(home, tag) != null && child(home, tag).getView() != null);
        return child(home, tag).getView();
    }

    /** Pays on the confirm screen the form opened and waits for the status screen and the new balance. */
    private static void pay(OxyHome home, double balanceAfter) {
        confirm(home).findViewById(R.id.bt_pay).performClick();
        waitFor(() -> screen(home, "confirm_payment") != null && screen(home, "confirm_payment").getView() != null
                && MainActivity.currentUser.getFinalBalance() == balanceAfter);
        assertEquals("Congratulations", text(screen(home, "confirm_payment").getView(), R.id.tv_message_title));
        screen(home, "confirm_payment").getView().findViewById(R.id.tv_back_home).performClick();
        idle();
    }

    /** The user's past recharges as the server lists them on the Transaction History screen (drawer). */
    private static RechargeItemList pastRecharges(OxyHome home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_balance, 0);
        waitFor(() -> screen(home, "rech_hist") != null && screen(home, "rech_hist").getView() != null);
        ListView history = screen(home, "rech_hist").getView().findViewById(R.id.transactions_list);
        RechargeItemList list = new RechargeItemList();
        for (Transaction t : ((BookingListAdapter) history.getAdapter()).getItems()) list.add(t.getRechargeTxn());
        return list;
    }

    /** Shows the past recharges on the repeat screen (reply 1031) and returns its list. */
    private static ListView repeatScreen(OxyHome home) {
        home.handleEvent(pastRecharges(home), 1031, 0);
        waitFor(() -> screen(home, "repeat") instanceof RepeatTransactionFragment && screen(home, "repeat").getView() != null);
        return screen(home, "repeat").getView().findViewById(R.id.transactions_list);
    }

    /** Taps the row of the repeat list whose recharge has the given type. */
    private static void tapRow(ListView list, String type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((RechargeItem) list.getAdapter().getItem(i)).getRechargeType().equalsIgnoreCase(type)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + type + " row");
    }

    /** The page of the pager that FragmentPagerAdapter marks visible, once its view is in the pager. */
    private static Fragment visiblePage(ServiceTabsFragment tabs) {
        ViewPager pager = tabs.getView().findViewById(R.id.service_pager);
        Fragment[] page = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f.getUserVisibleHint() && f.getView() != null && f.getView().getParent() == pager) page[0] = f;
            }
            return page[0] != null;
        });
        return page[0];
    }

    // ---- jobs ----

    /**
     * A past recharge, made through the app, comes back as the 1031 reply (RechargeItemList) that OxyHome shows on the
     * repeat screen (showScreen 2); nothing in the app requests 1031, so the test hands OxyHome the user's recharges as
     * the server lists them. Tapping the row opens the recharge form prefilled, and paying it debits again.
     */
    @Test
    public void repeatPastRecharge() {
        OxyHome home = signedIn("9877700001", 500);
        View form = childView(home, "quick");
        form.findViewById(R.id.ll_recharge).performClick();
        form = childView(home, "recharge");
        form.findViewById(R.id.prepaidRadio).performClick();
        ((EditText) form.findViewById(R.id.mobile)).setText("9876543210");
        ((EditText) form.findViewById(R.id.amountEdit)).setText("50");
        Spinner operator = form.findViewById(R.id.operatorSpinner), region = form.findViewById(R.id.regionSpinner);
        waitFor(() -> operator.getSelectedItemPosition() > 0 && region.getSelectedItemPosition() > 0);
        form.findViewById(R.id.submitButton).performClick();
        pay(home, 450);

        ListView list = repeatScreen(home);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("9876543210", text(list.getAdapter().getView(0, null, list), R.id.textTitle));
        tapRow(list, "PREPAID");

        View again = childView(home, "recharge");
        idle();
        assertEquals("9876543210", text(again, R.id.mobile));
        assertEquals("50", text(again, R.id.amountEdit));
        assertTrue(((RadioButton) again.findViewById(R.id.prepaidRadio)).isChecked());
        assertEquals("MTNL", ((Spinner) again.findViewById(R.id.operatorSpinner)).getSelectedItem());
        assertEquals("KARNATAKA", ((Spinner) again.findViewById(R.id.regionSpinner)).getSelectedItem());
        again.findViewById(R.id.submitButton).performClick();
        pay(home, 400);
    }

    /**
     * Past rows of other kinds: an electricity bill is refused with a message (the repeat screen stays), a DTH recharge
     * opens the DTH form prefilled with subscriber, amount and operator.
     */
    @Test
    public void repeatRefusesElectricityAndOpensDthOnItsForm() {
        OxyHome home = signedIn("9877700003", 5000);
        childView(home, "quick").findViewById(R.id.ll_utility).performClick();
        childView(home, "electricity");
        Fragment bill = child(home, "electricity");
        pickBiller(bill, 4);   // 312: a service number of up to 9 digits
        ((EditText) bill.getView().findViewById(R.id.biller_number)).setText("12345");
        bill.getView().findViewById(R.id.payment_submit).performClick();
        waitFor(() -> screen(home, "review") != null);
        double billAmount = Double.parseDouble(screen(home, "review").getArguments().getString("screen_amount"));
        pay(home, 5000 - billAmount);

        childView(home, "quick").findViewById(R.id.ll_dth).performClick();
        View form = childView(home, "dth");
        tapTataSky(form);
        ((EditText) form.findViewById(R.id.et_subscriber)).setText("1023456789");
        ((EditText) form.findViewById(R.id.et_amount)).setText("120");
        form.findViewById(R.id.btn_proceed).performClick();
        pay(home, 4880 - billAmount);

        ListView list = repeatScreen(home);
        assertEquals(2, list.getAdapter().getCount());
        tapRow(list, "Electricity");
        assertEquals("Repeat option not available yet for electricity.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(screen(home, "repeat").isAdded());

        tapRow(list, "DTH");
        View again = childView(home, "dth");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("1023456789", text(again, R.id.et_subscriber));
        assertEquals("120", text(again, R.id.et_amount));
        assertEquals("TATA SKY", text(again, R.id.et_operator));
    }

    /**
     * The Flight tile opens the tabs on Flight (the flight search), Bus and Hotel show their pages, back returns to the
     * tiles, and the Bus tile opens the same tabs on Bus.
     */
    @Test
    public void serviceTabsFromTheHomeTiles() {
        OxyHome home = signedIn("9877700002", 0);
        childView(home, "quick").findViewById(R.id.ll_fastag).performClick();
        childView(home, "traveller");
        ServiceTabsFragment tabs = (ServiceTabsFragment) child(home, "traveller");
        TabLayout strip = tabs.getView().findViewById(R.id.service_tabs);
        assertEquals(3, strip.getTabCount());
        assertEquals("Flight", strip.getTabAt(0).getText());
        assertEquals("Bus", strip.getTabAt(1).getText());
        assertEquals("Hotel", strip.getTabAt(2).getText());
        assertTrue(visiblePage(tabs) instanceof FlightSearchFragment);

        strip.getTabAt(1).select();
        idle();
        Fragment bus = visiblePage(tabs);
        assertTrue(bus instanceof FadeInFragment);
        assertEquals("Coming soon", text(bus.getView(), R.id.label3));
        strip.getTabAt(2).select();
        idle();
        Fragment hotel = visiblePage(tabs);
        assertTrue(hotel instanceof FadeTextFragment);
        assertEquals("Coming soon", text(hotel.getView(), R.id.fadeTxt));

        tabs.getView().findViewById(R.id.btn_tabs_back).performClick();
        idle();
        assertTrue(child(home, "quick") instanceof ServicesFragment);

        childView(home, "quick").findViewById(R.id.ll_electricity).performClick();
        childView(home, "traveller");
        ServiceTabsFragment busTabs = (ServiceTabsFragment) child(home, "traveller");
        assertEquals(1, ((TabLayout) busTabs.getView().findViewById(R.id.service_tabs)).getSelectedTabPosition());
        assertTrue(visiblePage(busTabs) instanceof FadeInFragment);
    }
}

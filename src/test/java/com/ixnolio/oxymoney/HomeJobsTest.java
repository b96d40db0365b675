/*
 * Drives the signed-in home screen under Robolectric. Each test registers a user on `server`,
 * signs in to get an OxyHome, then clicks views, menu items and dialog buttons. It then advances
 * the main looper until the expected fragment, text or server-side state appears. The private
 * helpers at the end wrap the recurring steps (tapping a drawer item, confirming the latest alert,
 * finding a snackbar's action, finding the shown pager page, paying a recharge), and most of them
 * end by idling the looper so the next assertion sees settled UI. State shared between steps sits
 * in static fields such as MainActivity.currentUser, MainActivity.currentProfile and
 * QuickServicesFragment's load flag, which tests read or overwrite directly.
 */
package com.ixnolio.oxymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import unnamed.MyAccountFragment;
import unnamed.AppPreferenceStore;
import unnamed.AppUtils;
import unnamed.CollapsingTextRenderer;
import unnamed.ContactUsFragment;
import unnamed.DocumentKycFragment;
import unnamed.FadeInFragment;
import unnamed.FadeTextFragment;
import unnamed.FlightSearchFragment;
import unnamed.FundListFragment;
import unnamed.KycFragment;
import unnamed.MainActivity;
import unnamed.PassbookDialog;
import unnamed.ProfileFragment;
import unnamed.QrCodeFragment;
import unnamed.QuickServicesFragment;
import unnamed.ServiceTabsFragment;
import unnamed.ServicesFragment;
import unnamed.TransactionListFragment;
import unnamed.TravelDetailFragment;
import unnamed.WebFragment;

/** Home, navigation, service tabs, passbook, history, QR code, pages and e-KYC, against the stand-in server. */
public class HomeJobsTest extends AppTest {

    // ---- Jobs ----

    @Test
    public void homeShowsBalancePromotionsAndOperators() throws Exception {
        server.addUser("9822200001", "Secret@123", "Home One", "home1@example.com");
        // The header must show this balance with two decimals, so 250.5 is expected back as
        // "250.50".
        server.setBalance("9822200001", 250.5);
        // QuickServicesFragment asks for the promotions (1054) once a process: start as a new process would.
        Field loaded = QuickServicesFragment.class.getDeclaredField("quickInfoLoaded");
        // The field is static (it is written with a null receiver), so a value left by an earlier
        // test in the same JVM would otherwise carry over; setAccessible lets the test write it
        // whatever its visibility.
        loaded.setAccessible(true);
        // It is reset before signIn because the home screen is created during sign-in.
        loaded.setInt(null, 0);
        OxyHome home = signIn("9822200001", "Secret@123");

        // The top screen is found by the fragment tag "home", while the tiles are a nested
        // fragment tagged "quick" that child() looks up inside it.
        Fragment quick = screen(home, "home");
        assertTrue(quick instanceof QuickServicesFragment);
        // The tiles are attached later than the home screen, so the test polls instead of
        // asserting at once.
        waitFor(() -> child(home, "quick") instanceof ServicesFragment);
        TextView balance = quick.getView().findViewById(R.id.ab_headerInfo);
        // Expected text is ": " plus the rupee string plus " 250.50", which is the balance set
        // above formatted to two decimals.
        waitFor(() -> balance.getText().toString().equals(": " + home.getString(R.string.rupee) + " 250.50"));
        TextView promo = quick.getView().findViewById(R.id.infoTxt1);
        // This user's own messages: KYC not done and nothing paid yet; with 250.50 in the wallet, no call to add money.
        waitFor(() -> promo.getText().toString().contains("Complete your KYC"));
        assertTrue(promo.getText().toString().contains("Recharge your mobile"));
        assertFalse(promo.getText().toString().contains("Add money"));
        // The operator list is checked in AppPreferenceStore rather than on screen, so this proves
        // the reply was stored, not only received.
        waitForOperators(home);
        assertTrue(AppPreferenceStore.getOperatorModel(home).getPrepaid().containsValue("AIRTEL"));
    }

    @Test
    public void miniKycDialogUpdatesTheKyc() {
        server.addUser("9822200002", "Secret@123", "Home Two", "home2@example.com");
        OxyHome home = signIn("9822200002", "Secret@123");
        // For this fresh user the mini-KYC form shows by itself after sign-in under the tag
        // "mini_kyc"; the wait is needed because it is not there when signIn returns.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("mini_kyc") != null);
        DocumentKycFragment kyc = (DocumentKycFragment) home.getSupportFragmentManager().findFragmentByTag("mini_kyc");
        View form = kyc.getView();

        // No type chosen: the app refuses before asking the server.
        form.findViewById(R.id.pos_button).performClick();
        // The exact message text is asserted, so any change to the app's wording breaks this test.
        assertEquals("Please select document type.", latestMessage());
        // PAN with a bad number: refused by the app's own check.
        chooseDocument(form, 3);
        ((EditText) form.findViewById(R.id.document_number)).setText("ABC123");
        form.findViewById(R.id.pos_button).performClick();
        assertEquals("Please enter valid pan card number.", latestMessage());
        // Voter ID has no local check: the server refuses it and nothing changes.
        chooseDocument(form, 1);
        ((EditText) form.findViewById(R.id.document_number)).setText("12");
        // Pending requests are drained first, so the progress dialog checked below can only come
        // from this submission.
        idleRequests();
        form.findViewById(R.id.pos_button).performClick();
        // A showing ProgressDialog proves this attempt reached the network step, unlike the two
        // attempts refused locally above.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        idleRequests();   // the server's refusal ("Invalid document number.") has been handled
        assertTrue(kyc.isAdded());
        // After the refusal the form stays attached and the status stays "0", so the user can try
        // again.
        assertEquals("0", MainActivity.currentUser.getMiniKycStatus());

        chooseDocument(form, 3);
        ((EditText) form.findViewById(R.id.document_number)).setText("ABCDE1234F");
        // "ABCDE1234F" has five letters, four digits and a letter, so it passes the local PAN
        // check that "ABC123" failed, and the server accepts it.
        form.findViewById(R.id.pos_button).performClick();
        // The status only changes when the server's reply is handled, hence the poll.
        waitFor(() -> "1".equals(MainActivity.currentUser.getMiniKycStatus()));
        idle(0);
        assertFalse(kyc.isAdded());
        assertEquals("1", AppPreferenceStore.getUserInfo(home).getMiniKycStatus());
        assertTrue(latestMessage().startsWith("Your minimum KYC is now completed."));
    }

    @Test
    public void tilesOpenTheirScreens() {
        server.addUser("9822200003", "Secret@123", "Home Three", "home3@example.com");
        OxyHome home = signIn("9822200003", "Secret@123");
        waitForOperators(home);
        waitFor(() -> child(home, "quick") != null);
        // The three arrays are parallel: index i pairs a tile id with the tag of the screen it
        // opens and the title the service bar shows. For example, i = 6 pairs ll_fastag with
        // "traveller" titled "Flight", and i = 8 pairs ll_electricity with "traveller" titled
        // "Bus".
        int[] tiles = {R.id.ll_recharge, R.id.ll_dth, R.id.ll_data_card, R.id.ll_utility, R.id.ll_broadband,
                R.id.ll_landline_postpaid, R.id.ll_fastag, R.id.ll_gift_card, R.id.ll_electricity, R.id.ll_insurance};
        String[] tags = {"recharge", "dth", "datacard", "electricity", "insurance", "gas", "traveller", "landline", "traveller",
                "apartment"};
        String[] titles = {"Recharge & Bill Pay", "DTH", "Data Card", "Pay Your Electricity Bill", "Insurer", "Pay Your Gas Bill",
                "Flight", "Pay Landline Bill", "Bus", "Pay Your Apartment Bill"};
        Fragment quick = screen(home, "home");
        // Each pass looks up "quick" again, because going home attaches a new tiles fragment.
        for (int i = 0; i < tiles.length; i++) {
            child(home, "quick").getView().findViewById(tiles[i]).performClick();
            idle(0);
            // The tag is passed as the failure message so a failing pass names the screen that did
            // not open.
            assertNotNull(tags[i], child(home, tags[i]));
            assertEquals(titles[i], ((TextView) quick.getView().findViewById(R.id.actionBarTitle)).getText().toString());
            // The home button of the service bar goes back to the tiles.
            quick.getView().findViewById(R.id.actionBarHomeButton).performClick();
            idle(0);
            assertNotNull(child(home, "quick"));
            // ... with the tiles' own layout, also after the flight and bus tabs.
            assertEquals(View.VISIBLE, quick.getView().findViewById(R.id.flightsLayout).getVisibility());
            assertEquals(View.VISIBLE, quick.getView().findViewById(R.id.flightView).getVisibility());
            assertEquals(0, quick.getView().findViewById(R.id.mainContainer).getLayoutParams().height);
        }
    }

    /**
     * The Flight tile opens the tabs on Flight (the flight search), Bus and Hotel show their pages, back returns to the
     * tiles, and the Bus tile opens the same tabs on Bus.
     */
    @Test
    public void serviceTabsFromTheHomeTiles() {
        // signedIn gives a home screen already signed in for this number.
        OxyHome home = signedIn("9877700002", 0);
        childView(home, "quick").findViewById(R.id.ll_fastag).performClick();
        // Called only for its wait until the "traveller" screen has a view; the returned view is
        // not used.
        childView(home, "traveller");
        ServiceTabsFragment tabs = (ServiceTabsFragment) child(home, "traveller");
        TabLayout strip = tabs.getView().findViewById(R.id.service_tabs);
        assertEquals(3, strip.getTabCount());
        assertEquals("Flight", strip.getTabAt(0).getText());
        assertEquals("Bus", strip.getTabAt(1).getText());
        assertEquals("Hotel", strip.getTabAt(2).getText());
        // The Flight tab is first, so the visible page starts as the flight search.
        assertTrue(visiblePage(tabs) instanceof FlightSearchFragment);

        // Selecting a tab swaps the pager page, and idle() lets the pager attach that page before
        // visiblePage looks for it.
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

        // The tabs' own back button replaces them with the tiles again; the system Back is not
        // used here.
        tabs.getView().findViewById(R.id.btn_tabs_back).performClick();
        idle();
        assertTrue(child(home, "quick") instanceof ServicesFragment);

        // Per the tile table above, ll_electricity opens the same traveller tabs, but with
        // position 1 (Bus) already selected.
        childView(home, "quick").findViewById(R.id.ll_electricity).performClick();
        childView(home, "traveller");
        ServiceTabsFragment busTabs = (ServiceTabsFragment) child(home, "traveller");
        assertEquals(1, ((TabLayout) busTabs.getView().findViewById(R.id.service_tabs)).getSelectedTabPosition());
        assertTrue(visiblePage(busTabs) instanceof FadeInFragment);
    }

    @Test
    public void navigationHeaderDrawerBottomBarToolbarAndBack() throws Exception {
        // addUser returns the server's user id, which the saveProfilePic body needs to attach the
        // photo to this user.
        String id = server.addUser("9822200004", "Secret@123", "Home Four", "home4@example.com");
        // The photo the user saved earlier (a 4x4 PNG).
        post("/WalletService/rest/WalletUser/saveProfilePic", "{\"userId\":\"" + id + "\",\"image\":\""
                + "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR4nGM4Y8zwHxkzkC4AADkQH+HBx50cAAAAAElFTkSuQmCC\"}");
        // The photo is saved on the server before sign-in, so the app can only get it by fetching
        // it after signing in.
        OxyHome home = signIn("9822200004", "Secret@123");

        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        // The header upper-cases the name and shows email and mobile on two lines joined by "\n".
        assertEquals("HOME FOUR", ((TextView) header.findViewById(R.id.tv_uname)).getText().toString());
        assertEquals("home4@example.com\n9822200004", ((TextView) header.findViewById(R.id.tv_uemail)).getText().toString());
        // The source image is 4x4, so a bitmap 250 px wide shows the app scaled it; the wait also
        // needs the picture to be stored through AppPreferenceStore.getPics.
        ImageView photo = header.findViewById(R.id.img_account);
        waitFor(() -> AppPreferenceStore.getPics(home) != null
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 250);

        // Bottom bar: account tab, fund requests (after their list arrives), then home tab.
        BottomNavigationView bar = home.findViewById(R.id.navigation);
        // Bottom-bar items are clicked by their view ids, and each must leave its own menu item
        // checked.
        home.findViewById(R.id.menu_profile).performClick();
        idle(0);
        assertTrue(screen(home, "profile") instanceof MyAccountFragment);
        assertTrue(bar.getMenu().findItem(R.id.menu_profile).isChecked());
        home.findViewById(R.id.menu_req_fund).performClick();
        // The fund request screen only appears once its list has arrived from the server, so the
        // test polls instead of idling.
        waitFor(() -> screen(home, "dmtfundReq") instanceof FundListFragment);
        assertTrue(bar.getMenu().findItem(R.id.menu_req_fund).isChecked());
        home.findViewById(R.id.menu_recharge).performClick();
        idle(0);
        assertTrue(screen(home, "home") instanceof QuickServicesFragment);

        // Drawer: home, my profile and wallet status all lead home (from another screen).
        for (int item : new int[]{R.id.menu_home, R.id.menu_myprofile, R.id.menu_wallet_status}) {
            // Each pass first leaves home for the QR screen, so returning home is a real change;
            // the null check on "qrcode" below proves that screen was removed, not just covered.
            drawer(home, R.id.menu_scan_qrode);
            assertNotNull(screen(home, "qrcode"));
            drawer(home, item);
            assertTrue(screen(home, "home") instanceof QuickServicesFragment);
            assertNull(screen(home, "qrcode"));
        }

        // Toolbar: the account action opens the profile page; Back (by its tag) returns home.
        shadowOf(home).clickMenuItem(R.id.action_account);
        idle(0);
        // The account action opens a ProfileFragment under the tag "notification" and hides the
        // bottom bar; Back must restore both the home screen and the bar.
        assertTrue(screen(home, "notification") instanceof ProfileFragment);
        assertEquals(View.GONE, home.findViewById(R.id.navigation).getVisibility());
        home.onBackPressed();
        idle(0);
        assertNotNull(screen(home, "home"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigation).getVisibility());

        // At home, Back twice within 2 s leaves the app.
        home.onBackPressed();
        // The first Back at home only arms the exit. The second comes with no looper time
        // advanced, so it falls inside the 2 s window and finishes the activity.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void passbookListsTheWalletRows() {
        server.addUser("9822200005", "Secret@123", "Home Five", "home5@example.com");
        server.setBalance("9822200005", 500);
        OxyHome home = signIn("9822200005", "Secret@123");
        // The recharge pays 50 from a balance of 500, so the passbook's closing balance should be
        // 500 - 50 = 450, shown as "450.00".
        recharge(home, "9876543210", "50");

        // The menu_settings item is the one that opens the passbook dialog; the dialog is shown
        // after a server reply, hence the poll on the latest dialog.
        drawer(home, R.id.menu_settings);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PassbookDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog passbook = ShadowDialog.getLatestDialog();
        // The view with id balance holds the title "Passbook", while balance_amount below holds
        // the closing amount.
        assertEquals("Passbook", ((TextView) passbook.findViewById(R.id.balance)).getText().toString());
        ListView rows = passbook.findViewById(R.id.list_view);
        assertEquals(1, rows.getAdapter().getCount());
        // Building the row straight from the adapter checks its content without needing a layout
        // pass on the list.
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(((TextView) row.findViewById(R.id.txnDescription)).getText().toString().contains("9876543210"));
        assertTrue(((TextView) row.findViewById(R.id.txnAmount)).getText().toString().contains("50"));
        TextView closing = passbook.findViewById(R.id.balance_amount);
        assertEquals(View.VISIBLE, closing.getVisibility());
        assertTrue(closing.getText().toString().endsWith("450.00"));
    }

    @Test
    public void transactionHistoryListsRowsAndShowsDetails() {
        server.addUser("9822200006", "Secret@123", "Home Six", "home6@example.com");
        server.setBalance("9822200006", 500);
        OxyHome home = signIn("9822200006", "Secret@123");
        // A 40 recharge becomes the one history row, whose title is the mobile number and whose
        // detail amount must read "40.00".
        recharge(home, "9876543211", "40");

        // menu_balance opens the history under the tag "rech_hist" once its reply arrives.
        drawer(home, R.id.menu_balance);
        waitFor(() -> screen(home, "rech_hist") instanceof TransactionListFragment);
        idle(0);
        ListView list = screen(home, "rech_hist").getView().findViewById(R.id.transactions_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("9876543211", ((TextView) row.findViewById(R.id.textTitle)).getText().toString());
        // Clicking position 0 opens the detail as a TravelDetailFragment tagged "txn_hist_more".
        // The booking-id field shows the mobile number and the expiry-date field shows the amount.
        list.performItemClick(row, 0, 0);
        idle(0);
        Fragment detail = home.getSupportFragmentManager().findFragmentByTag("txn_hist_more");
        assertTrue(detail instanceof TravelDetailFragment);
        assertEquals("9876543211", ((TextView) detail.getView().findViewById(R.id.txtBookingId)).getText().toString());
        assertEquals("40.00", ((TextView) detail.getView().findViewById(R.id.buttonExpiryDate)).getText().toString());

        ((TravelDetailFragment) detail).dismiss();
        // The detail is dismissed first, so this Back acts on the history and returns home.
        home.onBackPressed();
        idle(0);
        assertNotNull(screen(home, "home"));
    }

    /** The history's reply arrives after the app went to the background: the history shows on return. */
    @Test
    public void historyReplyInTheBackgroundShowsOnReturn() {
        OxyHome home = signedIn("9822200031", 0);
        openDrawerItem(home, R.id.menu_balance);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and save-state put the activity past the point where a plain fragment commit
        // throws IllegalStateException, and the history reply then lands while it is stopped.
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnStop(home);
        instrumentation.callActivityOnSaveInstanceState(home, new Bundle());
        // The history fragment is already in the manager while the activity is stopped; the check
        // after resume shows its list view was built.
        waitFor(() -> screen(home, "rech_hist") != null);
        instrumentation.callActivityOnStart(home);
        instrumentation.callActivityOnResume(home);
        idle(0);
        assertNotNull(screen(home, "rech_hist").getView().findViewById(R.id.transactions_list));
    }

    @Test
    public void myQrCodeShowsNameAndCode() throws Exception {
        server.addUser("9822200007", "Secret@123", "Home Seven", "home7@example.com");
        OxyHome home = signIn("9822200007", "Secret@123");

        drawer(home, R.id.menu_scan_qrode);
        Fragment qr = screen(home, "qrcode");
        assertTrue(qr instanceof QrCodeFragment);
        assertEquals("HOME SEVEN", ((TextView) qr.getView().findViewById(R.id.cust_name_upper)).getText().toString());
        assertEquals("9822200007", ((TextView) qr.getView().findViewById(R.id.cust_mobile)).getText().toString());
        ImageView code = qr.getView().findViewById(R.id.qr_code);
        // Advancing 1100 ms of looper time lets the delayed showing of the code run before its
        // visibility is checked.
        idle(1100);
        assertEquals(View.VISIBLE, code.getVisibility());
        // The code, seen on a white page (its light modules are transparent), reads back as the user's mobile number.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // One int per pixel, read row by row with the bitmap width as the stride, which is the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // RGBLuminanceSource uses only the RGB bits, so a transparent pixel whose RGB is black
        // would read as a dark module; painting it white keeps the code readable.
        for (int i = 0; i < pixels.length; i++) if (Color.alpha(pixels[i]) == 0) pixels[i] = Color.WHITE;
        // Decoding must give back exactly the user's mobile number.
        assertEquals("9822200007", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());

        // The toolbar's back arrow returns home.
        View arrow = navigationButton(home);
        // The toolbar's navigation button is found as its first ImageButton child by
        // navigationButton.
        arrow.performClick();
        idle(0);
        assertNotNull(screen(home, "home"));
    }

    @Test
    @Config(shadows = DebugRecordingWebView.class)
    public void contactUsTermsShareAndAbout() throws Exception {
        server.addUser("9822200008", "Secret@123", "Home Eight", "home8@example.com");
        OxyHome home = signIn("9822200008", "Secret@123");

        drawer(home, R.id.menu_support);
        Fragment contact = screen(home, "supportus");
        assertTrue(contact instanceof ContactUsFragment);
        WebView page = contact.getView().findViewById(R.id.wv_support);
        // The shadow records the last URL given to loadUrl, so this checks the contact page comes
        // from the app's assets.
        assertEquals("file:///android_asset/contact_us.html", shadowOf(page).getLastLoadedUrl());
        // A build that is not debuggable keeps its WebViews closed to remote debugging.
        assertFalse(DebugRecordingWebView.debugging);
        // The asset itself must exist and start with a non-zero byte; read() returns -1 for an
        // empty file, which fails the check.
        try (InputStream in = home.getAssets().open("contact_us.html")) {
            assertTrue(in.read() > 0);
        }

        drawer(home, R.id.menu_tnc);
        Fragment terms = screen(home, "tnc");
        assertTrue(terms instanceof WebFragment);
        String url = shadowOf((WebView) terms.getView().findViewById(R.id.webView)).getLastLoadedUrl();
        // The terms page must come from the server's origin, and fetching that URL over HTTP must
        // return the terms text.
        assertTrue(url, url.startsWith(server.origin()));
        assertTrue(get(url).contains("Terms and conditions"));
        home.onBackPressed();
        idle(0);
        assertNotNull(screen(home, "home"));

        drawer(home, R.id.menu_share);
        // getNextStartedActivity takes the chooser intent, which wraps the actual ACTION_SEND
        // intent carrying the app link.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.app_url), share.getStringExtra(Intent.EXTRA_TEXT));

        drawer(home, R.id.menu_about);
        // The about item opens no screen; it only shows the version message.
        assertEquals(home.getString(R.string.app_version_label) + " 1.0.9", latestMessage());
    }

    @Test
    public void eKycThroughTheBankPageMarksKycDone() throws Exception {
        server.addUser("9822200009", "Secret@123", "Home Nine", "home9@example.com");
        OxyHome home = signIn("9822200009", "Secret@123");
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.menu_requestkyc).isVisible());

        drawer(home, R.id.menu_requestkyc);
        // The request asks for confirmation first, and okLatest presses its positive button.
        assertEquals(home.getString(R.string.msg_ekyc_confirm), latestMessage());
        okLatest();
        waitFor(() -> screen(home, "e_kyc") instanceof KycFragment);
        KycFragment kyc = (KycFragment) screen(home, "e_kyc");

        // The bank page: post the app's form, hand the page's answer to the bridge.
        String answer = bankPage(kyc);
        // The page's answer is a "|"-separated string whose last field is the result; the string
        // is passed as the failure message.
        assertTrue(answer, answer.endsWith("|Success"));
        // setKycResults hands the answer over as the page's bridge would.
        setKycResults(kyc, answer);
        idle(0);
        // The status is only applied and home shown after the snackbar's action is tapped.
        snackbar(home, "Your KYC status is updated.").performClick();
        idle(0);

        assertEquals("1", MainActivity.currentUser.getKycstatus());
        assertEquals("1", AppPreferenceStore.getUserInfo(home).getKycstatus());
        assertFalse(nav.getMenu().findItem(R.id.menu_requestkyc).isVisible());
        assertTrue(screen(home, "home") instanceof QuickServicesFragment);
    }

    // ---- Rules and error paths ----

    @Test
    public void eKycAnswersAlreadyDoneFailureAndStaleSession() throws Exception {
        server.addUser("9822200010", "Secret@123", "Home Ten", "home10@example.com");
        OxyHome home = signIn("9822200010", "Secret@123");

        // The bank page answers a failure: the result is "fail" and the KYC stays as it was.
        KycFragment kyc = openEKyc(home);
        // Back on the KYC page needs a second press within 2 s.
        home.onBackPressed();
        // After a single Back the KYC page must still be shown, since leaving needs a second press
        // within 2 s.
        idle(0);
        assertNotNull(screen(home, "e_kyc"));
        // Three fields with "Failure" last: the snackbar text starts with that field, then a
        // newline and the failure message.
        setKycResults(kyc, "EKY1|-|Failure");
        idle(0);
        snackbar(home, "Failure\nYour KYC status is not update.").performClick();
        idle(0);
        assertEquals("0", MainActivity.currentUser.getKycstatus());
        assertNotNull(screen(home, "home"));

        // The page's menu leaves the KYC as failed, after a confirmation.
        openEKyc(home);
        // On the KYC page this menu item leaves it as failed once the dialog is confirmed.
        shadowOf(home).clickMenuItem(R.id.menu_remove_self_account);
        okLatest();
        assertNotNull(screen(home, "home"));
        assertEquals("0", MainActivity.currentUser.getKycstatus());

        // Done at the bank: the next request answers 300 ("already completed").
        bankPage(openEKyc(home));
        // Two presses with no looper time between them fall within 2 s and leave the KYC page.
        home.onBackPressed();
        home.onBackPressed();
        idle(0);
        assertNotNull(screen(home, "home"));
        drawer(home, R.id.menu_requestkyc);
        okLatest();
        // snackbar() throws AssertionError when no such snackbar is shown, so the lambda turns
        // that into false and keeps polling.
        waitFor(() -> {
            try {
                return snackbar(home, "You KYC is already completed.") != null;
            } catch (AssertionError e) {
                return false;
            }
        });

        // A checksum the server does not accept (a stale key) ends the session: SignInUp opens.
        MainActivity.currentProfile = new com.google.gson.Gson().fromJson("{\"token\":\"" + MainActivity.currentProfile.getToken()
                + "\",\"tokenSecurityKey\":\"stale\"}", unnamed.TokenResponse.class);
        // The profile keeps its token but carries the key "stale", so the server refuses the
        // checksum of this request.
        drawer(home, R.id.menu_requestkyc);
        okLatest();
        // The sign-in screen is started after the server's reply, hence the poll.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(SignInUp.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Ending the session must clear both the stored token and the stored user.
        assertNull(AppPreferenceStore.getSecurityData(home).getToken());
        assertNull(AppPreferenceStore.getUserInfo(home));
    }

    /** The page hands its answer over on the bridge's own thread: one of fewer than three fields ends the e-KYC as failed. */
    @Test
    public void eKycShortAnswerOnTheBridgeThreadEndsAsFailed() throws Exception {
        server.addUser("9822200241", "Secret@123", "Home Short", "home241@example.com");
        OxyHome home = signIn("9822200241", "Secret@123");
        KycFragment kyc = openEKyc(home);
        // The call runs on a separate thread, as the bridge's calls do, with only two fields
        // ("EKY1|Failure").
        Thread bridge = new Thread(() -> setKycResults(kyc, "EKY1|Failure"));
        bridge.start();
        // join() makes the call finish before polling, so the wait below only covers the app's own
        // switch back to home.
        bridge.join();
        waitFor(() -> screen(home, "home") != null);
        assertEquals("0", MainActivity.currentUser.getKycstatus());
    }

    /** An OTP arrives by SMS on the e-KYC page and the user leaves it before the OTP's snackbar goes: no crash. */
    @Test
    public void eKycLeftWhileAnOtpShows() {
        server.addUser("9822200242", "Secret@123", "Home Otp", "home242@example.com");
        OxyHome home = signIn("9822200242", "Secret@123");
        openEKyc(home);
        // A local broadcast with the action and "otp" extra the SMS path uses puts an OTP snackbar
        // on the page.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("com.oxy.sms.receiver").putExtra("otp", "123456"));
        idle(0);
        shadowOf(home).clickMenuItem(R.id.menu_remove_self_account);
        okLatest();
        assertNotNull(screen(home, "home"));
        // Advancing 7 s lets any delayed work of the OTP snackbar run after the page is gone; home
        // must still be shown with nothing thrown.
        idle(7000);
        assertNotNull(screen(home, "home"));
    }

    /** A collapsed typeface leaves the expanded one as the text appearance gave it. */
    @Test
    public void collapsedTypefaceKeepsTheExpandedOne() {
        CollapsingTextRenderer renderer = new CollapsingTextRenderer(new View(RuntimeEnvironment.getApplication()));
        // Applying the text appearance sets the expanded typeface that the assertion compares
        // against.
        renderer.applyTextAppearance(android.R.style.TextAppearance_Material_Body1);
        Typeface expanded = renderer.getExpandedTypeface();
        renderer.setCollapsedTypeface(Typeface.MONOSPACE);
        // assertSame checks object identity, so even an equal but new expanded typeface would
        // fail.
        assertSame(expanded, renderer.getExpandedTypeface());
    }

    // ---- Helpers ----

    /** Records whether the app opens WebViews to remote debugging. */
    @Implements(WebView.class)
    public static class DebugRecordingWebView extends ShadowWebView {
        /**
         * Static because the shadowed method is static; it starts false and holds the last value
         * the app passed.
         */
        static boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            // Only records the flag; it does not pass it on to WebView.
            debugging = enabled;
        }
    }

    /**
     * Advances main-looper time by millis, running the tasks that fall due, then runs whatever is
     * still pending through idle(); with 0 it just runs the tasks that are due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idle();
    }

    /** Confirms the drawer's e-KYC request and waits for the bank's page. */
    private static KycFragment openEKyc(OxyHome home) {
        // Opens the same confirmation as the drawer tap in eKycThroughTheBankPageMarksKycDone and
        // waits for the "e_kyc" screen, which shows only after the server answers.
        drawer(home, R.id.menu_requestkyc);
        okLatest();
        waitFor(() -> screen(home, "e_kyc") instanceof KycFragment);
        return (KycFragment) screen(home, "e_kyc");
    }

    /** Taps a drawer item as NavigationView does. */
    private static void drawer(OxyHome home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // performIdentifierAction runs the item's selection as a tap would without opening the
        // drawer, and the idle lets the resulting fragment change commit.
        idle(0);
    }

    /** The action button of the shown snackbar whose text starts with the given text. */
    private static View snackbar(OxyHome home, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
        // so the loop below narrows it to snackbar text that starts with it.
        home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.getId() == R.id.snackbar_text && ((TextView) v).getText().toString().startsWith(text)) {
                // The text and the action button share a parent, so the action is found beside the
                // matching text.
                return ((View) v.getParent()).findViewById(R.id.snackbar_action);
            }
        }
        // Thrown rather than returning null, so callers that poll must catch it, as the
        // already-completed check does.
        throw new AssertionError("no snackbar " + text);
    }

    private static View navigationButton(OxyHome home) {
        android.support.v7.widget.Toolbar toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton among the toolbar's children is the one clicked as the back
            // arrow.
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    /**
     * Assumes the latest dialog is a support AlertDialog; any other latest dialog makes the cast
     * fail.
     */
    private static void okLatest() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** A screen that QuickServicesFragment ("home") shows under the tag, once its view exists. */
    private static View childView(OxyHome home, String tag) {
        // All three must hold: the home screen, the nested fragment under the tag, and its view,
        // since the view is created after the fragment is added.
        waitFor(() -> screen(home, "home") != null && child(home, tag) != null && child(home, tag).getView() != null);
        return child(home, tag).getView();
    }

    /** The page of the pager that FragmentPagerAdapter marks visible, once its view is in the pager. */
    private static Fragment visiblePage(ServiceTabsFragment tabs) {
        ViewPager pager = tabs.getView().findViewById(R.id.service_pager);
        // A one-element array, because the lambda cannot assign a local variable. When several
        // fragments match, the last one found wins.
        Fragment[] page = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                // A page counts only when it has the user-visible hint and its view is a direct
                // child of this pager, which rules out pages that are not yet attached.
                if (f.getUserVisibleHint() && f.getView() != null && f.getView().getParent() == pager) page[0] = f;
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** Opens the document-type popup of the mini-KYC form and picks an entry. */
    private static void chooseDocument(View form, int position) {
        form.findViewById(R.id.document_type).performClick();
        // The document-type field opens a popup kept by AppUtils.getPopup(), whose content view is
        // the list of types.
        ListView list = (ListView) AppUtils.getPopup().getContentView();
        // The row view is built from the adapter and the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(0);
    }

    /** Pays a prepaid recharge from the home tiles (recharge form, review, pay). */
    private static void recharge(OxyHome home, String mobile, String amount) {
        waitForOperators(home);
        waitFor(() -> child(home, "quick") != null);
        child(home, "quick").getView().findViewById(R.id.ll_recharge).performClick();
        idle(0);
        View form = child(home, "recharge").getView();
        form.findViewById(R.id.prepaidRadio).performClick();
        ((EditText) form.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.amountEdit)).setText(amount);
        // The form picks the operator and region itself after the number is entered. Index 0 is
        // skipped, so submitting must wait until both spinners hold a real choice.
        waitFor(() -> ((Spinner) form.findViewById(R.id.operatorSpinner)).getSelectedItemPosition() > 0
                && ((Spinner) form.findViewById(R.id.regionSpinner)).getSelectedItemPosition() > 0);
        form.findViewById(R.id.submitButton).performClick();
        idle(0);
        View review = screen(home, "review").getView();
        waitFor(() -> review.findViewById(R.id.bt_pay).getVisibility() == View.VISIBLE);
        review.findViewById(R.id.bt_pay).performClick();
        // Reaching "confirm_payment" means the payment went through. Back then leaves it so the
        // caller starts from home.
        waitFor(() -> screen(home, "confirm_payment") != null);
        home.onBackPressed();
        idle(0);
    }

    private static String get(String url) throws Exception {
        // Reads the whole response body and decodes it as UTF-8.
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

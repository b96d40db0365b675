/*
 * Provides the shared harness for the app's Robolectric tests: one WalletStubServer per test
 * class, plus helpers that walk the app's own screens, wait on the main looper and call the server
 * directly over HTTP. Most helpers build on waitFor, which alternates idling the main looper with
 * short sleeps so that replies arriving on other threads get handled. signIn chains useDevice,
 * startApp and the login or OTP steps, and agent adds completeKyc on top of that. The server field
 * is static and shared by all subclasses, so its users, balances and last OTP persist across the
 * tests of one class.
 */
package com.ixnolio.oxymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.ixnolio.service.PushMessagingService;

import stubserver.WalletStubServer;
import unnamed.AppPreferenceStore;
import unnamed.MainActivity;

/** Base of the app's tests: one stand-in wallet server for the run, the app pointed at it by oxy.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Replaced by startServer for each test class. Helpers read it for lastOtp and origin, and
     * tests use it to add users and balances.
     */
    protected static WalletStubServer server;

    /**
     * Each test class meets a stand-in server of its own (the classes reuse mobile numbers, which the server keys its
     * users, devices and KYC by), and the app fetches that server's public-IP URL anew, as a new process would.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        // The previous class's server is stopped before the new one starts, so only one server
        // listens at a time.
        if (server != null) {
            server.stop();
        }
        // Port 0 lets the system pick a free port, and origin() then gives the matching address.
        server = WalletStubServer.start(0);
        // Set before any test of the class starts the app, so every request the app makes goes to
        // this class's server.
        System.setProperty("oxy.server", server.origin());
        SplashActivity.publicIpUrl = "";
    }

    /** Runs the main looper (where Volley answers) until the condition holds, for at most 60 s (a loaded machine). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 60 000 ms from now. The condition is checked only after an idle, so even
        // a condition that already holds costs one idle pass.
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the main-looper tasks that are due, including Volley's response
            // delivery, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 10 ms sleep gives server and network threads time to answer between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than swallowed, and the loop continues
                // until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 60 s");
    }

    /**
     * Grants the phone permissions SignInUp asks for, makes this device's IMEI (the IPIMEI header) the given one, and
     * hands the app's push service the device's token "push-<deviceId>", as the push service does on a device.
     */
    protected static void useDevice(String deviceId) {
        // Both permissions are granted up front, so SignInUp does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
        // A fresh service instance is created only to deliver the token. For example,
        // useDevice("device-9822200001") hands over "push-device-9822200001".
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("push-" + deviceId);
    }

    /** Starts SplashActivity and returns the intent of the screen it starts (after the version check). */
    protected static Intent startApp() {
        // setup takes the splash through create, start and resume.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the looper clock by 500 ms lets tasks the splash posted with a delay in that
        // span run before the wait for the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return nextStarted(splash);
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        // peek leaves the intent in place, so the get below can consume it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent of the screen if the activity has started it by now (other intents, such as a permission request, are passed over), else null. */
    protected static Intent startedScreen(Activity activity, Class<? extends Activity> screen) {
        // Each getNextStartedActivity call consumes an intent, so intents skipped here are gone
        // for later callers. Intents without a component, such as implicit ones, never match.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        return null;
    }

    /**
     * Signs a user in through the app's own screens on the device "device-<userId>": Splash, SignInUp's login form
     * (user id, password, the login button), on a device new to the server the OTP dialog (waits out its timer, types
     * server.lastOtp(), OK), and returns the OxyHome that SignInUp starts.
     */
    protected static OxyHome signIn(String userId, String password) {
        // The device id follows the user, so signIn("9822200001", ...) uses device-9822200001 and
        // push token push-device-9822200001.
        useDevice("device-" + userId);
        Intent next = startApp();
        // If the splash goes straight to some other screen instead of SignInUp, its intent is used
        // as is to build OxyHome.
        if (next.getComponent().getClassName().equals(SignInUp.class.getName())) {
            Activity signInUp = Robolectric.buildActivity(SignInUp.class, next).setup().get();
            ((EditText) signInUp.findViewById(R.id.et_user_id)).setText(userId);
            ((EditText) signInUp.findViewById(R.id.et_login_password)).setText(password);
            signInUp.findViewById(R.id.ib_login).performClick();
            // A one-slot array lets the lambdas below store the found intent, because lambdas can
            // capture only effectively final locals.
            Intent[] home = new Intent[1];
            // Either outcome ends the wait. The assignment inside the lambda records OxyHome's
            // intent when it appears; otherwise the OTP dialog must be showing.
            waitFor(() -> (home[0] = startedScreen(signInUp, OxyHome.class)) != null || otpDialog() != null);
            if (home[0] == null) {
                enterOtp(true);
                waitFor(() -> (home[0] = startedScreen(signInUp, OxyHome.class)) != null);
            }
            next = home[0];
        }
        // Building OxyHome from the intent that SignInUp or the splash started gives it the same
        // extras the app passed.
        return Robolectric.buildActivity(OxyHome.class, next).setup().get();
    }

    /** Waits until the operators (1022) are stored: the recharge and data-card forms read them once, as they open. */
    protected static void waitForOperators(OxyHome home) {
        // Polls until the stored operator model has its prepaid list.
        waitFor(() -> AppPreferenceStore.getOperatorModel(home).getPrepaid() != null);
    }

    /** The OTP dialog, if it is the latest dialog and showing. */
    protected static Dialog otpDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The et_otp field identifies the OTP dialog. Any other latest dialog, or one already
        // dismissed, gives null.
        return d != null && d.isShowing() && d.findViewById(R.id.et_otp) != null ? d : null;
    }

    /** Waits for the OTP dialog, waits out its timer, types the OTP the server sent (or another one) and presses OK. */
    protected static void enterOtp(boolean sent) {
        waitFor(() -> otpDialog() != null);
        Dialog otp = otpDialog();
        // Advancing the main looper by 31 s runs the dialog's timer to its end before the code is
        // entered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // When sent is false, the code is one the server did not send: 000000, or 111111 when the
        // last OTP happens to be 000000. For example, a last OTP of 482913 gives 000000.
        String code = sent ? server.lastOtp() : server.lastOtp().equals("000000") ? "111111" : "000000";
        ((EditText) otp.findViewById(R.id.et_otp)).setText(code);
        ((AlertDialog) otp).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Adds the user with the given wallet balance to the stand-in (password Secret@123) and signs in through the app. */
    protected static OxyHome signedIn(String mobile, double balance) {
        // The display name is derived from the number; for example, 9822200010 gives "Agent
        // 9822200010".
        server.addUser(mobile, "Secret@123", "Agent " + mobile, mobile + "@example.com");
        server.setBalance(mobile, balance);
        return signIn(mobile, "Secret@123");
    }

    /** A signed-in agent with the given wallet balance whose KYC is done through the app's e-KYC (drawer, bank page). */
    protected static OxyHome agent(String mobile, double balance) {
        OxyHome home = signedIn(mobile, balance);
        completeKyc(home);
        return home;
    }

    /** The drawer's e-KYC: confirms, posts the KYC screen's form to the bank page, hands its answer over, takes the snackbar. */
    protected static void completeKyc(OxyHome home) {
        // Selects the e-KYC drawer item through the listener, and the next line confirms the alert
        // it shows.
        openDrawerItem(home, R.id.menu_requestkyc);
        clickOk();
        // The KYC fragment appears under the tag e_kyc. Its arguments carry the redirecturl and
        // authxml that bankPage posts.
        Fragment kyc = waitForFragment(home, "e_kyc");
        // The bank page's answer is passed unchanged to the WebView's bridge.
        setKycResults(kyc, bankPage(kyc));
        // The snackbar appears only after the bridge has the answer. The wait after pressing its
        // action ends once kycstatus is "1" and the home fragment is back.
        waitFor(() -> home.findViewById(R.id.snackbar_action) != null);
        home.findViewById(R.id.snackbar_action).performClick();
        waitFor(() -> "1".equals(MainActivity.currentUser.getKycstatus()) && screen(home, "home") != null);
    }

    /** Posts the KYC screen's form (its authxml to its redirect URL) as the WebView would; returns the page's setKycResults answer. */
    protected static String bankPage(Fragment kyc) {
        String page = post(kyc.getArguments().getString("redirecturl"), kyc.getArguments().getString("authxml"));
        // Captures the single-quoted argument of the page's bridge call. An answer that itself
        // contains a single quote would not match.
        Matcher m = Pattern.compile("OxymoneyKyc\\.setKycResults\\('([^']*)'\\)").matcher(page);
        // Passing the page as the message puts its full text into the failure report.
        assertTrue(page, m.find());
        return m.group(1);
    }

    /** Hands the answer to the KYC screen's JavaScript bridge, as the bank page's script does. */
    protected static void setKycResults(Fragment kyc, String answer) {
        // The interface object registered on the WebView is fetched from its shadow. Its class is
        // not known here, so its method is found by reflection.
        Object bridge = shadowOf((WebView) kyc.getView().findViewById(R.id.web_view)).getJavascriptInterface("OxymoneyKyc");
        try {
            bridge.getClass().getMethod("setKycResults", String.class).invoke(bridge, answer);
        } catch (ReflectiveOperationException e) {
            // Every reflective failure fails the test as an AssertionError, including an exception
            // thrown inside setKycResults, which arrives wrapped in InvocationTargetException.
            throw new AssertionError(e);
        }
    }

    /** Taps a drawer item as OxyHome's listener gets it. */
    protected static void openDrawerItem(OxyHome home, int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The drawer never needs to be open: the item is looked up in the menu and passed straight
        // to the listener.
        home.onNavigationItemSelected(nav.getMenu().findItem(item));
    }

    /** The fragment OxyHome shows under the tag, or null. */
    protected static Fragment screen(OxyHome home, String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The fragment that QuickServicesFragment ("home") shows under the tag, or null. */
    protected static Fragment child(OxyHome home, String tag) {
        // Requires the home fragment to be present, since the screens shown inside it live in its
        // child manager.
        return screen(home, "home").getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Waits until OxyHome shows a fragment with a view under the tag and returns it. */
    protected static Fragment waitForFragment(OxyHome home, String tag) {
        waitFor(() -> screen(home, tag) != null && screen(home, tag).getView() != null);
        return screen(home, tag);
    }

    /** Runs the main looper's due tasks. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no loading dialog shows (the request's reply has been handled). */
    protected static void idleRequests() {
        // Any showing ProgressDialog keeps the wait going, whichever request it belongs to.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** The latest dialog if it is a showing support AlertDialog, else null. */
    protected static AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the support library's AlertDialog matches; a platform dialog or a dismissed one
        // gives null.
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /** Waits for a showing support AlertDialog and presses its Ok. */
    protected static void clickOk() {
        waitFor(() -> alert() != null);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The message of the latest dialog while it is a showing support AlertDialog with a message, else null. */
    protected static String shownMessage() {
        AlertDialog d = alert();
        TextView message = d == null ? null : (TextView) d.findViewById(android.R.id.message);
        // An empty message counts as none, unlike latestMessage, which returns empty text as it
        // is.
        return message == null || message.getText().length() == 0 ? null : message.getText().toString();
    }

    /** The text of the latest dialog's message while that dialog shows, else null. */
    protected static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Works for any dialog type whose layout contains android.R.id.message.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The text of the TextView with the id under root. */
    protected static String text(View root, int id) {
        // Throws ClassCastException when the id belongs to a view that is not a TextView, and
        // NullPointerException when no such view is under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the value into the EditText with the id under root. */
    protected static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** A row of the list as its adapter makes it (with its click listeners). */
    protected static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row. That row is detached from the list
        // but has its listeners.
        return list.getAdapter().getView(position, null, list);
    }

    /** Fills the sender registration form (name, MPIN twice, the OTP the server sent) and submits it. */
    protected static void submitSender(View form, String name, String mpin) {
        type(form, R.id.sender_first_name, name);
        type(form, R.id.sender_mpin, mpin);
        type(form, R.id.sender_confirm_mpin, mpin);
        // lastOtp reads the server's most recent OTP, so this sender's OTP must already have been
        // sent.
        type(form, R.id.sender_otp_code, server.lastOtp());
        form.findViewById(R.id.beneficiary_submit).performClick();
    }

    /** The confirm screen (showScreen 6) once the balance has arrived and the pay button shows. */
    protected static View confirm(OxyHome home) {
        // The review fragment's view exists before the balance arrives, so the wait holds until
        // the pay button turns visible.
        waitFor(() -> screen(home, "review") != null && screen(home, "review").getView() != null
                && screen(home, "review").getView().findViewById(R.id.bt_pay).getVisibility() == View.VISIBLE);
        return screen(home, "review").getView();
    }

    /** Picks the biller at the position in the biller list dialog (1037) the bill form opened. */
    protected static void pickBiller(Fragment form, int position) {
        waitFor(() -> form.getFragmentManager().findFragmentByTag("select_operator") != null
                && form.getFragmentManager().findFragmentByTag("select_operator").getView() != null);
        ListView list = form.getFragmentManager().findFragmentByTag("select_operator").getView().findViewById(R.id.resultList);
        // The clicked view is null and the row id equals the position, which is enough for the
        // list's item click listener.
        list.performItemClick(null, position, position);
        idle();
    }

    /** Taps TATA SKY (the fifth of the six operators) on the DTH form's operator grid as a finger would. */
    protected static void tapTataSky(View form) {
        RecyclerView grid = form.findViewById(R.id.rv_operators);
        // Waits until all six operator cells are laid out, because their positions are needed for
        // the touch.
        waitFor(() -> grid.getChildCount() == 6);
        View tataSky = grid.getChildAt(4);
        // The touch goes to the cell's centre in grid coordinates. For example, a cell with left
        // 240 and width 120 gives x = 300.
        float x = tataSky.getLeft() + tataSky.getWidth() / 2f, y = tataSky.getTop() + tataSky.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later at the same point is what the RecyclerView's touch
        // handling treats as a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 500 ms of looper time lets the tap's click handling and its follow-up work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** POSTs the body to the stand-in (a path on its origin, or a whole URL as the app has it) and returns the page. */
    protected static String post(String pathOrUrl, String body) {
        try {
            // A string starting with http is used as the whole URL; any other string is treated as
            // a path and appended to the server's origin.
            HttpURLConnection c = (HttpURLConnection) new URL(pathOrUrl.startsWith("http") ? pathOrUrl : server.origin() + pathOrUrl)
                    .openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // Closing the output stream completes the request body before the response is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws IOException on an HTTP error status, so such an answer fails
            // the test through the catch below.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The wallet balance as the stand-in server answers getWalletBalance. */
    protected static double balance(String wallet) {
        // After trimming, the reply must be a plain number, or parseDouble throws
        // NumberFormatException.
        return Double.parseDouble(post("/WalletService/rest/TransactionManager/getWalletBalance",
                "{\"walletId\":\"" + wallet + "\"}").trim());
    }

    /**
     * The payment page for the WebViewOxy that home started: posts to the jsp (a path on the stand-in) the form
     * WebViewOxy posts, its txnReason made of WebViewOxy's intent by reason, hands the page's answer to WebViewOxy's
     * JavaScript bridge and returns its result to OxyHome. Returns WebViewOxy's intent.
     */
    protected static Intent payAtGateway(OxyHome home, String jsp, Function<Intent, String> reason) {
        // Consumes the next activity started for a result, which must be WebViewOxy.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(WebViewOxy.class.getName(), started.intent.getComponent().getClassName());
        WebViewOxy page = Robolectric.buildActivity(WebViewOxy.class, started.intent).setup().get();
        // The form is built from the intent's amount extra and the signed-in user's wallet id,
        // user id and mobile number. The reason function derives txnReason from the same intent.
        String html = post(jsp, "txnAmount=" + started.intent.getStringExtra("amount")
                + "&walletId=" + MainActivity.currentUser.getWalletid() + "&userId=" + MainActivity.currentUser.getId()
                + "&mobileNumber=" + MainActivity.currentUser.getMobileno() + "&aggreatorid=AGGREGATOR_ID&txnReason="
                + reason.apply(started.intent));
        // The page answers through a call to the bridge's success method. Its single-quoted
        // argument is captured and handed to WebViewOxy's JsBridge.
        Matcher answer = Pattern.compile("Oxymoney\\.success\\('([^']*)'\\)").matcher(html);
        assertTrue(html, answer.find());
        ((WebViewOxy.JsBridge) shadowOf(page.webView).getJavascriptInterface("Oxymoney")).success(answer.group(1));
        idle();
        // A success must finish WebViewOxy before its result code and intent can be taken.
        assertTrue(page.isFinishing());
        // receiveResult matches the result to the original request through its intent, so OxyHome
        // handles WebViewOxy's answer as that request's result.
        shadowOf(home).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
        return started.intent;
    }
}

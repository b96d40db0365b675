/*
 * Runs the app's start-up and account flows under Robolectric against the shared `server`, driving
 * real activities, dialogs and services by clicking their views and running the main looper with
 * `idle` or `idleFor`. Each test first chooses a device id with `useDevice`, adds a user, or both,
 * so the server's answers (known device or OTP, version status) are fixed before the app asks.
 * Outcomes that arrive after a request are awaited with `waitFor`, while checks done on the click
 * itself are asserted at once. Server switches a test turns on are put back in `finally`, so later
 * tests see the defaults. The private helpers at the end build the sign-in screen, fill forms,
 * read the stored push record and deliver SMS broadcasts.
 */
package com.ixnolio.oxymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Telephony;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.firebase.messaging.RemoteMessage;
import com.ixnolio.service.PushMessagingService;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferenceStore;
import unnamed.AppUtils;
import unnamed.DeviceInfoUtil;
import unnamed.MainActivity;
import unnamed.TokenResponse;

/** The start (Splash), sign-up, log-in with its OTP step, forgot password and log-out. */
public class StartJobsTest extends AppTest {

    /** The start command's test: a first start lands on the sign-in screen (and prints where it lands). */
    @Test
    public void splash() throws Exception {
        useDevice("device-splash");
        Intent next = startApp();
        // The greedy pattern drops everything up to the last dot, so a component of ".SignInUp" or
        // "pkg.SignInUp" prints as "SignInUp".
        System.out.println("landed on " + next.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        assertEquals(SignInUp.class.getName(), next.getComponent().getClassName());
        // 1056 handed out the public-IP URL, which the request headers read.
        assertEquals(server.origin() + "/json", SplashActivity.publicIpUrl);
        assertEquals("127.0.0.1", DeviceInfoUtil.getPublicIpAddress());
        // 1055: the splash starts the device registration service; it records the result and the version.
        Intent service = nextService();
        // Robolectric only records a started service, so the intent the splash sent is replayed
        // here with flags 0 and start id 1 to actually run the service.
        Robolectric.buildService(com.ixnolio.service.DevicesDetailService.class, service).create().startCommand(0, 1);
        // The outcome is not asserted straight after `startCommand` but waited for, since the
        // stored detail status may be written later.
        waitFor(() -> "success".equals(AppPreferenceStore.getDetailSend(app())));
        assertNotNull(AppPreferenceStore.getAppVersion(app()));
        // Registered and up to date: the next start's check (a thread of SplashActivity's) does not register again.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        startApp();
        // This waits until no new thread is either still unstarted (only `Thread` frames) or
        // inside `SplashActivity` code, including its inner classes through `startsWith`. Only
        // once the check has finished does the `assertNull` below mean that no service was
        // started, rather than that none was started yet.
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> !before.contains(t.getKey())
                && (Arrays.stream(t.getValue()).allMatch(f -> f.getClassName().equals(Thread.class.getName()))
                        || Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith(SplashActivity.class.getName())))));
        // `nextService` already took the first start out of the queue, so any intent here would
        // come from the second start.
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void splashUpdateDialog() throws Exception {
        useDevice("device-update");
        // The server is told the status for the installed `versionCode`, so it is this build that
        // the check reports as outdated.
        int version = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode;
        try {
            // All three statuses show the same dialog, and its positive button opens the store
            // listing. Only the Cancel path differs, as the assertion on `next` shows.
            for (String status : new String[]{"forcefully", "recommended", "playstore"}) {
                server.setVersionStatus(version, status);
                Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
                // Advancing the main looper's clock by 500 ms runs work the splash posted with a
                // delay on it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
                assertEquals(app().getString(R.string.update_help_message), latestMessage());
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // `getNextStartedActivity` takes the intent off the queue, so the next splash's
                // check starts from an empty queue.
                Intent store = shadowOf(splash).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertTrue(store.getDataString().contains("details?id=" + app().getPackageName()));
                assertTrue(splash.isFinishing());
                // Cancel puts off a recommended update only: the app goes on to sign-in.
                Activity putOff = Robolectric.buildActivity(SplashActivity.class).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(putOff).getNextStartedActivity();
                // The left side is true only for "recommended". For "forcefully" and "playstore"
                // the right side must be false, meaning that no activity started or that it was
                // not `SignInUp`.
                assertEquals(status.equals("recommended"), next != null && next.getComponent().getClassName().equals(SignInUp.class.getName()));
                assertTrue(putOff.isFinishing());
            }
        } finally {
            // Reset to "latest" so that later tests' splash screens show no dialog.
            server.setVersionStatus(version, "latest");
        }
    }

    /** The public-IP lookup fails while the version check answers: the splash goes on once, to SignInUp. */
    @Test
    public void splashGoesOnOnceWhenThePublicIpLookupFails() {
        useDevice("device-ip-down");
        Set<String> answered = new HashSet<>();
        // The greedy pattern keeps only the last path segment, so ".../getPublicIP" is recorded as
        // "getPublicIP".
        RequestQueue.RequestFinishedListener<Object> lookup = request -> answered.add(request.getUrl().replaceFirst(".*/", ""));
        OxyApplication.getRequestQueue().addRequestFinishedListener(lookup);
        server.setIpLookupDown(true);
        // Saved so that the `finally` block can restore it, because other tests assert on and use
        // this static value.
        String ipUrl = SplashActivity.publicIpUrl;
        SplashActivity.publicIpUrl = "";
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(SignInUp.class.getName(), nextStarted(splash).getComponent().getClassName());
            // Both requests must have finished (the failed IP lookup and the version check) before
            // the check below means anything.
            waitFor(() -> answered.containsAll(Arrays.asList("getPublicIP", "getVersionControl")));
            // `nextStarted` already took the first `SignInUp` start. With both replies in, any
            // further intent here would be a second navigation.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            server.setIpLookupDown(false);
            SplashActivity.publicIpUrl = ipUrl;
            // The request queue belongs to the application, not to this test, so the listener has
            // to be removed or later tests would keep feeding it.
            OxyApplication.getRequestQueue().removeRequestFinishedListener(lookup);
        }
    }

    @Test
    public void splashRoutesByStoredSession() {
        server.addUser("9811100011", "Secret@123", "Stored Session", "stored@example.com");
        // A signed-in session makes the next start go straight to home, which the next line
        // checks.
        signIn("9811100011", "Secret@123");
        assertEquals(OxyHome.class.getName(), startApp().getComponent().getClassName());
        // A stored user whose token is gone: the logout snackbar, whose action clears the session and signs in anew.
        AppPreferenceStore.saveSecurityData(app(), new TokenResponse());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The snackbar exists only after the splash has decided on the route, so it is awaited.
        waitFor(() -> splash.findViewById(R.id.snackbar_action) != null);
        assertEquals(app().getString(R.string.msg_session_expired), ((TextView) splash.findViewById(R.id.snackbar_text)).getText().toString());
        splash.findViewById(R.id.snackbar_action).performClick();
        assertEquals(SignInUp.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The action cleared the stored user, so the start on the next line lands on sign-in
        // again.
        assertNull(AppPreferenceStore.getUserInfo(app()));
        assertEquals(SignInUp.class.getName(), startApp().getComponent().getClassName());
    }

    @Test
    public void signUp() {
        useDevice("device-signup");
        FragmentActivity signInUp = login();
        signInUp.findViewById(R.id.bt_sign_up).performClick();
        // Idling runs the fragment transaction that the button posted. The "Sign" fragment is
        // still awaited in case it is added later.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> signInUp.getSupportFragmentManager().findFragmentByTag("Sign") != null);
        // Document type 3 is the fourth item in the type popup. It is paired with a number the
        // form accepts for that type.
        fillSignUp(signInUp, "Sign Up", "signup@example.com", "9811100021", "Secret@123", 3, "ABCDE1234F");
        signInUp.findViewById(R.id.ib_continue).performClick();
        // The wallet-created dialog only appears after the server's reply, so its message is
        // awaited.
        waitFor(() -> app().getString(R.string.walletcreated).equals(latestMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The login form, prefilled with the new mobile; this device is known, so no OTP step.
        EditText userId = signInUp.findViewById(R.id.et_user_id);
        assertEquals("9811100021", userId.getText().toString());
        ((EditText) signInUp.findViewById(R.id.et_login_password)).setText("Secret@123");
        signInUp.findViewById(R.id.ib_login).performClick();
        assertEquals(OxyHome.class.getName(), nextStarted(signInUp).getComponent().getClassName());
        // The static `currentUser` is set by the login itself, which shows that home was reached
        // as this mobile.
        assertEquals("9811100021", MainActivity.currentUser.getMobileno());
    }

    @Test
    public void signUpChecks() {
        useDevice("device-signup-checks");
        FragmentActivity signInUp = login();
        // Turned on before the sign-up form opens, since the hidden password field is asserted
        // once the form is built. It is turned off again before any further checks.
        server.setEmailValid(true);
        try {
            signInUp.findViewById(R.id.bt_sign_up).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // emailvalid: the password is mailed, so the field and its layout are hidden.
            waitFor(() -> signInUp.findViewById(R.id.et_password) != null && signInUp.findViewById(R.id.et_password).getVisibility() == View.GONE);
            // The field's grandparent is the layout that wraps it, and it is hidden too, so no
            // empty box is left on the form.
            assertEquals(View.GONE, ((View) signInUp.findViewById(R.id.et_password).getParent().getParent()).getVisibility());
        } finally {
            server.setEmailValid(false);
        }
        // A `docType` of -1 skips the popup, so no type is selected. Each case below changes only
        // one field from an otherwise valid set, so that field's error is the one shown.
        fillSignUp(signInUp, "Sign Up", "checks@example.com", "9811100022", "", -1, "ABCDE1234F");
        signInUp.findViewById(R.id.ib_continue).performClick();
        // Asserted without waiting, because these checks run on the click before any request is
        // sent.
        assertEquals("Please select document type.", latestMessage());
        // Type 2 with a 12-digit number is rejected with the aadhaar message.
        fillSignUp(signInUp, "Sign Up", "checks@example.com", "9811100022", "", 2, "123456789012");
        signInUp.findViewById(R.id.ib_continue).performClick();
        assertEquals("Please enter valid aadhaar number.", latestMessage());
        // A mobile number that starts with 5 ("5811100022") is flagged on its field, while
        // "9811100022" passes.
        fillSignUp(signInUp, "Sign Up", "checks@example.com", "5811100022", "", 3, "ABCDE1234F");
        signInUp.findViewById(R.id.ib_continue).performClick();
        assertNotNull(((EditText) signInUp.findViewById(R.id.et_mobile)).getError());
        // "checks@" has nothing after the @, so the email field carries the error.
        fillSignUp(signInUp, "Sign Up", "checks@", "9811100022", "", 3, "ABCDE1234F");
        signInUp.findViewById(R.id.ib_continue).performClick();
        assertNotNull(((EditText) signInUp.findViewById(R.id.et_email)).getError());
    }

    /** A login from a device new to the server: the OTP dialog, whose OTP arrives by SMS and fills itself in. */
    @Test
    public void logInOnNewDevice() throws Exception {
        server.addUser("9811100031", "Secret@123", "Log In", "login@example.com");
        useDevice("device-login");
        FragmentActivity signInUp = login();
        typeLogin(signInUp, "9811100031", "Secret@123");
        waitFor(() -> otpDialog() != null);
        // No button is clicked after this, so the start of home on the next line shows that the
        // SMS alone completed the login.
        sms("Your OTP is " + server.lastOtp() + ". Do not share it.");
        assertEquals(OxyHome.class.getName(), nextStarted(signInUp).getComponent().getClassName());
        assertEquals("9811100031", MainActivity.currentUser.getMobileno());
        // The login stored a token in the security data, which the splash later routes by.
        assertNotNull(AppPreferenceStore.getSecurityData(app()).getToken());
    }

    @Test
    public void logInChecks() {
        server.addUser("9811100032", "Secret@123", "Log In Checks", "checks2@example.com");
        useDevice("device-login-checks");
        FragmentActivity signInUp = login();
        EditText userId = signInUp.findViewById(R.id.et_user_id), password = signInUp.findViewById(R.id.et_login_password);
        // Rejected on the form before any request, because a mobile-looking id that starts with 5
        // is not a valid user id.
        typeLogin(signInUp, "5811100032", "Secret@123");
        assertEquals(app().getString(R.string.msg_invalid_user_id), userId.getError().toString());
        // With an empty password, the password field's error is the one asserted.
        typeLogin(signInUp, "abcd123456", "");
        assertEquals(app().getString(R.string.msg_enter_password), password.getError().toString());
        // OTP step: a wrong OTP keeps the dialog open; Resend after the wait sends a new one.
        typeLogin(signInUp, "9811100032", "Secret@123");
        waitFor(() -> otpDialog() != null);
        AlertDialog otp = (AlertDialog) otpDialog();
        // Advancing 31 s on the main looper's clock lets the wait before Resend run out, so the
        // Resend click below is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        String first = server.lastOtp();
        ((EditText) otp.findViewById(R.id.et_otp)).setText(first.equals("000000") ? "111111" : "000000");
        otp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> app().getString(R.string.msg_invalid_otp).equals(latestMessage()));
        assertTrue(otp.isShowing());
        otp.findViewById(R.id.btn_otp_resend).performClick();
        waitFor(() -> app().getString(R.string.msg_otp_resent).equals(ShadowToast.getTextOfLatestToast()));
        // The timer is shown again after a resend, which starts a new wait.
        assertEquals(View.VISIBLE, otp.findViewById(R.id.tv_otp_timer).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        ((EditText) otp.findViewById(R.id.et_otp)).setText(server.lastOtp());
        otp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(OxyHome.class.getName(), nextStarted(signInUp).getComponent().getClassName());
        // A server error reply (no wallet for this user id on a known device): the form is reset, no home.
        AppPreferenceStore.clearSessionData(app());
        FragmentActivity again = login();
        typeLogin(again, "nobody@example.com", "Secret@123");
        // The cleared password field is what shows the form was reset after the error reply. It is
        // awaited because the reply comes later.
        waitFor(() -> ((EditText) again.findViewById(R.id.et_login_password)).getText().length() == 0);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void forgotPassword() {
        server.addUser("9811100041", "Secret@123", "Forgot", "forgot@example.com");
        useDevice("device-forgot");
        FragmentActivity signInUp = login();
        ((EditText) signInUp.findViewById(R.id.et_user_id)).setText("9811100041");
        signInUp.findViewById(R.id.bt_forgot_password).performClick();
        enterOtp(true);
        // The reset dialog is recognised by its submit button, since other dialogs came before it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_submit_pwd) != null);
        Dialog reset = ShadowDialog.getLatestDialog();
        // A reset reached through forgot-password does not ask for the old password.
        assertEquals(View.GONE, reset.findViewById(R.id.old_password).getVisibility());
        ((EditText) reset.findViewById(R.id.new_password)).setText("Newpass@123");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("Newpass@123");
        reset.findViewById(R.id.button_submit_pwd).performClick();
        waitFor(() -> app().getString(R.string.msg_password_reset).equals(latestMessage()));
        // The dialog is dismissed only once the server has confirmed the reset.
        assertTrue(!reset.isShowing());
    }

    @Test
    public void forgotPasswordChecks() {
        server.addUser("9811100042", "Secret@123", "Forgot Checks", "forgot2@example.com");
        useDevice("device-forgot-checks");
        FragmentActivity signInUp = login();
        // No such user: the failure message.
        ((EditText) signInUp.findViewById(R.id.et_user_id)).setText("9811100049");
        signInUp.findViewById(R.id.bt_forgot_password).performClick();
        waitFor(() -> app().getString(R.string.errormessage_7000).equals(latestMessage()));
        ((EditText) signInUp.findViewById(R.id.et_user_id)).setText("9811100042");
        signInUp.findViewById(R.id.bt_forgot_password).performClick();
        waitFor(() -> otpDialog() != null);
        AlertDialog otp = (AlertDialog) otpDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        ((EditText) otp.findViewById(R.id.et_otp)).setText(server.lastOtp().equals("000000") ? "111111" : "000000");
        otp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> app().getString(R.string.msg_invalid_otp).equals(latestMessage()));
        ((EditText) otp.findViewById(R.id.et_otp)).setText(server.lastOtp());
        otp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_submit_pwd) != null);
        Dialog reset = ShadowDialog.getLatestDialog();
        // Passwords that differ, then the old password again (7013).
        ((EditText) reset.findViewById(R.id.new_password)).setText("Newpass@123");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("Newpass@124");
        reset.findViewById(R.id.button_submit_pwd).performClick();
        // The mismatch is caught on the form and set on the new-password field, so it is asserted
        // without waiting.
        assertEquals(app().getString(R.string.msg_password_mismatch), ((EditText) reset.findViewById(R.id.new_password)).getError().toString());
        ((EditText) reset.findViewById(R.id.new_password)).setText("Secret@123");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("Secret@123");
        // "Secret@123" is this user's current password, so the server refuses it and the dialog
        // stays open.
        reset.findViewById(R.id.button_submit_pwd).performClick();
        waitFor(() -> app().getString(R.string.errormessage_7703).equals(latestMessage()));
        assertTrue(reset.isShowing());
    }

    @Test
    public void logOut() {
        server.addUser("9811100051", "Secret@123", "Log Out", "logout@example.com");
        OxyHome home = signIn("9811100051", "Secret@123");
        // OxyHome's start sent the device's push token (1053); the server holds it and the stored record says it is sent.
        waitFor(() -> "push-device-9811100051".equals(server.pushToken("9811100051")));
        waitFor(() -> "0".equals(pushRecord().optString("isSendToServer")));
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.menu_profile);
        // Idling lets the profile tab's views be created before the button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // In the profile tab, this button's click is the log-out.
        home.findViewById(R.id.button_refreshwallet).performClick();
        assertEquals(SignInUp.class.getName(), nextStarted(home).getComponent().getClassName());
        assertNull(AppPreferenceStore.getUserInfo(app()));
        // The token outlives the session, marked to be sent again for the next user.
        assertEquals("push-device-9811100051", pushRecord().optString("token"));
        assertEquals("1", pushRecord().optString("isSendToServer"));
        // Home is no longer chosen on start because the stored user is gone.
        assertEquals(SignInUp.class.getName(), startApp().getComponent().getClassName());
    }

    /** On a device where no push token has arrived yet, log-out still wipes the session. */
    @Test
    public void logOutWithoutAPushToken() {
        server.addUser("9811100052", "Secret@123", "No Token", "notoken@example.com");
        OxyHome home = signIn("9811100052", "Secret@123");
        // With no stored token record, log-out has no push token to mark for resending.
        AppPreferenceStore.saveFcmToken(app(), null);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.menu_profile);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.button_refreshwallet).performClick();
        assertEquals(SignInUp.class.getName(), nextStarted(home).getComponent().getClassName());
        assertNull(AppPreferenceStore.getUserInfo(app()));
    }

    /** A push message is posted as a notification with its title and text. */
    @Test
    public void pushMessagePostsANotification() {
        Bundle data = new Bundle();
        // Type "none" is what makes the notification get posted under tag "NNone" and id 104,
        // where it is read back below.
        data.putString("pType", "none");
        data.putString("ticker", "Cashback");
        data.putString("title", "Cashback credited");
        data.putString("message", "Rs 50 is in your wallet.");
        data.putString("count", "1");
        // The message is handed straight to `onMessageReceived`, built from a plain `Bundle`, so
        // no Firebase delivery is involved.
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        Notification posted = shadowOf(app().getSystemService(NotificationManager.class)).getNotification("NNone", 104);
        assertEquals("Cashback credited", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Rs 50 is in your wallet.", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Share text without its "title|text" separator: the message is still posted.
        data.putString("title", "Invite friends");
        data.putString("shareTxt", "Join me on the wallet");
        // The same tag and id are used, so this notification replaces the first and the lookup
        // returns the new one.
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        posted = shadowOf(app().getSystemService(NotificationManager.class)).getNotification("NNone", 104);
        assertEquals("Invite friends", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    // ---- helpers ----

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app and the sign-in screen it lands on. */
    private static FragmentActivity login() {
        // The activity is built from the intent the splash emitted, so any extras it carries reach
        // `SignInUp`. `setup()` takes the activity through create, start and resume.
        Intent next = startApp();
        assertEquals(SignInUp.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SignInUp.class, next).setup().get();
    }

    /**
     * Only sets the fields and clicks, so callers wait for whatever outcome they expect.
     */
    private static void typeLogin(Activity signInUp, String userId, String password) {
        ((EditText) signInUp.findViewById(R.id.et_user_id)).setText(userId);
        ((EditText) signInUp.findViewById(R.id.et_login_password)).setText(password);
        signInUp.findViewById(R.id.ib_login).performClick();
    }

    /**
     * Every text field is set on each call, so values from an earlier call on the same form do not
     * carry over. `docType` is the position in the type popup, and -1 leaves the type as it is.
     */
    private static void fillSignUp(Activity a, String name, String email, String mobile, String password, int docType, String docNo) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_email)).setText(email);
        ((EditText) a.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        ((EditText) a.findViewById(R.id.et_oid)).setText(docNo);
        if (docType >= 0) {
            a.findViewById(R.id.et_otype).performClick();
            // Clicking the type field opens the app's popup, and its content view is the list of
            // document types.
            ListView list = (ListView) AppUtils.getPopup().getContentView();
            // The item view comes from the adapter at `docType`, and the same index is passed as
            // both the position and the id.
            list.performItemClick(list.getAdapter().getView(docType, null, list), docType, docType);
        }
    }

    /** The push token record that the app stores ("fcm_token"). */
    private static JSONObject pushRecord() {
        try {
            // A record that cannot be parsed becomes an `AssertionError`, so the test fails and
            // callers need no `throws` clause.
            return new JSONObject(AppPreferenceStore.getFcmToken(app()));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent nextService() {
        // `peek` waits for a start without taking it, and the `get` on the next line then takes it
        // off the queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** Delivers an SMS to the app as the phone would (SMS_RECEIVED with its PDUs). */
    private static void sms(String body) {
        // Builds a 3GPP submit PDU with no service-centre address.
        SmsMessage.SubmitPdu submit = SmsMessage.getSubmitPdu(null, "9800000000", body, false);
        // A received PDU begins with the length of the SMSC address. The new array's first byte
        // stays 0 (no SMSC address), and the message follows it.
        byte[] pdu = new byte[submit.encodedMessage.length + 1];
        System.arraycopy(submit.encodedMessage, 0, pdu, 1, submit.encodedMessage.length);
        // These are the "pdus" and "format" extras that a receiver parses with
        // `Telephony.Sms.Intents.getMessagesFromIntent`.
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp");
        app().sendBroadcast(intent);
        // Idling runs the receiver before the method returns, so callers can assert on its effect
        // straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

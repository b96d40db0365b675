package com.ixnolio.oxymoney;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.WalletStubServer;

/** Base of the app's tests: one stand-in wallet server for the run, the app pointed at it by oxy.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static WalletStubServer server;

    /**
     * Each test class meets a stand-in server of its own (the classes reuse mobile numbers, which the server keys its
     * users, devices and KYC by), and the app fetches that server's public-IP URL anew, as a new process would.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = WalletStubServer.start(0);
        System.setProperty("oxy.server", server.origin());
        SplashActivity.resValue = "";
    }

    /** Runs the main looper (where Volley answers) until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 10 s");
    }

    /** Grants the phone permissions SignInUp asks for and makes this device's IMEI (the IPIMEI header) the given one. */
    protected static void useDevice(String deviceId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
    }

    /** Starts SplashActivity and returns the intent of the screen it starts (after the version check). */
    protected static Intent startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return nextStarted(splash);
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Signs a user in through the app's own screens on the device "device-<userId>": Splash, SignInUp's login form
     * (user id, password, the login button), on a device new to the server the OTP dialog (waits out its timer, types
     * server.lastOtp(), OK), and returns the OxyHome that SignInUp starts.
     */
    protected static OxyHome signIn(String userId, String password) {
        useDevice("device-" + userId);
        Intent next = startApp();
        if (next.getComponent().getClassName().equals(SignInUp.class.getName())) {
            Activity signInUp = Robolectric.buildActivity(SignInUp.class, next).setup().get();
            ((EditText) signInUp.findViewById(R.id.et_user_id)).setText(userId);
            ((EditText) signInUp.findViewById(R.id.et_login_password)).setText(password);
            signInUp.findViewById(R.id.ib_login).performClick();
            waitFor(() -> shadowOf(signInUp).peekNextStartedActivity() != null || otpDialog() != null);
            Dialog otp = otpDialog();
            if (otp != null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
                ((EditText) otp.findViewById(R.id.et_otp)).setText(server.lastOtp());
                ((AlertDialog) otp).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            next = nextStarted(signInUp);
        }
        return Robolectric.buildActivity(OxyHome.class, next).setup().get();
    }

    /** The OTP dialog, if it is the latest dialog and showing. */
    protected static Dialog otpDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.et_otp) != null ? d : null;
    }
}

/*
 * Runs an OTP entry dialog for wallet requests. showOtpDialog shows the dialog through
 * AppUtils.showConfirmDialog, registers a local receiver for codes read from SMS and, for most
 * types, hides the input behind a 30-second countdown. The countdown, the receiver and the submit
 * handler share the dialog, its views and countDownTimer. A six-character code from the receiver
 * fills the field and presses Ok, taking the same submit path as manual entry. onResendResult uses
 * views that showOtpDialog looks up, so it must come after that call.
 */
package unnamed;
import com.ixnolio.oxymoney.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnolio.receiver.SmsReceiver;

import java.lang.reflect.Type;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerifier {
    private TextView timerText;
    private ProgressBar progressBar;
    private EditText otpField;
    private Button resendButton;

    static boolean shown = false;
    static AlertDialog.Builder dialogBuilder;
    /**
     * Last dialog built by createDialog or passed to setCurrentDialog, shared across all
     * instances.
     */
    static Dialog currentDialog;

    public android.support.v7.app.AlertDialog otpDialog = null;
    private CountDownTimer countDownTimer = null;

    /**
     * Builds a dialog with the given theme and layout, optionally with a transparent window
     * background. It stores the dialog in currentDialog and returns it without showing it. Outside
     * touches never cancel it; isCancellable only governs the back key.
     */
    public static Dialog createDialog(Context context, int layoutResId, boolean isCancellable, int styleId, boolean transparent) {
        currentDialog = new Dialog(context, styleId);


        if (transparent) {
            Window window = currentDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The no-title feature must be requested before setContentView, since the platform rejects
        // feature requests once content has been added.
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentDialog.setContentView(layoutResId);

        if (isCancellable) {
            currentDialog.setCancelable(true);
        } else {
            currentDialog.setCancelable(false);
        }

        currentDialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = currentDialog.getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimation;

        return currentDialog;
    }

    public static void setCurrentDialog(Dialog currentDialog) {
        OtpVerifier.currentDialog = currentDialog;
    }

    /**
     * otpType picks the request sent on submit and on resend, and otpCode and resendCode are
     * passed on as request codes. For types 5 and 6, userId holds a JSON object string, not a
     * plain id. Type 6 skips the wait and opens straight into input.
     */
    public void showOtpDialog(ActivityHost activityHost, final Context context, final String userId, int otpType, String requestNo,
                              int otpCode, int resendCode) {
        // Enabling SmsReceiver and registering the local receiver before the dialog appears lets a
        // code that arrives during the countdown be caught.
        SmsReceiver.enable(context);
        LocalBroadcastManager.getInstance(context).registerReceiver(smsReceiver, new IntentFilter("com.oxy.sms.receiver"));
        // allowCancel is false, so the back key cannot close this dialog. The Cancel listener
        // stops the countdown and releases SMS capture in addition to closing it.
        otpDialog = AppUtils.showConfirmDialog(context, R.layout.dialog_otp, context.getString(R.string.app_name),
                context.getString(R.string.msg_otp_sent), false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.cancel();
                            dialog.dismiss();
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            SmsReceiver.disable(context);
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
                        }
                    }
                }, new DialogInterface.OnClickListener() {

                    // This empty listener exists only so the builder creates the positive button;
                    // its click handling is replaced just below.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        Button dialogButton = otpDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Setting the button view's own listener after show replaces the dialog's default handler,
        // so pressing Ok never closes the dialog. A short code therefore leaves the user in place
        // with a toast. SMS capture is released on every press, whether or not the code is
        // accepted.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmsReceiver.disable(context);
                LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
                try {

                    // Accepts any trimmed entry of six or more characters; an entry of five
                    // characters gets the toast.
                    if (otpField != null && otpField.getText().toString().trim().length() >= 6) {

                        // userId fills both the mobile and userId keys, and requestNo and the
                        // aggregator id are included too.
                        JSONObject object = new JSONObject();
                        object.put("mobile", userId);
                        object.put("userId", userId);
                        object.put("otp", otpField.getText().toString().trim());
                        object.put("requestNo", requestNo);
                        object.put("aggreatorid", "AGGREGATOR_ID");

                        if (otpType == 0 || otpType == 1) {
                            // no request is sent for these types
                        } else if (otpType == 2) {
                            WalletApi.validateCustomerOtp(activityHost, otpCode, object);
                        } else if (otpType == 3) {
                            WalletApi.verifyOtp(activityHost, otpCode, object);
                        } else if (otpType == 5) {
                            // Type 5 ignores object and treats userId as the JSON request itself.
                            // The otp is added, and the request is copied into a key-sorted
                            // TreeMap of strings. The profile token is added only to that map. The
                            // checksum over the map, keyed by the token security key, goes into
                            // the request as CHECKSUMHASH.
                            JSONObject request = new JSONObject(userId);
                            request.put("otp", otpField.getText().toString().trim());
                            Gson jsonMapper = new Gson();
                            Type mapType = new TypeToken<TreeMap<String, String>>() {
                            }.getType();
                            TreeMap<String, String> params =
                                    jsonMapper.fromJson(request.toString(), mapType);
                            params.put("token", MainActivity.currentProfile.getToken());
                            String checksum =
                                    ChecksumGenerator.getInstance().generateChecksum(MainActivity.currentProfile.getTokenSecurityKey(), params);
                            request.put("CHECKSUMHASH", checksum);
                            WalletApi.confirmMerchantPayment(activityHost, otpCode, request);
                        } else if (otpType == 6) {
                            // Type 6 also sends userId's JSON with the otp added, but without a
                            // checksum.
                            JSONObject request = new JSONObject(userId);
                            request.put("otp", otpField.getText().toString().trim());
                            WalletApi.updateMpin(activityHost, otpCode, request);
                        }

                    } else {

                        Toast.makeText(context, "Please Enter 6 digit OTP", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    cbh.a(e);
                }
            }
        });
        // Views are looked up only now because the custom layout is inflated when
        // showConfirmDialog shows the dialog.
        otpField = (EditText) otpDialog.findViewById(R.id.et_otp);
        progressBar = (ProgressBar) otpDialog.findViewById(R.id.otp_progress);
        timerText = (TextView) otpDialog.findViewById(R.id.tv_otp_timer);
        // Tints the spinner red by multiplying over its indeterminate drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        resendButton = (Button) otpDialog.findViewById(R.id.btn_otp_resend);
        // Resend re-arms SMS capture and sends the base fields to resendOtp for types 2, 3 and 4.
        // For type 6 it drops SMS capture and sends userId's JSON to forgotMpin. Other types send
        // nothing but stay registered. A malformed userId JSON ends in cbh.a.
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmsReceiver.enable(context);
                LocalBroadcastManager.getInstance(context).registerReceiver(smsReceiver, new IntentFilter("com.oxy.sms.receiver"));
                JSONObject object = new JSONObject();
                try {
                    object.put("mobile", userId);
                    object.put("userId", userId);
                    object.put("requestNo", requestNo);
                    object.put("aggreatorid", "AGGREGATOR_ID");

                    if (otpType == 2 || otpType == 3 || otpType == 4) {
                        WalletApi.resendOtp(activityHost, resendCode, object);
                    } else if (otpType == 6) {
                        SmsReceiver.disable(context);
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
                        JSONObject request = new JSONObject(userId);
                        WalletApi.forgotMpin(activityHost, resendCode, request);
                    }
                } catch (JSONException e) {
                    cbh.a(e);
                }
            }
        });
        // Type 6 opens in input state with SMS capture already released. Every other type waits 30
        // seconds with the input field and Ok hidden.
        if (otpType != 6) {
            showTimerState();
            startTimer(context, 30);
        }else {
            SmsReceiver.disable(context);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
            showInputState();
        }
    }

    /**
     * Counts down from durationInSeconds, ticking every 500 ms. For waits under a minute, the
     * progress formula reduces to elapsed seconds: with 30 and 12 s left, seconds/60 is 0,
     * progress is 18, and the label reads "00:12". Until the first tick, the label shows the bare
     * number.
     */
    private void startTimer(final Context context, final int durationInSeconds) {
        progressBar.setMax(durationInSeconds);
        timerText.setText(String.valueOf(durationInSeconds));

        countDownTimer = new CountDownTimer(durationInSeconds * 1000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                int progress = (int) (durationInSeconds - (seconds / 60 * 100 + seconds % 60));
                progressBar.setProgress(progress);
                timerText.setText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));
            }

            @Override
            public void onFinish() {
                // On expiry the SmsReceiver component is disabled while the local registration
                // stays, and the input state is revealed.
                SmsReceiver.disable(context);
                showInputState();
            }
        }.start();
    }

    /**
     * Hides the input field, Resend and Ok while the countdown runs, so manual submission is
     * impossible until it ends.
     */
    private void showTimerState() {
        progressBar.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.VISIBLE);
        otpField.setVisibility(View.GONE);
        resendButton.setVisibility(View.GONE);
        otpDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
    }

    private void showInputState() {
        progressBar.setVisibility(View.GONE);
        timerText.setVisibility(View.GONE);
        otpField.setVisibility(View.VISIBLE);
        resendButton.setVisibility(View.VISIBLE);
        otpDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
    }

    /**
     * Only a result equal to "300", in any letter case, restarts the 30-second wait with a success
     * toast. Anything else reports failure and keeps the input state.
     */
    public void onResendResult(Context context, String strResult) {
        if (strResult.equalsIgnoreCase("300")) {
            showTimerState();
            startTimer(context, 30);
            Toast.makeText(context, context.getString(R.string.msg_otp_resent), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, context.getString(R.string.msg_otp_resend_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Acts only on an "otp" extra of exactly six characters while the dialog exists. It stops the
     * countdown, fills the field and fires Ok, whose handler submits the code and unregisters this
     * receiver. performClick runs the listener even while the button is hidden during the
     * countdown.
     */
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("otp");

            if (message != null && message.length() == 6) {
                if (otpDialog != null) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    otpField.setText(message);
                    Button positiveButton = otpDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.performClick();
                }
            }
        }
    };

}

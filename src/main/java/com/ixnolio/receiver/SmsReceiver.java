/*
 * Joins the bodies of every PDU in an incoming SMS broadcast into one text, asks
 * DeviceInfoUtil.extractOtp for a code, and sends any code it finds only inside the app through
 * LocalBroadcastManager. The static enable and disable methods change the component's enabled
 * state through PackageManager, which keeps that setting until it is changed again, so onReceive
 * runs only between those two calls.
 */
package com.ixnolio.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import unnamed.DeviceInfoUtil;

/**
 * Reads the OTP from an incoming SMS and passes it on as the local broadcast
 * "com.oxy.sms.receiver" with extra "otp". It is off (manifest android:enabled="false") until
 * enable() is called.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // No extras or no "pdus" key means there is no SMS payload to read, so the method returns
        // without sending anything.
        if (extras == null || extras.get("pdus") == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        // A long SMS arrives as several PDUs, and appending them in order rebuilds the full text,
        // so a code split across parts can still be found.
        for (Object pdu : (Object[]) extras.get("pdus")) {
            body.append(SmsMessage.createFromPdu((byte[]) pdu).getMessageBody());
        }
        String otp = DeviceInfoUtil.extractOtp(body.toString());
        // A null result means no OTP was found, and then nothing is sent.
        if (otp != null) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("com.oxy.sms.receiver").putExtra("otp", otp));
        }
    }

    public static void enable(Context context) {
        setEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static void disable(Context context) {
        setEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private static void setEnabled(Context context, int state) {
        // DONT_KILL_APP changes the state without stopping the app's running process.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, SmsReceiver.class),
                state, PackageManager.DONT_KILL_APP);
    }
}

/*
 * Firebase calls onNewToken when the device's messaging token changes and onMessageReceived when a
 * message arrives. The token is stored as a small JSON string together with an isSendToServer flag
 * of "1". Each message's data map is passed field by field to NotificationHelper.
 */
package com.ixnolio.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

import unnamed.AppPreferenceStore;
import unnamed.ErrorLogger;
import unnamed.NotificationHelper;

/**
 * The push-messaging service: stores each new device token for OxyHome to send to the server
 * (1053), and posts each arriving message as a notification.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("token", token);
            // The flag is stored as the string "1", not as a number or boolean.
            obj.put("isSendToServer", "1");
            AppPreferenceStore.saveFcmToken(this, obj.toString());
        } catch (Exception e) {
            // A failure is only logged, so the new token is not stored at all in that case.
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // A key that is absent reads as null and is passed on as null, except count, which becomes
        // 0.
        String count = data.get("count");
        NotificationHelper.showNotification(this, data.get("pType"), data.get("ticker"), data.get("title"), data.get("message"),
                count == null ? 0 : Integer.parseInt(count), data.get("imgUrl"), data.get("link"), data.get("shareTxt"),
                data.get("simpleText"), data.get("imgText"), data.get("listText"));
    }
}

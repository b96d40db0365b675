// A stand-in for Firebase Cloud Messaging's service (FirebaseMessagingService), not the real library: the push
// service issues no tokens and delivers no messages here. The app's subclass is handed a token or a message by a
// caller (a test) as the push service would hand them over.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** A new registration token for this device. */
    public void onNewToken(String token) {
    }

    /** A message that arrived for this device. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

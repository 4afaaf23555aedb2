/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService. The real package cannot
 * share one build with play-services-analytics 8.4.0, and the push service behind it is Google's
 * server. Only what the app calls: a Service whose onMessageReceived the app overrides.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

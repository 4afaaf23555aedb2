/*
 * Turns each incoming Firebase data message into a system notification unless the user has
 * switched pushes off. onMessageReceived reads content_type, content_id and alert from the payload
 * and puts them as extras on an intent for StartingMenuActivity. It wraps that intent in a pending
 * intent and posts it under notification id 0. The "push_disabled" flag it checks is the one
 * SettingsActivity writes. sendNotification builds a simpler notification that opens MainActivity
 * with the default sound.
 */
package tr.gov.garvibex.android;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushNotification extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {

        // Defaults to false, so notifications show until the setting has been turned off.
        Boolean isDisabled = getApplicationContext().getSharedPreferences("TKF", Context.MODE_PRIVATE).getBoolean("push_disabled", false);
        if (!isDisabled) {
            Map<String, String> data = message.getData();
            String contentTypeValue = data.get("content_type");
            String contentIdValue = data.get("content_id");
            String alert = data.get("alert");

            // Both values must be decimal integers, so "3" becomes 3; a missing key or non-numeric
            // text makes parseInt throw NumberFormatException.
            int content_type = Integer.parseInt(contentTypeValue);
            int content_id = Integer.parseInt(contentIdValue);
            final Intent intent;
            Log.d("CONTENT_TYPE_PUSH", String.valueOf(content_type));

            // Both branches build the same intent, so type 0 and every other type open
            // StartingMenuActivity with identical extras.
            switch (content_type) {
                case 0:
                    intent = new Intent(this, StartingMenuActivity.class);
                    intent.putExtra("content_type", content_type);
                    intent.putExtra("content_id", content_id);
                    intent.putExtra("message", alert);
                    break;
                default:

                    intent = new Intent(this, StartingMenuActivity.class);
                    intent.putExtra("content_type", content_type);
                    intent.putExtra("content_id", content_id);
                    intent.putExtra("message", alert);
                    break;
            }


            // Use System.currentTimeMillis() to have a unique ID for the pending intent
            intent.setAction(Long.toString(System.currentTimeMillis()));
            // Opening the notification clears the app's existing task and starts
            // StartingMenuActivity as its root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


            // Request code 0 is shared by all notifications; the unique action set above keeps
            // each intent distinct, so an earlier pending intent is not reused with old extras.
            builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT))
                    .setAutoCancel(true)
                    .setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(alert)
                    .setVibrate(new long[]{500, 500});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                builder.setSmallIcon(R.mipmap.icon_android120);
            } else {
                builder.setSmallIcon(R.mipmap.icon_android120);
            }


            // The fixed id 0 makes each new notification replace the one already showing.
            notificationManager.notify(0, builder.build());
        }


    }

    /**
     * Also uses request code 0 and notification id 0, so it shares the same slot with
     * onMessageReceived's notifications.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.icon_android120)
                .setContentTitle(getApplicationContext().getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}

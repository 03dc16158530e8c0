/*
 * Turns incoming messaging-service messages into system notifications and saves refreshed device
 * tokens to shared preferences. Each message creates the channel if needed, takes title, body, url
 * and count from either the notification payload or the data map, and posts one notification that
 * opens MainActivity. On API 23 and up any active notifications are cleared first, so the newest
 * message stands alone, and a group summary holding the latest body is posted with it at a fixed
 * id.
 */
package com.lanvetec.app.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lanvetec.app.R;
import com.lanvetec.app.ui.main.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class NotificationService extends FirebaseMessagingService {
    /**
     * Fixed id of the group summary, so each new summary replaces the last one.
     */
    public static int NOTIFICATION_GROUP_ID = 0;
    /**
     * Next id for a message notification; it is static and advanced after each post.
     */
    public static int NOTIFICATION_ID = 1;
    /**
     * Shared by every message and its summary so the system groups them together.
     */
    private static final String GROUP_KEY_NOTIFY = "com.lanvetec.app.general_notify";


    @Override
    public void onNewToken(String token) {
        // Readers of the token must use this preferences file name and the device_token key.
        SharedPreferences prefs = getSharedPreferences("notification_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("device_token", token);
        editor.apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        logDebug("onMessageReceived");
        // Runs on every message; creating a channel whose id already exists leaves its importance
        // unchanged.
        createNotificationChannel();
        if (remoteMessage.getNotification() != null) {
            int count = getNotifyCount(remoteMessage.getData());
            // In this branch the url still comes from the data map and is null when absent.
            sendNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getData().get("url"),
                    remoteMessage.getNotification().getBody(),
                    count);
        } else if (remoteMessage.getData().size() > 0) {
            int count = getNotifyCount(remoteMessage.getData());
            String title = getDataValue(remoteMessage.getData(), "title");
            String body = getDataValue(remoteMessage.getData(), "message");
            String uri = getDataValue(remoteMessage.getData(), "url");
            // Example: data {default: Hi, count: 3} with no title or message gives the app name as
            // title, Hi as body, no url and a count of 3.
            if (title.isEmpty() && body.isEmpty()) {
                sendNotification(getResources().getString(R.string.app_name),
                        null,
                        remoteMessage.getData().get("default"),
                        count);
            } else {
                sendNotification(title, uri, body, count);
            }
        }
    }

    private void sendNotification(String title, String uri, String body, int count) {
        // When user clicked on notification, use this intent
        Intent notifyIntent = new Intent(NotificationService.this, MainActivity.class);
        // Without a url no extra is added, so the activity receives no url key.
        if (uri != null) notifyIntent.putExtra("url", uri);
        // Reuse the activity if it is on top and keep it out of the history
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        createNotification(title, body, notifyIntent, count);
    }

    private void createNotification(String title, String body, Intent intent, int count) {

        // Request code 0 is used for every message, so all notifications share one PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the newest extras; from S it must also be immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0,
                intent,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getResources().getString(R.string.channel_id))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setColor(getResources().getColor(R.color.colorNotification))
                        .setContentIntent(pendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(body))
                        .setGroup(GROUP_KEY_NOTIFY);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getActiveNotifications needs API 23, hence the check above; cancelAll also removes
            // the previous summary, which is posted again below.
            if (notificationManager.getActiveNotifications().length > 0) {
                logDebug("notify length > 0");
                notificationManager.cancelAll();
            }
            // The count from the message is shown as the notification's number; below API 23 it is
            // not set.
            notificationBuilder.setNumber(count);
        }
        //reset
        if (NOTIFICATION_ID == Integer.MAX_VALUE) NOTIFICATION_ID = 0;
        // Post-increment: the first message uses id 1 and leaves 2. At Integer.MAX_VALUE the line
        // above first resets the id to 0, so the increment never overflows.
        notificationManager.notify(NOTIFICATION_ID++, notificationBuilder.build());
        // The summary is posted for every message, even when that message is the only one in the
        // group.
        createGroupNotify(body, notificationManager);
        logDebug("notify count = " + count);
    }

    private void createGroupNotify(String body, NotificationManager notificationManager) {
        // Uses the same channel id as the message notifications, so on API 26 and up it relies on
        // the channel created in onMessageReceived.
        NotificationCompat.Builder summaryNotification = new NotificationCompat.Builder(this, getResources().getString(R.string.channel_id))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this,R.color.colorNotification))
                .setStyle(new NotificationCompat.InboxStyle()
                        .addLine(body))
                //specify which group this notification belongs to
                .setGroup(GROUP_KEY_NOTIFY)
                //set this notification as the summary for the group
                .setGroupSummary(true);
        notificationManager.notify(NOTIFICATION_GROUP_ID, summaryNotification.build());
    }

    private void createNotificationChannel() {
        // Create the notification channel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Default importance matches the PRIORITY_DEFAULT set on messages for versions without
            // channels.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel =
                    new NotificationChannel(getResources().getString(R.string.channel_id), getString(R.string.channel_name), importance);
            channel.setDescription(getString(R.string.channel_description));
            // Configure the notification channel.
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLightColor(Color.GREEN);
            // Private visibility hides the message content on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void logDebug(String message) {
    }

    private int getNotifyCount(Map<String, String> data) {
        // Returns the integer in the count entry; a missing key, a null value or text that does
        // not parse, such as "abc", gives 0, while "5" gives 5.
        if (!data.isEmpty()) {
            logDebug("data is not Empty");
            if (data.containsKey("count")) {
                String count = data.get("count");
                try {
                    if (count != null) {
                        logDebug("data value = " + count);
                        // Signed values parse as they are, so "-2" yields -2.
                        return Integer.parseInt(count);
                    }
                } catch (Throwable throwable) {
                    logDebug("error parse value");
                }
            }
        }
        return 0;
    }

    private String getDataValue(Map<String, String> data, String key) {
        // Returns the value for key, or an empty string when the map is empty, the key is absent
        // or its value is null, so callers test with isEmpty instead of for null.
        if (!data.isEmpty()) {
            if (data.containsKey(key)) {
                String value = data.get(key);
                if (value != null) {
                    logDebug("data value {key} = " + value);
                    return value;
                }
            }
        }
        return "";
    }
}

/*
 * Drives NotificationService.onMessageReceived with built RemoteMessages and reads what it posted
 * from Robolectric's NotificationManager shadow. receive() expects exactly two notifications, a
 * group summary and a message notification in the same group, and returns the message one. The
 * tests check the title, text and number, and the saved content intent and the URL MainActivity
 * loads from it. They also check the fallbacks when there is no title, and that a token given to
 * onNewToken comes back as WebViewJSInterface's device id.
 */
package com.lanvetec.app.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.lanvetec.app.Launcher;
import com.lanvetec.app.R;
import com.lanvetec.app.ui.main.MainActivity;
import com.lanvetec.app.ui.webview.WebViewJSInterface;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    /**
     * Robolectric creates the service and calls onCreate; each test gets a new instance, because
     * JUnit builds a new test object per test.
     */
    private final NotificationService service = Robolectric.setupService(NotificationService.class);

    /** Delivers the message and returns the message notification, checking the summary beside it. */
    private Notification receive(RemoteMessage.Builder message) {
        service.onMessageReceived(message.build());
        List<Notification> all = shadowOf((NotificationManager)
                service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly two, even after several messages in one test.
        assertEquals(2, all.size());
        Notification n = all.get(0), summary = all.get(1);
        // The order from getAllNotifications is not assumed, so the pair is swapped when the
        // summary came first.
        if (NotificationCompat.isGroupSummary(n)) { n = all.get(1); summary = all.get(0); }
        assertTrue(NotificationCompat.isGroupSummary(summary));
        assertEquals(NotificationCompat.getGroup(n), NotificationCompat.getGroup(summary));
        return n;
    }

    @Test
    public void messageIsShownAndOpensItsUrl() {
        String url = "https://appportal.example/news";
        Notification n = receive(new RemoteMessage.Builder("x").addData("title", "News")
                .addData("message", "Read it").addData("url", url).addData("count", "3"));
        assertEquals("News", n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        assertEquals("Read it", n.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        // The "count" data entry becomes Notification.number.
        assertEquals(3, n.number);

        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        // Launching MainActivity with the saved intent proves that the url extra is what the
        // WebView loads.
        assertEquals(url, Launcher.loadedUrl(Launcher.launch(MainActivity.class, intent)));
    }

    @Test
    public void laterMessageOpensItsOwnUrl() {
        receive(new RemoteMessage.Builder("x").addData("title", "A").addData("url", "https://appportal.example/a"));
        // The second receive still finds only two notifications, so the later message takes the
        // place of the earlier one instead of adding a third.
        Notification n = receive(new RemoteMessage.Builder("x").addData("title", "B")
                .addData("url", "https://appportal.example/b"));
        assertEquals("https://appportal.example/b", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("url"));
    }

    @Test
    public void messageWithoutTitleUsesAppNameAndDefaultText() {
        // There is no "title" or "message", so the title falls back to app_name and the text comes
        // from the "default" entry.
        Notification n = receive(new RemoteMessage.Builder("x").addData("default", "Hello"));
        assertEquals(service.getString(R.string.app_name),
                n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        assertEquals("Hello", n.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
    }

    @Test
    public void newTokenIsTheDeviceId() {
        service.onNewToken("token-42");
        // The token is read back through a separate WebViewJSInterface built on the service
        // context, so onNewToken must store it where that class reads it, not only inside the
        // service.
        assertEquals("token-42", new WebViewJSInterface(null, service).getDeviceID());
    }
}

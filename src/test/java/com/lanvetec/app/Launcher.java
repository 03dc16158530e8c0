package com.lanvetec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Does the host's part: starts the launcher activity, waits out the splash, starts what it opened
 * and prints it (mvn test -Dtest=Launcher). The tests launch their screens through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Launches the activity that the given one asked to start last.
     */
    public static Activity launchNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    public static String loadedUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        System.out.println("Launcher activity: " + splash.getClass().getName());
        idle(3000);
        Activity main = launchNext(splash);
        System.out.println("On screen: " + main.getClass().getName() + "\nLoaded: " + loadedUrl(main));
    }
}

/*
 * Launches SplashActivity and steps the main looper. After 2500 ms nothing has started; after 500
 * ms more, 3000 ms in all, MainActivity has been started and the splash is finishing, so the delay
 * lies between 2500 and 3000 ms.
 */
package com.lanvetec.app.ui;

import static com.lanvetec.app.Launcher.idle;
import static com.lanvetec.app.Launcher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvetec.app.ui.main.MainActivity;
import com.lanvetec.app.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensMainScreenAfterDelayAndFinishes() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        idle(2500);
        // peek does not remove the intent, so a start caught here early would still be seen by the
        // getNextStartedActivity check below.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(500);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

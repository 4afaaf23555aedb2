/*
 * Robolectric tests of the launch splash screen. On a first run it records a default language and
 * a first-run flag in the "TKF" preferences, and later runs keep a stored language. The menu opens
 * only once about two seconds of main-looper time have passed. Without a connection an alert
 * replaces the timed hand-off.
 */
package tr.gov.garvibex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

public class LaunchTest extends AppTestSupport {

    /**
     * All tests here read and seed the same private preferences file, so this name must match the
     * one the app writes.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences("TKF", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchStoresTheLanguageAndOpensTheStartingMenuAfterTwoSeconds() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The package's launcher intent must target the splash screen, and that same intent is
        // then used to start it.
        assertEquals(KarateSplashActivity.class.getName(), launch.getComponent().getClassName());
        KarateSplashActivity splash = start(KarateSplashActivity.class, launch);

        assertEquals("tr_TR", prefs().getString("language", null));
        assertFalse(prefs().getBoolean("app_opened_first", true));

        // Idling 1900 ms and then 200 ms brackets the delay: nothing has started at 1.9 s and the
        // menu has started by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(StartingMenuActivity.class.getName(), nextStartedScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchesKeepTheSavedLanguage() {
        prefs().edit().putBoolean("app_opened_first", false).putString("language", "en_US").commit();
        start(KarateSplashActivity.class);
        assertEquals("en_US", prefs().getString("language", null));
    }

    @Test
    public void offlineShowsTheInternetErrorAndOkClosesTheSplash() {
        offline();
        KarateSplashActivity splash = start(KarateSplashActivity.class);
        assertEquals(app().getString(R.string.internet_error_message), latestAlertMessage());
        assertFalse(splash.isFinishing());

        clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        // Three seconds of looper time, past the two-second delay, show that no screen is started
        // once the alert has been confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nextStarted());
    }
}

/*
 * Checks behaviour shared by the app's screens, using SettingsActivity. Resuming clears pending
 * notifications and sets KarateApplication.isActivityActive. While the screen is paused,
 * showMessage and showConnectionError put up no dialog.
 */
package tr.gov.garvibex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BaseActivityTest extends AppTestSupport {

    @Test
    public void resumingAScreenClearsTheAppsNotifications() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(0, new Notification());
        start(SettingsActivity.class);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(KarateApplication.isActivityActive);
    }

    @Test
    public void aPausedScreenShowsNoDialogUntilItResumes() {
        // setup runs create, start and resume, so the pause that follows leaves the screen created
        // but not in front.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        controller.pause();
        assertFalse(KarateApplication.isActivityActive);
        // Both calls come while paused, so no alert should have been created at all.
        controller.get().showMessage("Gösterilmeyecek");
        controller.get().showConnectionError();
        assertNull(latestAlert());

        // After resume the same call shows the connection error, which proves the earlier silence
        // came from the pause.
        controller.resume();
        controller.get().showConnectionError();
        assertEquals(app().getString(R.string.internet_error_message), latestAlertMessage());
    }
}

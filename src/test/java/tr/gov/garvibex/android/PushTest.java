/*
 * Tests push handling from message to tap. A Firebase message bundle is fed straight to the
 * PushNotification service, and the posted notification and its tap intent are inspected. A
 * settings toggle is checked to stop posting. The rich-notification builder is exercised with JSON
 * templates whose Id picks a layout, and the expanded view is inflated and clicked to see which
 * intents its areas send. PushActivity is then started with those intents to see which link or
 * screen it opens.
 */
package tr.gov.garvibex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.google.firebase.messaging.RemoteMessage;
import com.mitevex.pushapps.PushActivity;
import com.mitevex.pushapps.customnotifications.CustomNotificationBuilder;
import com.mitevex.pushapps.customnotifications.CustomNotificationButtonClick;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

public class PushTest extends AppTestSupport {

    /**
     * This is a template with Id 1, a main text and two buttons. Later tests build variants from
     * it by string replacement (Id 6 with a third button, Id 9, MainText renamed), so the exact
     * spacing of the Id pair and the closing "}]}" must stay as written.
     */
    private static final String TEMPLATE = "{\"Id\": \"1\", \"MainTitle\": \"Şampiyona\", \"MainText\": \"Finaller başladı\","
            + " \"MainImage\": \"https://federation.example/Uploads/News/haber101.png\", \"MainAction\": \"http://garvibex.gov.tr/final\","
            + " \"Buttons\": [{\"Title\": \"Kata\", \"Image\": \"https://federation.example/Uploads/Gallery/foto11.png\", \"Action\": \"http://garvibex.gov.tr/kata\"},"
            + " {\"Title\": \"Kumite\", \"Image\": \"https://federation.example/Uploads/Gallery/foto12.png\", \"Action\": \"http://garvibex.gov.tr/kumite\"}]}";

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds the service through its lifecycle and calls onMessageReceived directly, so no
     * messaging backend is involved. All three fields are strings, although the tap intent later
     * carries content_type and content_id as ints.
     */
    private static void receivePush(String type, String id, String alert) {
        Bundle data = new Bundle();
        data.putString("content_type", type);
        data.putString("content_id", id);
        data.putString("alert", alert);
        Robolectric.buildService(PushNotification.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void aPushPostsANotificationThatOpensTheStartingMenu() {
        receivePush("1", "103", "Yeni haber yayımlandı");
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Karate Federasyonu", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Yeni haber yayımlandı", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartingMenuActivity.class.getName(), tap.getComponent().getClassName());
        // The string values "1" and "103" given to receivePush must arrive here as int extras; -1
        // is only the fallback when an extra is absent.
        assertEquals(1, tap.getIntExtra("content_type", -1));
        assertEquals(103, tap.getIntExtra("content_id", -1));
        assertEquals("Yeni haber yayımlandı", tap.getStringExtra("message"));
    }

    @Test
    public void settingsToggleTurnsPushesOffAndShowsIt() {
        SettingsActivity settings = start(SettingsActivity.class);
        ToggleButton toggle = (ToggleButton) settings.findViewById(R.id.toggleButton);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertTrue(app().getSharedPreferences("TKF", Context.MODE_PRIVATE).getBoolean("push_disabled", false));
        // A freshly started SettingsActivity must read the stored flag, so an unchecked toggle
        // shows the setting was persisted and is not just the clicked view's state.
        assertFalse(((ToggleButton) start(SettingsActivity.class).findViewById(R.id.toggleButton)).isChecked());
        receivePush("0", "0", "Gönderilmeyecek");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    /**
     * Posts nothing. It builds a bare notification with only a small icon, optionally adds the
     * template extra, and leaves it to addBigContentView whether to set an expanded view and large
     * icon, so callers can check both fields for null.
     */
    private static Notification richPush(String template) {
        Notification notification = new NotificationCompat.Builder(app()).setSmallIcon(R.mipmap.icon_android120).build();
        Intent push = new Intent();
        if (template != null) {
            push.putExtra(CustomNotificationBuilder.TEMPLATE, template);
        }
        CustomNotificationBuilder.addBigContentView(app(), push, notification, R.mipmap.icon_android120, "Karate Federasyonu");
        return notification;
    }


    @Test
    public void templateOneGivesTheMainPlusTwoLayoutFromTheJson() {
        Notification notification = richPush(TEMPLATE);
        assertEquals(R.layout.custom_notification_main_plus_two, notification.bigContentView.getLayoutId());
        assertNotNull(notification.largeIcon);
        View view = notification.bigContentView.apply(app(), new FrameLayout(app()));
        assertEquals("Şampiyona", text(view, R.id.notification_title));
        assertEquals("Finaller başladı", text(view, R.id.notification_subtitle));
        assertEquals("Kata", text(view, R.id.notification_bottom_first_text_view));
        assertEquals("Kumite", text(view, R.id.notification_bottom_second_text_view));

        view.findViewById(R.id.notification_upper_layout).performClick();
        // nextStarted is read after each click because each click should start exactly one intent.
        // The second bottom button has index 1, which gives the action suffix "_1".
        assertEquals(CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, nextStarted().getAction());
        view.findViewById(R.id.notification_bottom_layout_second_layout).performClick();
        Intent tap = nextStarted();
        assertEquals(PushActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick + "_1", tap.getAction());
        assertEquals(TEMPLATE, tap.getStringExtra(CustomNotificationBuilder.TEMPLATE));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void templateSixFitsTheHeightOfAnExpandedNotification() {
        // Id 6 needs a third button, and the added one has a null Image and Action; its title is
        // still expected to show.
        String three = TEMPLATE.replace("\"Id\": \"1\"", "\"Id\": \"6\"").replace("}]}", "}, {\"Title\": \"Kumite\", \"Image\": null, \"Action\": null}]}");
        View view = richPush(three).bigContentView.apply(app(), new FrameLayout(app()));
        float dp = app().getResources().getDisplayMetrics().density;
        // Width is fixed at 360 dp and height is unconstrained, so the measured height is the
        // layout's natural height. Dividing by density turns it back into dp for the 256 dp bound.
        view.measure(View.MeasureSpec.makeMeasureSpec((int) (360 * dp), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals("Kumite", text(view, R.id.notification_bottom_third_text_view));
        assertTrue(view.getMeasuredHeight() / dp + "dp", view.getMeasuredHeight() / dp <= 256);
    }

    @Test
    public void noTemplateAnUnknownIdOrAMissingMainTextLeaveTheNotificationAsItWas() {
        // Three inputs that must each leave the notification untouched: no template extra, an Id
        // of 9, and a template whose MainText key is renamed to Text.
        for (String template : new String[]{null, TEMPLATE.replace("\"Id\": \"1\"", "\"Id\": \"9\""), TEMPLATE.replace("\"MainText\"", "\"Text\"")}) {
            Notification notification = richPush(template);
            assertNull(notification.bigContentView);
            assertNull(notification.largeIcon);
        }
    }

    private static String openedBy(String action) {
        Intent tap = new Intent(app(), PushActivity.class).setAction(action).putExtra(CustomNotificationBuilder.TEMPLATE, TEMPLATE);
        assertTrue(start(PushActivity.class, tap).isFinishing());
        Intent opened = nextStarted();
        // An intent with a component is reported by class name and otherwise by its data URI, so
        // one helper covers both an opened link and the fallback screen.
        return opened.getComponent() != null ? opened.getComponent().getClassName() : opened.getDataString();
    }

    @Test
    public void pushActivityOpensTheTappedAreasAction() {
        assertEquals("http://garvibex.gov.tr/final", openedBy(CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick));
        assertEquals("http://garvibex.gov.tr/kumite", openedBy(CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick + "_1"));
        // With no action, the activity is expected to fall back to the splash screen rather than
        // to any link from the template.
        assertEquals(KarateSplashActivity.class.getName(), openedBy(null));
    }
}

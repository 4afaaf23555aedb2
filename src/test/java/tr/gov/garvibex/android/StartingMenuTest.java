/*
 * Tests the main menu screen. Each tile and drawer item is clicked and the started intent's target
 * class or extras are checked. Some drawer items are checked to refuse to open while offline. A
 * countdown dialog controlled by a server setting is checked to tick and close. Push extras in the
 * start intent are checked to either show a message or fetch and open a news or announcement
 * detail.
 */
package tr.gov.garvibex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tr.gov.garvibex.android.announcements.AnnouncementDetailsActivity;
import tr.gov.garvibex.android.announcements.AnnouncementsActivity;
import tr.gov.garvibex.android.calendar.CalendarActivity;
import tr.gov.garvibex.android.contact.ContactUsActivity;
import tr.gov.garvibex.android.documents.DocumentActivity;
import tr.gov.garvibex.android.documents.DocumentDetailsActivity;
import tr.gov.garvibex.android.drawer_menu_activities.SponsorsActivity;
import tr.gov.garvibex.android.gallery.PhotoGalleryActivity;
import tr.gov.garvibex.android.institutional.InstitutionalActivity;
import tr.gov.garvibex.android.magazine.TKFMagazineActivity;
import tr.gov.garvibex.android.news.NewsActivity;
import tr.gov.garvibex.android.news.NewsDetailActivity;
import tr.gov.garvibex.android.results.ResultsActivity;

public class StartingMenuTest extends AppTestSupport {

    /**
     * Compares only the target class name, not extras; tiles that share a screen but differ by
     * extras are checked separately below.
     */
    private static void assertOpens(StartingMenuActivity menu, int id, Class<?> screen) {
        Intent intent = click(menu, id);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachTileOpensItsScreen() {
        StartingMenuActivity menu = start(StartingMenuActivity.class);
        assertOpens(menu, R.id.pnl_starting_news, NewsActivity.class);
        assertOpens(menu, R.id.pnl_starting_announcements, AnnouncementsActivity.class);
        assertOpens(menu, R.id.pnl_starting_institutional, InstitutionalActivity.class);
        assertOpens(menu, R.id.pnl_starting_communication, ContactUsActivity.class);
        assertOpens(menu, R.id.pnl_starting_gallery, PhotoGalleryActivity.class);
        assertOpens(menu, R.id.pnl_starting_calendar, CalendarActivity.class);
        assertOpens(menu, R.id.pnl_starting_sponsors, SponsorsActivity.class);
        assertOpens(menu, R.id.pnl_starting_magazines, TKFMagazineActivity.class);
        assertOpens(menu, R.id.pnl_starting_documents, DocumentActivity.class);
        assertOpens(menu, R.id.btn_starting_settings, SettingsActivity.class);

        // The karate and referee tiles differ only by the file extra, so that extra is what tells
        // them apart.
        assertEquals("Karate_Teknikler.pdf", click(menu, R.id.pnl_starting_karate).getStringExtra("file"));
        assertEquals("Hakem_Jestleri.pdf", click(menu, R.id.pnl_starting_referee).getStringExtra("file"));
        Intent membership = click(menu, R.id.pnl_starting_membership);
        assertEquals(DocumentDetailsActivity.class.getName(), membership.getComponent().getClassName());
        assertEquals("Üyelik Sistemi", membership.getStringExtra("title"));
        assertEquals("http://members.sports-federation.example/tur.asp", membership.getStringExtra("link"));
        assertEquals("http://desk.sports-federation.example/info_desk.html", click(menu, R.id.pnl_starting_info_desk).getStringExtra("link"));
        // Results and WKF both open ResultsActivity: the plain results tile passes no link extra,
        // while WKF passes its own title.
        Intent results = click(menu, R.id.pnl_starting_results);
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        assertFalse(results.hasExtra("link"));
        Intent wkf = click(menu, R.id.pnl_starting_WKF);
        assertEquals(ResultsActivity.class.getName(), wkf.getComponent().getClassName());
        assertEquals("WKF Dünya Sıralaması", wkf.getStringExtra("title"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        StartingMenuActivity menu = start(StartingMenuActivity.class);
        assertOpens(menu, R.id.pnl_drawer_magazine, TKFMagazineActivity.class);
        assertOpens(menu, R.id.pnl_drawer_sponsors, SponsorsActivity.class);
        assertOpens(menu, R.id.pnl_drawer_gallery, PhotoGalleryActivity.class);
        assertOpens(menu, R.id.pnl_drawer_documents, DocumentActivity.class);
        assertOpens(menu, R.id.pnl_drawer_contactus, ContactUsActivity.class);
        // The drawer's membership and info desk items use different links from the tiles with the
        // same names.
        assertEquals("http://portal.example/krt.asp", click(menu, R.id.pnl_drawer_membership).getStringExtra("link"));
        Intent infoDesk = click(menu, R.id.pnl_drawer_info_desk);
        assertEquals("Info Desk", infoDesk.getStringExtra("title"));
        assertEquals("http://portal.example/sonuc/sporcular.asp", infoDesk.getStringExtra("link"));
    }

    @Test
    public void offlineTheConnectionCheckedDrawerItemsShowTheErrorAndOpenNothing() {
        StartingMenuActivity menu = start(StartingMenuActivity.class);
        offline();
        // Five of the seven drawer items clicked in this file check the connection. The other two,
        // sponsors and contact us, still open offline, as the last two assertions show.
        int[] checked = {R.id.pnl_drawer_magazine, R.id.pnl_drawer_membership, R.id.pnl_drawer_info_desk,
                R.id.pnl_drawer_gallery, R.id.pnl_drawer_documents};
        for (int id : checked) {
            // Each click must raise a new alert, so the previous latest alert is kept and compared
            // by identity. Comparing only the message text would also match the earlier alert.
            AlertDialog before = latestAlert();
            assertNull(click(menu, id));
            assertNotSame(before, latestAlert());
            assertEquals(app().getString(R.string.internet_error_message), latestAlertMessage());
        }
        assertOpens(menu, R.id.pnl_drawer_sponsors, SponsorsActivity.class);
        assertOpens(menu, R.id.pnl_drawer_contactus, ContactUsActivity.class);
    }

    @Test
    public void theEighthSettingShowsATickingCountdownThatCloses() throws Exception {
        start(StartingMenuActivity.class);
        // Whether the countdown dialog appears depends on the settings answer from the server (see
        // the next test), so the test waits for it to appear.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Türkiye Şampiyonası", shadowOf(dialog).getTitle().toString());
        assertEquals("Büyükler Türkiye Şampiyonası Ankara’da başlıyor.", ((TextView) dialog.findViewById(R.id.countdown_text)).getText().toString());
        TextView clock = (TextView) dialog.findViewById(R.id.clock_text);
        // The clock text may be empty until the first tick, so the test waits before reading it.
        waitFor(() -> clock.getText().length() > 0);
        String first = clock.getText().toString();
        assertTrue(first, first.matches("\\d+ GÜN \\d+ SAAT \\d+ DAKİKA \\d+ SANİYE"));
        // Two seconds of main-looper time must change the text, which shows the countdown is
        // refreshed repeatedly and not set once.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(first.equals(clock.getText().toString()));

        dialog.findViewById(R.id.close_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noCountdownWhenTheEighthSettingIsOff() throws Exception {
        // Changing SettingStatus from 1 to 0 in the usual settings data turns the countdown off.
        // Waiting for one answer makes sure the settings were handled before the test checks that
        // no dialog exists.
        serverData("GetSettings.json", usualData("GetSettings.json").replace("\"SettingStatus\": \"1\"", "\"SettingStatus\": \"0\""));
        start(StartingMenuActivity.class);
        waitForAnswers(1);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushContentTypesShowTheMessageOrOpenTheDetail() throws Exception {
        // Content type 0 shows the message extra as an alert right away, without waiting for any
        // answer.
        Intent message = new Intent(app(), StartingMenuActivity.class).putExtra("content_type", 0).putExtra("message", "Yarın antrenman yok");
        start(StartingMenuActivity.class, message);
        assertEquals("Yarın antrenman yok", latestAlertMessage());

        // Types 1 and 2 carry only an id. The screen loads that item and then starts the news or
        // announcement detail with its fields as extras, which is why waitForStarted polls.
        start(StartingMenuActivity.class, new Intent(app(), StartingMenuActivity.class).putExtra("content_type", 1).putExtra("content_id", 103));
        Intent news = waitForStarted();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("Yıldızlar Türkiye Şampiyonası Başlıyor", news.getStringExtra("newsTitle"));
        assertEquals("https://sports-federation.example/Uploads/News/haber103.png", news.getStringExtra("newsUrl"));
        assertEquals("http://garvibex.gov.tr/haber/103", news.getStringExtra("share_url"));

        start(StartingMenuActivity.class, new Intent(app(), StartingMenuActivity.class).putExtra("content_type", 2).putExtra("content_id", 202));
        Intent announcement = waitForStarted();
        assertEquals(AnnouncementDetailsActivity.class.getName(), announcement.getComponent().getClassName());
        assertEquals("Antrenör Kursu Sonuçları", announcement.getStringExtra("announcementTitle"));
        assertEquals("Liste yayımlandı", announcement.getStringExtra("announcementSpot"));
        assertEquals("http://garvibex.gov.tr/duyuru/202", announcement.getStringExtra("share_link"));
    }

    private static Intent waitForStarted() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable. nextStarted is called on each poll until it returns a non-null
        // intent.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }
}

/*
 * Tests the screens that load their content from the server through the shared Volley request
 * queue. Each test starts a screen and waits for a given count of answers. It then builds list
 * rows by asking the adapter for a view directly, and taps rows with performItemClick to capture
 * the started intent. Other tests replace the server data, set the HTTPS proxy port to 1 to force
 * failures, or destroy a screen before its answer arrives. They then check the error alert and
 * that no ProgressDialog is left showing.
 */
package tr.gov.garvibex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.RequestQueue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import tr.gov.garvibex.android.announcements.AnnouncementDetailsActivity;
import tr.gov.garvibex.android.announcements.AnnouncementsActivity;
import tr.gov.garvibex.android.calendar.CalendarActivity;
import tr.gov.garvibex.android.documents.DocumentActivity;
import tr.gov.garvibex.android.documents.DocumentDetailsActivity;
import tr.gov.garvibex.android.drawer_menu_activities.SponsorsActivity;
import tr.gov.garvibex.android.gallery.GalleryViewPagerActivity;
import tr.gov.garvibex.android.gallery.PhotoGalleryActivity;
import tr.gov.garvibex.android.gallery.PhotoGalleryDetailsActivity;
import tr.gov.garvibex.android.institutional.InstitutionalActivity;
import tr.gov.garvibex.android.institutional.InstitutionalAdapter;
import tr.gov.garvibex.android.magazine.TKFMagazineActivity;
import tr.gov.garvibex.android.model.CorpsCategoryObject;
import tr.gov.garvibex.android.model.InstitutionalsObject;
import tr.gov.garvibex.android.news.NewsActivity;
import tr.gov.garvibex.android.view.CustomViewPager;

public class ServerScreensTest extends AppTestSupport {


    /**
     * Inflates the row straight from the adapter with no convertView, so the row need not be laid
     * out or visible.
     */
    private static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(AbsListView list, int position) {
        // Uses the position as the row id as well, so a listener reading either one gets the same
        // number.
        list.performItemClick(row(list, position), position, position);
    }

    /**
     * Scans every dialog recorded as shown, because an error alert can sit above a ProgressDialog.
     * Returns true only while one of them is still showing.
     */
    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void announcementsComeInReversedOrderAndOpenTheirDetail() throws Exception {
        AnnouncementsActivity announcements = start(AnnouncementsActivity.class);
        waitForAnswers(1);
        ListView list = (ListView) announcements.findViewById(R.id.announcement_list_view);
        assertEquals("Lisans Vize İşlemleri", text(row(list, 0), R.id.txt_item_announcement_title));
        assertEquals("Kuşak Sınavı Duyurusu", text(row(list, 2), R.id.txt_item_announcement_title));
        // Tapping row 2 puts that announcement's data in the intent. The intent is then passed
        // unchanged to the detail screen to check its title, spot, body and share link.
        tap(list, 2);
        Intent intent = nextStarted();

        AnnouncementDetailsActivity detail = start(AnnouncementDetailsActivity.class, intent);
        assertEquals("Kuşak Sınavı Duyurusu", text(detail.getWindow().getDecorView(), R.id.txt_announcement_details_title));
        assertEquals("Başvurular 30 Mayıs'ta sona eriyor", text(detail.getWindow().getDecorView(), R.id.txt_announcement_details_spot));
        WebView body = (WebView) detail.findViewById(R.id.webview_announcement_detail);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Kuşak sınavı başvuruları"));
        detail.getSupportActionBar().getCustomView().findViewById(R.id.shareButton).performClick();
        // The share button is expected to start a chooser, so the real share intent is unwrapped
        // from its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://garvibex.gov.tr/duyuru/201", share.getStringExtra(Intent.EXTRA_TEXT));

        // A link inside the body is intercepted (true). The alert that follows must be confirmed
        // before the intent carrying that URL is started.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "http://garvibex.gov.tr/basvuru"));
        clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://garvibex.gov.tr/basvuru", nextStarted().getDataString());
    }

    @Test
    public void calendarEventsShowTitleDateAndPlaceWithoutTags() throws Exception {
        CalendarActivity calendar = start(CalendarActivity.class);
        waitForAnswers(1);
        View event = row((ListView) calendar.findViewById(R.id.calendar_list_view), 0);
        assertEquals("Büyükler Türkiye Şampiyonası", text(event, R.id.txt_calendar_activity_title));
        assertEquals("12-14 Temmuz 2024", text(event, R.id.txt_calendar_activity_date));
        assertEquals("Ankara", text(event, R.id.txt_calendar_activity_place));
    }

    @Test
    public void documentButtonsSwitchListsAndColoursAndATapOpensTheFile() throws Exception {
        DocumentActivity documents = start(DocumentActivity.class);
        // Two answers, because the documents list and the instructions list come from separate
        // requests.
        waitForAnswers(2);
        ListView documentList = (ListView) documents.findViewById(R.id.documents_list_view);
        ListView instructionList = (ListView) documents.findViewById(R.id.instructions_list_view);
        Button btnDocuments = (Button) documents.findViewById(R.id.btn_documents);
        Button btnInstructions = (Button) documents.findViewById(R.id.btn_instructions);
        assertEquals("Karate Müsabaka Yönetmeliği", text(row(documentList, 0), R.id.txt_item_documents_title));
        assertEquals("Hakem Talimatı", text(row(instructionList, 1), R.id.txt_item_documents_title));

        btnInstructions.performClick();
        // The selected button gets the dark background with white text and the other button swaps
        // the two, so each check reads both the background and the text colour.
        int dark = documents.getResources().getColor(R.color.color_switch_dark_color);
        assertEquals(View.GONE, documentList.getVisibility());
        assertEquals(View.VISIBLE, instructionList.getVisibility());
        assertEquals(dark, ((ColorDrawable) btnInstructions.getBackground()).getColor());
        assertEquals(Color.WHITE, btnInstructions.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) btnDocuments.getBackground()).getColor());
        assertEquals(dark, btnDocuments.getCurrentTextColor());
        tap(instructionList, 0);
        Intent instruction = nextStarted();
        assertEquals(DocumentDetailsActivity.class.getName(), instruction.getComponent().getClassName());
        assertEquals("/Uploads/Documents/kusak_talimati.pdf", instruction.getStringExtra("link"));
        // The title extra depends on the list the row came from, not on the row, so the two lists
        // pass Talimatlar and Dökümanlar.
        assertEquals("Talimatlar", instruction.getStringExtra("title"));

        btnDocuments.performClick();
        assertEquals(View.VISIBLE, documentList.getVisibility());
        assertEquals(dark, ((ColorDrawable) btnDocuments.getBackground()).getColor());
        tap(documentList, 1);
        Intent document = nextStarted();
        assertEquals("/Uploads/Documents/lisans_formu.docx", document.getStringExtra("link"));
        assertEquals("Dökümanlar", document.getStringExtra("title"));
    }

    @Test
    public void sponsorImagesShowAndOnlyHttpSponsorsOpenTheBrowser() throws Exception {
        SponsorsActivity sponsors = start(SponsorsActivity.class);
        waitForAnswers(1);
        ListView list = (ListView) sponsors.findViewById(R.id.sponsor_listview);
        assertEquals(3, list.getAdapter().getCount());
        ImageView image = (ImageView) row(list, 0).findViewById(R.id.img_sponsor);
        // The image arrives asynchronously, so the test waits until a drawable is set instead of
        // checking right after the row is built.
        waitFor(() -> image.getDrawable() != null);

        tap(list, 0);
        assertEquals("http://www.ornek-sponsor.com.tr", nextStarted().getDataString());
        tap(list, 1);
        assertEquals("https://www.spor-giyim.com.tr", nextStarted().getDataString());
        tap(list, 2);
        // The third row is expected to start nothing, unlike the http and https rows above it.
        assertNull(nextStarted());
    }

    @Test
    public void albumsOpenTheirOwnPhotosAndAPhotoOpensThePagerThere() throws Exception {
        PhotoGalleryActivity gallery = start(PhotoGalleryActivity.class);
        waitForAnswers(1);
        ListView albums = (ListView) gallery.findViewById(R.id.magazines_listview);
        assertEquals("Kata'da Yıldızlar", text(row(albums, 0), R.id.txt_item_gallery_title));
        assertEquals("Avrupa Şampiyonası", text(row(albums, 1), R.id.txt_item_gallery_title));
        tap(albums, 0);
        Intent album = nextStarted();
        // The first album carries gallery id "2", which shows the row passes its own album id and
        // not its position.
        assertEquals("2", album.getStringExtra("gallery_id"));

        PhotoGalleryDetailsActivity photos = start(PhotoGalleryDetailsActivity.class, album);
        // The answer count is cumulative, so 2 here means one more answer after the album list.
        waitForAnswers(2);
        AbsListView grid = (AbsListView) photos.findViewById(R.id.gallery_details_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // The details screen keeps its photos in a static list. The pager, started later with only
        // a position, shows the same two photos.
        assertEquals("21", PhotoGalleryDetailsActivity.choosenAlbumObjectList.get(0).getPhotoId());
        tap(grid, 1);
        Intent photo = nextStarted();
        assertEquals(GalleryViewPagerActivity.class.getName(), photo.getComponent().getClassName());

        GalleryViewPagerActivity pager = start(GalleryViewPagerActivity.class, photo);
        CustomViewPager view = (CustomViewPager) pager.findViewById(R.id.collections_pager);
        assertEquals(2, view.getAdapter().getCount());
        // Tapping grid position 1 makes the pager open on item 1 of the two.
        assertEquals(1, view.getCurrentItem());
    }

    @Test
    public void institutionalShowsTheOrganizationAndMembersGroupedInCategoryOrder() throws Exception {
        InstitutionalActivity institutional = start(InstitutionalActivity.class);
        waitForAnswers(2);
        ListView list = (ListView) institutional.findViewById(R.id.lv_institutional_structure);
        // Position 0 is a header row with the president, honorary president and secretary. Members
        // start at position 1, hence the count minus one.
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("Ahmet Arslan", text(header, R.id.txt_president_name));
        assertEquals("Federasyon Başkanı", text(header, R.id.txt_title));
        assertEquals("Hasan Koç", text(header, R.id.txt_president_of_honour_name));
        assertEquals("Onursal Başkan", text(header, R.id.txt_title_honour));
        assertEquals("Elif Şahin", text(header, R.id.txt_secretary_name));
        assertEquals("Genel Sekreter", text(header, R.id.txt_title_secretary));

        // Each entry is header|name. An empty header means the row continues the category above,
        // so a category title appears only on that category's first member.
        String[] expected = {"Yönetim Kurulu|Mehmet Demir", "|Ali Çelik", "Denetim Kurulu|Ayşe Yılmaz", "|Zeynep Kaya"};
        String[] shown = new String[list.getAdapter().getCount() - 1];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = member(list.getAdapter(), i + 1, list);
        }
        assertEquals(Arrays.asList(expected), Arrays.asList(shown));
    }

    private static String member(Adapter adapter, int position, ListView list) {
        View row = adapter.getView(position, null, list);
        // Every row has a header panel, and only a category's first member shows it, so the
        // panel's visibility decides whether the header text is read.
        boolean headed = row.findViewById(R.id.pnl_item_institutional_header).getVisibility() == View.VISIBLE;
        return (headed ? text(row, R.id.txt_item_institutional_cell_header) : "") + "|" + text(row, R.id.txt_item_institutional_name);
    }

    @Test
    public void membersOfAnUnknownCategoryGoUnderDiger() {
        CorpsCategoryObject board = new CorpsCategoryObject();
        board.setCorpsCategoryId("1");
        board.setCorpsCategoryTitle("Yönetim Kurulu");
        InstitutionalsObject known = new InstitutionalsObject();
        known.setCorpsCategoryId("1");
        known.setCorpsTitle("Ayşe Yılmaz");
        InstitutionalsObject unknown = new InstitutionalsObject();
        unknown.setCorpsCategoryId("9");
        unknown.setCorpsTitle("Can Öztürk");
        ListView list = new ListView(app());
        // Built directly, without the server. The second and third members use category id 9,
        // which has no matching CorpsCategoryObject.
        InstitutionalAdapter adapter = new InstitutionalAdapter(app(), Arrays.asList(known, unknown, unknown), Arrays.asList(board));
        assertEquals("Yönetim Kurulu|Ayşe Yılmaz", member(adapter, 0, list));
        // An unmatched category is shown under the title Diğer, and the repeated member at
        // position 2 shows that header is not repeated.
        assertEquals("Diğer|Can Öztürk", member(adapter, 1, list));
        assertEquals("|Can Öztürk", member(adapter, 2, list));
    }

    @Test
    public void aServerErrorShowsTheServerConnectionError() throws Exception {
        // Port 1 for the HTTPS proxy makes the requests in this test fail; the previous value is
        // put back in finally.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1");
        try {
            Class<?>[] screens = {NewsActivity.class, AnnouncementsActivity.class, CalendarActivity.class, DocumentActivity.class,
                    SponsorsActivity.class, PhotoGalleryActivity.class, PhotoGalleryDetailsActivity.class, InstitutionalActivity.class,
                    TKFMagazineActivity.class};
            for (Class<?> screen : screens) {
                start(screen.asSubclass(BaseActivity.class));
                waitFor(() -> app().getString(R.string.server_connection_error).equals(latestAlertMessage()));
                latestAlert().dismiss();
            }
            // The start screen is given push extras (content type 1, id 101) so that it asks the
            // server for that item, and that request then fails too.
            start(StartingMenuActivity.class, new Intent(app(), StartingMenuActivity.class).putExtra("content_type", 1).putExtra("content_id", 101));
            waitFor(() -> app().getString(R.string.server_connection_error).equals(latestAlertMessage()));
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    @Test
    public void anEmptyListClosesTheLoadingDialog() throws Exception {
        // Both endpoints answer with an empty JSON array. The loading dialog must still close when
        // there is nothing to list.
        serverData("GetAnnouncements.json", "[]", "GetActivities.json", "[]");
        start(AnnouncementsActivity.class);
        start(CalendarActivity.class);
        waitForAnswers(2);
        assertFalse(loading());
    }

    @Test
    public void failedInstructionsCloseTheDocumentsLoadingDialog() throws Exception {
        // Only GetDocuments keeps its usual data. The second of the two requests is expected to
        // fail, and the loading dialog must close even though the first one succeeded.
        serverData("GetDocuments.json", usualData("GetDocuments.json"));
        start(DocumentActivity.class);
        waitForAnswers(2);
        assertEquals(app().getString(R.string.server_connection_error), latestAlertMessage());
        assertFalse(loading());
    }

    @Test
    public void leavingBeforeTheAnswerClosesTheDialogAndDropsTheAnswer() throws Exception {
        Class<?>[] screens = {SponsorsActivity.class, PhotoGalleryActivity.class};
        int[] lists = {R.id.sponsor_listview, R.id.magazines_listview};
        RequestQueue queue = KarateApplication.getInstance().getRequestQueue();
        for (int i = 0; i < screens.length; i++) {
            // Stopping the queue holds the request back while the screen is created and fully
            // destroyed. Restarting it lets the answer arrive after the screen is gone.
            queue.stop();
            BaseActivity screen = Robolectric.buildActivity(screens[i].asSubclass(BaseActivity.class)).setup().pause().stop().destroy().get();
            queue.start();
            assertFalse(loading());
            waitForAnswers(i + 1);
            // The late answer must not attach an adapter to the destroyed screen's list, so a null
            // adapter means the answer was dropped.
            assertNull(((ListView) screen.findViewById(lists[i])).getAdapter());
        }
    }

    @Test
    public void thePhotoPagerKeepsOnlyThePagesBesideTheShownOne() throws Exception {
        // Gallery 1 is loaded first so that the static photo list read by the pager is filled.
        start(PhotoGalleryDetailsActivity.class, new Intent().putExtra("gallery_id", "1"));
        waitForAnswers(1);
        GalleryViewPagerActivity pager = start(GalleryViewPagerActivity.class, new Intent().putExtra("id", 0));
        CustomViewPager view = (CustomViewPager) pager.findViewById(R.id.collections_pager);
        // Two children at page 0 and again after jumping to page 2 show that pages away from the
        // current one are not kept.
        assertEquals(2, view.getChildCount());
        view.setCurrentItem(2, false);
        assertEquals(2, view.getChildCount());
    }
}

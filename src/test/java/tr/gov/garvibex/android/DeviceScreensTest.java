/*
 * Drives several screens in Robolectric and checks what they show and which intents they start. It
 * covers web and document pages, the results page, the PDF guide, the contact screen with its call
 * dialog, and the intro animation. Helpers open a page screen from a title and link, read the
 * WebView's last loaded address from its shadow, and read the custom action bar title. Click
 * results are taken from the application's started-activity record through the shared click and
 * nextStarted helpers, right after each click.
 */
package tr.gov.garvibex.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import tr.gov.garvibex.android.contact.ContactUsActivity;
import tr.gov.garvibex.android.dialog.CallDialog;
import tr.gov.garvibex.android.documents.DocumentDetailsActivity;
import tr.gov.garvibex.android.results.ResultsActivity;

public class DeviceScreensTest extends AppTestSupport {

    /**
     * Adds title and link only when the link is non-null, so a null link exercises a screen's own
     * defaults, as ResultsActivity has.
     */
    private static DocumentDetailsActivity page(Class<? extends DocumentDetailsActivity> screen, String title, String link) {
        Intent intent = new Intent(app(), screen);
        if (link != null) {
            intent.putExtra("title", title).putExtra("link", link);
        }
        return start(screen, intent);
    }

    private static WebView webView(DocumentDetailsActivity page) {
        return (WebView) page.findViewById(R.id.document_webview);
    }

    private static String loaded(DocumentDetailsActivity page) {
        // The shadow records the last address handed to the WebView, so no network load is needed.
        return shadowOf(webView(page)).getLastLoadedUrl();
    }

    private static String barTitle(BaseActivity screen) {
        // The title lives in a custom action bar view, not in the activity title.
        return ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.act_nav_header)).getText().toString();
    }

    @Test
    public void webPagesShowTheirTitleAndLoadDocumentsThroughTheViewer() {
        DocumentDetailsActivity pdf = page(DocumentDetailsActivity.class, "Talimatlar", "/Uploads/Documents/kusak_talimati.pdf");
        assertEquals("Talimatlar", barTitle(pdf));
        // A relative PDF path is expected to become an https address on the federation host,
        // wrapped in an embedded online viewer address. A relative mp3 path is only made absolute,
        // and a full address loads unchanged.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://garvibex.gov.tr/Uploads/Documents/kusak_talimati.pdf", loaded(pdf));
        assertEquals("https://garvibex.gov.tr/Uploads/marsi.mp3", loaded(page(DocumentDetailsActivity.class, "Marş", "/Uploads/marsi.mp3")));
        assertEquals("http://portal.example/krt.asp", loaded(page(DocumentDetailsActivity.class, "Üyelik", "http://portal.example/krt.asp")));

        // With no extras the results page uses its own title and address; with a link, as for the
        // ranking page, that link is loaded instead.
        ResultsActivity results = (ResultsActivity) page(ResultsActivity.class, null, null);
        assertEquals("Sonuçlar", barTitle(results));
        assertEquals("http://garvibex.gov.tr/Sonuclar", loaded(results));
        String wkf = "http://setopen.sportdata.org/wkfranking/ranking_main_country.php";
        assertEquals(wkf, loaded(page(ResultsActivity.class, "WKF Dünya Sıralaması", wkf)));
    }

    @Test
    public void theProgressBarShowsWhileLoadingAndBackGoesBackInThePageHistory() {
        DocumentDetailsActivity page = page(DocumentDetailsActivity.class, "Info Desk", "http://portal.example/sonuc/sporcular.asp");
        WebView web = webView(page);
        View progress = page.findViewById(R.id.openning_webpage_progressbar);
        // Page start and finish are driven by calling the page's WebViewClient directly; the
        // progress bar must show between them and hide after.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://portal.example/sonuc/sporcular.asp", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://portal.example/sonuc/sporcular.asp");
        assertEquals(View.GONE, progress.getVisibility());

        // Back first steps through the page history while the WebView can go back, and finishes
        // the screen only once it cannot.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pdfGuidesShowTheAssetAndSaveItOnceStorageIsAllowed() {
        // The guide's file name comes from the "file" extra, and the reader view exposes it as its
        // content description.
        PDFActivity guide = start(PDFActivity.class, new Intent(app(), PDFActivity.class).putExtra("file", "Karate_Teknikler.pdf"));
        assertEquals("Karate_Teknikler.pdf", guide.findViewById(R.id.pdfReaderView).getContentDescription());
        File saved = new File(Environment.getExternalStorageDirectory(), "Karate_Teknikler.pdf");

        // Saving first asks for both storage permissions, and nothing is written before they are
        // granted.
        guide.findViewById(R.id.btn_pdf_save).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(guide).getLastRequestedPermission().requestedPermissions);
        assertFalse(saved.exists());

        // Answers as the system would, with request code 200 and both permissions granted; the
        // file must then exist with content and a confirmation toast must appear.
        guide.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(saved.length() > 0);
        assertEquals("Dosya Kaydedildi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactCopiesCallsMailsAndOpensTheFederationsPages() {
        ContactUsActivity screen = start(ContactUsActivity.class);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the postal and bank panels copies their text to the clipboard and shows a toast;
        // each copy replaces the previous one.
        screen.findViewById(R.id.pnl_contact_us_cheque).performClick();
        assertEquals("TKF Posta Kodu: 06000", clipboard.getText().toString());
        assertEquals("Bilgi panoya kopyalandı.", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.pnl_contactus_bank_account).performClick();
        assertEquals("TKF Banka: Örnek Bankası Ankara Şubesi\nIBAN: TR00 0000 0000 0000 0000 0000 00", clipboard.getText().toString());

        // The phone panel opens a CallDialog, and tapping its number must start a dial intent
        // carrying the displayed text.
        screen.findViewById(R.id.pnl_contactus_phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call instanceof CallDialog && call.isShowing());
        call.findViewById(R.id.txt_call_dialog_phone).performClick();
        // Read right after the tap, so this is the intent that the dialog started.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0312 000 00 00", dial.getDataString());

        // The address panel is expected to open a map query. The mail panel wraps its send intent
        // in a chooser, so the recipient is read from the wrapped EXTRA_INTENT.
        assertEquals("geo:0,0?q=39.942116,32.855459", click(screen, R.id.pnl_contactus_address).getDataString());
        Intent mail = click(screen, R.id.pnl_contactus_email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"info@garvibex.gov.tr"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // No social apps are installed here, so each social icon must open its web page.
        assertEquals("https://www.facebook.com/Karateturk", click(screen, R.id.img_contact_us_facebook).getDataString());
        assertEquals("https://twitter.com/Karateturk", click(screen, R.id.img_contact_us_twitter).getDataString());
        assertEquals("http://instagram.com/karate_turk", click(screen, R.id.img_contact_us_instagram).getDataString());
        assertEquals("https://www.youtube.com/user/KarateFed", click(screen, R.id.img_contact_us_youtube).getDataString());
        // Each of the four link buttons opens one fixed web address.
        assertEquals("http://gsb.gov.tr/", click(screen, R.id.btn_contact_us_connection_1).getDataString());
        assertEquals("http://sgm.gsb.gov.tr/", click(screen, R.id.btn_contact_us_connection_2).getDataString());
        assertEquals("http://wkf.net/", click(screen, R.id.btn_contact_us_connection_3).getDataString());
        assertEquals("http://europeankaratefederation.net/", click(screen, R.id.btn_contact_us_connection_4).getDataString());
    }

    @Test
    public void installedSocialAppsOpenInTheirApp() {
        // Registering these package names with the shadow package manager makes the contact screen
        // pick the in-app routes instead of the web pages.
        for (String app : new String[]{"com.twitter.android", "com.instagram.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(app().getPackageManager()).installPackage(info);
        }
        ContactUsActivity screen = start(ContactUsActivity.class);
        // The first app is reached through its own URI scheme. The second keeps a web address but
        // is pinned to its package, so only that app receives it.
        assertEquals("twitter://user?user_id=575260643", click(screen, R.id.img_contact_us_twitter).getDataString());
        Intent instagram = click(screen, R.id.img_contact_us_instagram);
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("http://instagram.com/_u/karate_turk", instagram.getDataString());
    }

    @Test
    public void theIntroRevealsTheNextViewAfterHalfASecondAndShrinksTheLogoToHalf() {
        // Only create is run, and the intro's switch stays queued on the paused main looper until
        // the test advances its clock.
        MainActivity intro = Robolectric.buildActivity(MainActivity.class).create().get();
        ViewAnimator animator = (ViewAnimator) intro.findViewById(R.id.animator);
        Animation shrink = intro.findViewById(R.id.img_icon_animation).getAnimation();
        assertEquals(0, animator.getDisplayedChild());
        // Advancing the main looper by 500 ms runs the delayed switch to the second child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, animator.getDisplayedChild());

        // The animation is stepped by hand: initialised for a 100 x 100 view, started at time 0
        // and sampled at its full duration to get the end transform.
        shrink.initialize(100, 100, 100, 100);
        shrink.setStartTime(0);
        Transformation end = new Transformation();
        shrink.getTransformation(shrink.getDuration(), end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        // Scale entries of 0.5 in the end matrix mean the logo finishes at half size on both axes.
        assertEquals(0.5f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(0.5f, values[Matrix.MSCALE_Y], 0.001f);
    }
}

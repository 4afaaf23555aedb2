/*
 * Drives the news list, its headline pager and the news detail activity through AppTestSupport and
 * Robolectric shadows. The list test reads rendered rows and pages and follows each kind of click
 * to the Intent it starts. The detail tests feed such extras back in and check the text shown, the
 * share chooser, the confirm-before-browser flow and that a resume reaches the WebView.
 */
package tr.gov.garvibex.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import tr.gov.garvibex.android.AppTestSupport;
import tr.gov.garvibex.android.R;

public class NewsTest extends AppTestSupport {

    @Test
    public void theListShowsEachNewsItemAndTheHeadlinesThatHaveAnImage() throws Exception {
        NewsActivity news = start(NewsActivity.class);
        waitForAnswers(1);
        ListView list = (ListView) news.findViewById(R.id.news_list_view);
        // With one header, the ListView wraps its adapter, and the wrapper's count includes the
        // header. So 4 is the header plus three news items, and position 1 is the first item.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(4, list.getAdapter().getCount());

        View withImage = list.getAdapter().getView(1, null, list);
        assertEquals("Milli Takım'dan Avrupa Şampiyonası'nda Üç Altın", text(withImage, R.id.txt_item_news_title));
        assertEquals("15 Haziran", text(withImage, R.id.txt_news_specificdate));
        assertEquals("2024", text(withImage, R.id.txt_news_year));
        assertEquals("Avrupa Şampiyonası'nda büyük başarı", text(withImage, R.id.txt_item_news_content));
        View withoutImage = list.getAdapter().getView(2, null, list);
        assertEquals(View.GONE, withoutImage.findViewById(R.id.pnl_news_with_item_container).getVisibility());
        assertEquals("Hakem Semineri Ankara'da Tamamlandı", text(withoutImage, R.id.txt_item_news_title_without_image));

        waitFor(() -> list.getChildCount() > 1);
        // Adapter position 1 becomes a child index by subtracting the first visible position. A
        // real touch is used because the list's item click comes from its own touch handling,
        // which performClick on the row would bypass.
        tap(news, list.getChildAt(1 - list.getFirstVisiblePosition()));
        // The list shows the title unescaped, yet the extra keeps a backslash before each
        // apostrophe.
        assertEquals("Milli Takım\\'dan Avrupa Şampiyonası\\'nda Üç Altın", nextStarted().getStringExtra("newsTitle"));

        ViewPager headlines = (ViewPager) news.findViewById(R.id.images_view_pager);
        assertEquals(2, headlines.getAdapter().getCount());
        waitFor(() -> headlines.findViewById(R.id.pnl_news_manset_container) != null);
        assertEquals("Milli Takım'dan Avrupa Şampiyonası'nda Üç Altın", text(headlines, R.id.txt_item_news_header_title));
        headlines.findViewById(R.id.pnl_news_manset_container).performClick();
        Intent detail = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://federation.example/Uploads/News/haber101.png", detail.getStringExtra("newsUrl"));
        assertEquals("http://garvibex.gov.tr/haber/101", detail.getStringExtra("share_url"));
    }

    /**
     * Touches the middle of the view's top as a finger does, down and up through the window.
     */
    private static void tap(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // x is the row's horizontal centre and y is 20 px below its top, which stays inside the
        // row as long as the row is taller than that.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + 20;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the main looper's clock by a second runs the click that the list posts after
        // ACTION_UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theDetailShowsTheItemSharesItsLinkAndAsksBeforeOpeningALink() {
        Intent intent = new Intent(app(), NewsDetailActivity.class)
                .putExtra("newsTitle", "Milli Takım\\'dan Üç Altın")
                .putExtra("newsSummary", "Avrupa Şampiyonası\\'nda büyük başarı")
                .putExtra("newsDesc", "<p>Sonuçlar için <a href=\"http://garvibex.gov.tr/sonuclar\">tıklayınız</a>.</p>")
                .putExtra("newsUrl", "https://federation.example/Uploads/News/haber101.png")
                .putExtra("newsDate", "1718442000")
                .putExtra("share_url", "http://garvibex.gov.tr/haber/101");
        NewsDetailActivity detail = start(NewsDetailActivity.class, intent);
        // The title and summary lose the backslashes that their extras carry before each
        // apostrophe.
        assertEquals("Milli Takım'dan Üç Altın", text(detail.getWindow().getDecorView(), R.id.txt_news_detail_title));
        assertEquals("Avrupa Şampiyonası'nda büyük başarı", text(detail.getWindow().getDecorView(), R.id.txt_news_detail_spot));
        // newsDate is read as seconds: 1718442000 is 09:00 UTC on 15 June 2024, so the shown day
        // holds in any zone from UTC−9 to UTC+14.
        assertEquals("15 Haziran 2024", text(detail.getWindow().getDecorView(), R.id.txt_news_date));
        WebView body = (WebView) detail.findViewById(R.id.webview_news_detail);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(body).getLastLoadDataWithBaseURL();
        assertTrue(loaded.data.contains("<a href=\"http://garvibex.gov.tr/sonuclar\">"));

        View share = detail.getSupportActionBar().getCustomView().findViewById(R.id.shareButton);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://garvibex.gov.tr/haber/101", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Returning true means the WebView does not load the link itself; the activity asks first
        // and opens the link with ACTION_VIEW only after the positive button.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "http://garvibex.gov.tr/sonuclar"));
        assertEquals("Seçilen link tarayıcıda açılsın mı?", latestAlertMessage());
        clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://garvibex.gov.tr/sonuclar", browser.getDataString());
    }

    @Test
    public void theDetailsPageResumesWhenTheUserComesBack() {
        // setup() creates, starts and resumes the activity with no extras at all; the pause and
        // resume that follow must reach the WebView's onResume.
        ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class).setup();
        controller.pause().resume();
        assertTrue(shadowOf((WebView) controller.get().findViewById(R.id.webview_news_detail)).wasOnResumeCalled());
    }
}

/*
 * Displays one document in a WebView, building the URL from the "link" extra: PDF and Office files
 * go through the Google Docs embedded viewer, mp3 paths get the site host prepended, and any other
 * link loads as given. A WebViewClient shows the progress bar while a page loads and keeps
 * navigation inside the WebView. The Back key walks the WebView's history before finishing, and
 * the WebView is paused and resumed along with the activity.
 */
package tr.gov.garvibex.android.documents;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.InvocationTargetException;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.KarateApplication;
import tr.gov.garvibex.android.R;

public class DocumentDetailsActivity extends BaseActivity {

    /**
     * The target document URL is appended to this prefix without encoding.
     */
    private final String GOOGLE_DOCS = "https://docs.google.com/gview?embedded=true&url=";
    private Bundle documentBundle;
    WebView documentDetailsWebView;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both "title" and "link" extras are required, as DocumentActivity sets them.
        documentBundle = getIntent().getExtras();

        setActionBarNavUp(documentBundle.getString("title"));
        setContentView(R.layout.activity_document_details);

        Tracker t = ((KarateApplication) getApplication()).getTracker(KarateApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Döküman Detay Ekranı");
        t.send(new HitBuilders.AppViewBuilder().build());

        progressBar = (ProgressBar) findViewById(R.id.openning_webpage_progressbar);

        documentDetailsWebView = (WebView) findViewById(R.id.document_webview);
        documentDetailsWebView.getSettings().setJavaScriptEnabled(true);
        // The client is installed before any loadUrl call so that even the first page shows the
        // progress bar.
        documentDetailsWebView.setWebViewClient(new Callback());

        documentDetailsWebView.getSettings().setSupportZoom(true);
        documentDetailsWebView.getSettings().setBuiltInZoomControls(true);
        documentDetailsWebView.getSettings().setJavaScriptEnabled(true);
        documentDetailsWebView.getSettings().setLoadWithOverviewMode(true);
        documentDetailsWebView.getSettings().setUseWideViewPort(true);
        documentDetailsWebView.getSettings().setBuiltInZoomControls(true);
        documentDetailsWebView.getSettings().setAllowFileAccess(false);

        String link = documentBundle.getString("link");

        // Office/PDF files are shown through the Google Docs viewer
        if (link.endsWith(".pdf") || link.endsWith(".PDF") || link.endsWith(".doc") || link.endsWith(".docx") || link.endsWith(".xls")) {
            documentDetailsWebView.loadUrl(GOOGLE_DOCS + "https://garvibex.gov.tr" + link);
        } else if (link.endsWith(".mp3")) {
            documentDetailsWebView.loadUrl("https://garvibex.gov.tr" + link);
        } else {
            // Links that match no listed suffix must already be complete URLs.
            documentDetailsWebView.loadUrl(link);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        documentDetailsWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // WebView.onPause is reached through reflection; a missing class is ignored silently
            // and every other failure is only printed.
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null)
                    .invoke(documentDetailsWebView, (Object[]) null);
        } catch (ClassNotFoundException cnfe) {
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Back steps through pages opened inside the WebView first, and leaves the screen only
        // when there is no history left.
        if (documentDetailsWebView.canGoBack()) {
            documentDetailsWebView.goBack();
        } else {
            finish();
        }
    }

    private class Callback extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigated URL itself instead of handing
            // it to another app.
            return (false);
        }
    }
}

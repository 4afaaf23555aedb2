/*
 * Shows one announcement received through intent extras: the title and spot go into text views,
 * and the content is wrapped in an HTML page with inline CSS and loaded into a WebView. Link taps
 * inside the WebView are caught by Callback, which opens a confirmation dialog. When the user
 * confirms, the dialog's UrlHandler calls openUrlAtBrowser to hand the link to the system browser.
 * onCreate sets shareURL and htmlBody, which topbarAction and Callback read later, and onResume
 * and onPause pass the activity lifecycle on to the WebView.
 */
package tr.gov.garvibex.android.announcements;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.Utils;
import tr.gov.garvibex.android.dialog.CustomAlertDialog;

public class AnnouncementDetailsActivity extends BaseActivity
{

    /**
     * Kept as a field because onResume and onPause must reach the same WebView that onCreate set
     * up.
     */
    WebView announcementDetailWebView;
    String shareURL;
    String htmlBody;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setActionBarNavUp(resources.getString(R.string.announcements));
        setActionBarBrowser();

        setContentView(R.layout.activity_announcement_details);

        Bundle extras = getIntent().getExtras();
        TextView announcementTitleView = (TextView) findViewById(R.id.txt_announcement_details_title);
        announcementDetailWebView = (WebView) findViewById(R.id.webview_announcement_detail);
        TextView spotTextView = (TextView) findViewById(R.id.txt_announcement_details_spot);

        // Each backslash is removed from the title and spot, so a title of Karate\"Cup is shown as
        // Karate"Cup.
        announcementTitleView.setText(extras.getString("announcementTitle").replace("\\", ""));
        spotTextView.setText(extras.getString("announcementSpot").replace("\\", ""));
        // Stored for topbarAction; if the extra is absent this is null and the share text is sent
        // as null.
        shareURL = extras.getString("share_link");

        announcementDetailWebView.getSettings().setJavaScriptEnabled(true);
        announcementDetailWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // The client is installed before any content is loaded, so every link tap in the loaded
        // page goes through Callback.
        announcementDetailWebView.setWebViewClient(new Callback());
        announcementDetailWebView.getSettings().setDisplayZoomControls(false);
        announcementDetailWebView.getSettings().setBuiltInZoomControls(false);
        announcementDetailWebView.setScrollContainer(false);

        if (extras != null)
        {
            // Half the device width is used, and each CSS width below subtracts 20 from it; a 1080
            // px wide device gives 540, so images, body and paragraphs are all fixed at 520px.
            int deviceWidth = Utils.getDeviceWidth(this) / 2;

            htmlBody = "<html><head>"
                    + "<meta charset=\"UTF-8\">"
                    + "<style>img{height:auto !important; " + "width:" + (deviceWidth - 20) + "px !important;}"
                    + " body{width:" + (deviceWidth - 20) + "px !important; }"
                    + " p{width:" + (deviceWidth - 20) + "px !important ;"
                    + "font-size:" + (int) (10 * getResources().getDisplayMetrics().density) + "px;"
                    + "}</style></head>"
                    + "<body style=\"text-align:left\">" + extras.getString("announcementContent")
                    + "</body></html>";

            // The base URL is what relative links and image paths in the content resolve against;
            // no history URL is given.
            announcementDetailWebView.loadDataWithBaseURL("https://federation.example", htmlBody, "text/html", "charset=UTF-8", null);
        }
    }


    /**
     * Sosyal paylaşım butonuna tıklanıldığında çağrılan metottur.
     * Android sistemin sağladığı paylaşım methodunu çağırır.
     */
    public void topbarAction(View button)
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Örnek Kurum");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareURL);
        startActivity(Intent.createChooser(shareIntent, "Quote"));

    }

    //--------------------------------------------------------------------------------------------
    // Webview içindeki link click event'ları burada handle edilir. Tıklanan linkler için
    // kullanıcıya tarayıcıda açılıp açılmayacağı sorulur.
    //--------------------------------------------------------------------------------------------
    private class Callback extends WebViewClient
    {
        /**
         * Returning true stops the WebView from navigating and routes the link to the dialog
         * instead; false is returned only when the url string equals htmlBody.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if (!url.equals(htmlBody))
            {
                showWebBrowserAlert(url);

                return true;
            }

            return false;
        }

    }


    /**
     * The UrlHandler built here is bound to the tapped url, so the later dialog callback needs no
     * other state to know which link to open.
     */
    private void showWebBrowserAlert(String url)
    {
        CustomAlertDialog.showMessage(this, resources.getString(R.string.AlertDialog_INFO_TITLE),
                "Seçilen link tarayıcıda açılsın mı?",
                true,
                resources.getString(R.string.AlertDialog_OKButton),
                resources.getString(R.string.AlertDialog_CANCEL_BUTTON),
                new UrlHandler(url), null);
    }

    /**
     * Verilen url'i sistemin tarayıcısında açar.
     *
     * @param url açılacak adres
     */
    private void openUrlAtBrowser(String url)
    {
        // Uri.parse does not validate the string, and startActivity throws
        // ActivityNotFoundException if no installed app can view the data.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Kullanıcı dialog'da onay butonuna bastığında seçilen linki tarayıcıda açar.
     */
    class UrlHandler extends Handler
    {
        String url;

        public UrlHandler(String url)
        {
            this.url = url;

        }

        /**
         * The message content is ignored, so any message delivered to this handler opens the
         * stored url.
         */
        @Override
        public void handleMessage(Message msg)
        {
            openUrlAtBrowser(url);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Resumes the WebView that onPause paused.
        announcementDetailWebView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        try
        {
            // WebView.onPause is looked up and called by reflection; a missing class is ignored
            // silently, other reflection failures are printed, and the activity carries on in
            // every case.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(announcementDetailWebView, (Object[]) null);
        }
        catch (ClassNotFoundException cnfe)
        {
        }
        catch (IllegalAccessException iae)
        {
            iae.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
    }
}

/*
 * Shows one news item from its intent extras: the header image through ImageLoader, the date, the
 * title, the spot, and the HTML body in a WebView. The body is wrapped in a generated page whose
 * CSS sizes text and images to half the device width. Link navigation inside the WebView goes
 * through Callback, which asks in a dialog and opens the URL in an outside app through UrlHandler.
 * The share action sends the share link as plain text, and the WebView is paused and resumed with
 * the activity.
 */
package tr.gov.garvibex.android.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.InvocationTargetException;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.KarateApplication;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.Utils;
import tr.gov.garvibex.android.dialog.CustomAlertDialog;

public class NewsDetailActivity extends BaseActivity{
    /**
     * This holds the generated page, which Callback compares against each URL the WebView tries to
     * load.
     */
    String htmlBody;
    TextView txtNewsTitle;
    TextView txtNewsSpot;
    TextView txtNewsDate;
    ImageView imgNewsDetail;
    WebView newsDetailWebView;
    /**
     * Set from the extras, and left null if the activity starts without any.
     */
    String shareURL;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarNavUp(resources.getString(R.string.news));
		setActionBarBrowser();
		setContentView(R.layout.activity_news_detail);
		// Get tracker.
		Tracker t = ((KarateApplication) getApplication()).getTracker(
				KarateApplication.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Haber Detay Ekranı");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		
		txtNewsTitle = (TextView) findViewById(R.id.txt_news_detail_title);
		txtNewsSpot = (TextView) findViewById(R.id.txt_news_detail_spot);
		txtNewsDate = (TextView) findViewById(R.id.txt_news_date);
		imgNewsDetail = (ImageView) findViewById(R.id.img_news_detail);
		newsDetailWebView = (WebView) findViewById(R.id.webview_news_detail);

		newsDetailWebView.getSettings().setJavaScriptEnabled(true);
		newsDetailWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		newsDetailWebView.setWebViewClient(new Callback());
   //webview zoom konfigurasyonu
		newsDetailWebView.getSettings().setDisplayZoomControls(false);
		newsDetailWebView.getSettings().setBuiltInZoomControls(false);
		newsDetailWebView.getSettings().setSupportZoom(true);
		newsDetailWebView.setScrollContainer(false);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(extras.getString("newsUrl"),
					imgNewsDetail);

			// For example, a device width of 1080 gives 540, then 520 after the padding, which
			// produces "width:520px !important;".
			int iWebPageWidth = Utils.getDeviceWidth(this) / 2;
			int deWebPageWidth = iWebPageWidth - 20; // -20 px
			// computed for small padding due to
			// device width.

			String sWebPageWidth = String.valueOf(deWebPageWidth);
			String widthTag = "width";
			String useWidthTag = widthTag + ":" + sWebPageWidth + "px" + " !important;";

			// The style block is built from three pieces. The p rule opened in pTagWithStyle is
			// closed by the brace at the start of endtag, so htmlBody must join cssTag,
			// pTagWithStyle and endtag in that order.
			String cssTag = "<style>img{height:auto !important;" + " " + useWidthTag + "} " + "body{"
					+ useWidthTag + " }";
			String endtag = "}" + "</style>";
			
			float density = getResources().getDisplayMetrics().density;
			// The font size is the density times 10, truncated to an int. For example, a density
			// of 1.5 gives 15px and 3.0 gives 30px.
			int dePixelFont = (int) (density * 10);
			String pTagWithStyle = " p{" + widthTag + ":" + sWebPageWidth + "px !important ;font-size:" + dePixelFont + "px;";
		
			htmlBody = "<html>"+"<head>"+"<meta charset=\"UTF-8\">"+cssTag+pTagWithStyle+endtag+"</head>"+"<body style=\"text-align:left\">"+extras.getString("newsDesc")+"</body>"+"</html>";
			// The base URL lets relative links and image paths in the body resolve against the
			// service host.
			newsDetailWebView.loadDataWithBaseURL("https://federation.example", htmlBody, "text/html", "charset=UTF-8", null);
			
			txtNewsDate.setText(Utils.timeInSecondsToFormattedDate(extras
					.getString("newsDate")));
			String title = extras.getString("newsTitle");
			title = title.replace("\\","");
			txtNewsTitle.setText(title);
			String spot = extras.getString("newsSummary");
			spot = spot.replace("\\", "");
			txtNewsSpot.setText(spot);
			shareURL = extras.getString("share_url");
		}
		
		
		
	}
/**
 * UrlHandler carries the clicked URL into the dialog, and when a message reaches that handler the
 * URL is opened.
 */
private void showWebBrowserAlert(String url) {
		
		CustomAlertDialog.showMessage(this, resources.getString(R.string.AlertDialog_INFO_TITLE),
									  "Seçilen link tarayıcıda açılsın mı?",
									  true,
									  resources.getString(R.string.AlertDialog_OKButton),
									  resources.getString(R.string.AlertDialog_CANCEL_BUTTON),
									  new UrlHandler(url),
									  null);
	}
	/**
	 * Created with no looper argument, the handler binds to the looper of the thread that builds
	 * it. That thread is the UI thread, where the WebView client callback runs.
	 */
	class UrlHandler extends Handler{
	    String url;
	    public UrlHandler(String url) {
	        this.url=url;
	    }
	    @Override
	    public void handleMessage(Message msg)
	    {
	        openUrlAtBrowser(url);
	    }
	}
	/**
	 * ACTION_VIEW with the parsed URI lets the system pick the app that opens it.
	 */
	private void openUrlAtBrowser(String url) {
		
		Intent i = new Intent(Intent.ACTION_VIEW); 
		i.setData(Uri.parse(url));
		startActivity(i);
		
	}
	// Asks before opening clicked links in an external browser.
	private class Callback extends WebViewClient{

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        // Only a URL equal to the generated page string is left for the WebView to load. Any
	        // other navigation is cancelled here and offered to the browser instead.
	        if(url.equals(htmlBody)){
	    		return false;
	    	}
	        else{
	        	showWebBrowserAlert(url);
	        	return true;
	        	}
	    }

	}
	 /**
	  * The method is public and takes a View, so it can be bound as a click handler. It sends
	  * shareURL through a chooser.
	  */
	 public void topbarAction(View view) {
         Intent share = new Intent(Intent.ACTION_SEND);
         share.setType("text/plain");
         share.putExtra(Intent.EXTRA_SUBJECT, "Karate Federasyonu");

         share.putExtra(Intent.EXTRA_TEXT, shareURL);
         startActivity(Intent.createChooser(share, "Quote"));
          
         
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// The WebView is resumed together with the activity, which balances the pause call in
		// onPause.
		newsDetailWebView.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
			try 
			{
				// WebView.onPause is looked up and called by reflection. Each checked failure is
				// caught, so onPause always completes, and only a missing class is silently
				// ignored.
				Class.forName("android.webkit.WebView")
					  .getMethod("onPause", (Class[]) null)
					  .invoke(newsDetailWebView, (Object[]) null);
			} 
			catch(ClassNotFoundException cnfe) 
			{
	
			} catch(IllegalAccessException iae) {
				iae.printStackTrace();
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
	
	}

}

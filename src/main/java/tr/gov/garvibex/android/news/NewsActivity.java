/*
 * Fetches the news list as JSON with a Volley GET request and deserializes it into NewsResult. It
 * shows the list in two places: every item in the ListView through NewsAdapter, and only the items
 * with an image in a ViewPager placed in the list header, one AccidentImagesFragment per page.
 * Both backing lists are filled in the response callback, and the row click handler and the pager
 * read them by position. Tapping a row or a page opens NewsDetailActivity with the item's title,
 * spot, content, image URL, date and share link. A progress dialog covers the pending request.
 */
package tr.gov.garvibex.android.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.KarateApplication;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.NewsObject;
import tr.gov.garvibex.android.model.NewsResult;
import tr.gov.garvibex.android.view.CirclePageIndicator;

public class NewsActivity extends BaseActivity {
	ListView newsListView;
	/**
	 * The response must be a JSON object with a "results" key, or nothing is shown.
	 */
	String url = "https://federation.example/Service/RestAPI/GetNews/tr_TR";
	NewsAdapter adapter;
	ProgressDialog progressDialog;
	ImagePagerAdapter imagePagerAdapter;
	/**
	 * This list backs the ListView and the row click handler, and it stays null until a non-empty
	 * response arrives.
	 */
	private List<NewsObject> newsObjectList;
	/**
	 * This list is the subset of newsObjectList with a non-empty image path, kept in the same
	 * order, and pager positions index it, not the full list. For example, if only items 0 and 2
	 * have images, pager page 1 is item 2.
	 */
	private List<NewsObject> newsObjectSummaryList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarNavUp(resources.getString(R.string.news));
		setContentView(R.layout.fragment_news);
		// Get tracker.
		Tracker t = ((KarateApplication) getApplication()).getTracker(
				KarateApplication.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Haber Ekranı");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		newsListView = (ListView) findViewById(R.id.news_list_view);
		newsListView.setOnItemClickListener(newsAdapterItemClickListener);

		// The header holds the pager and its indicator. It is added as not selectable, so it gets
		// no item clicks, but it still takes list position 0.
		header = getLayoutInflater().inflate(R.layout.item_news_list_header,
				newsListView, false);

		circlePageIndicator = (CirclePageIndicator) header
				.findViewById(R.id.images_circle_indicator);
		newsPager = (ViewPager) header.findViewById(R.id.images_view_pager);
		newsListView.addHeaderView(header, null, false);

		// The request is only made when the connection check passes. Otherwise the list stays
		// empty and no dialog appears.
		if (cd.isConnectingToInternet()) {
			getNews();
		}
	}

	private void getNews() {
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The dialog is dismissed before the checks, so it closes even when the key is
				// missing or the results are empty.
				progressDialog.dismiss();
				if (response.has("results")) {
					NewsResult results = gson.fromJson(response.toString(), NewsResult.class);
					// With an empty result, neither adapter is set and the list shows only its
					// header.
					if (results.getResults().size() > 0) {
						newsObjectList = results.getResults();

						adapter = new NewsAdapter(NewsActivity.this,
								newsObjectList);

						//// pager için yeni bir liste oluşturuldu.
						newsObjectSummaryList = new ArrayList<NewsObject>();
						for (NewsObject news : newsObjectList) {
							if (!TextUtils.isEmpty(news.getNewsImage())) {
								newsObjectSummaryList.add(news);
							}
						}
			            // The pager adapter is created only after newsObjectSummaryList is filled,
			            // because its getCount reads that list's size.
			            imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
				        newsPager.setAdapter(imagePagerAdapter);
				        circlePageIndicator.setViewPager(newsPager);
						
						newsListView.setAdapter(adapter);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				showMessage(resources.getString(R.string.server_connection_error));
			}
		});

		// Caching is turned off, so each time the screen opens it fetches a fresh list. Tagging
		// the request with this activity lets tag-based cancellation on the queue target it.
		jsObjRequest.setShouldCache(false);
		jsObjRequest.setTag(this);
		KarateApplication.getInstance().addToRequestQueue(jsObjRequest);
		// The dialog is created after the request is queued. Volley delivers callbacks on the main
		// thread, and onCreate also runs there, so no callback can run before this method returns
		// and progressDialog is set.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Lütfen Bekleyiniz....");
		progressDialog.show();
	}

	/**
	 * The position here has already had the header count subtracted, so it indexes newsObjectList
	 * directly. The item's relative image path is prefixed with the service host.
	 */
	private void startNewsDetailActivity(int position) {
		String newsTitle = newsObjectList.get(position).getNewsTitle();
		String newsDesc = newsObjectList.get(position).getNewsContent();
		String imageUrl = "https://federation.example" + newsObjectList.get(position).getNewsImage();
		String newsdate = newsObjectList.get(position).getNewsDate();
        
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("newsTitle", newsTitle);
		intent.putExtra("newsSummary", newsObjectList.get(position).getNewsSpot());
		intent.putExtra("newsDesc", newsDesc);
		intent.putExtra("newsUrl", imageUrl);
		intent.putExtra("newsDate",newsdate);
		intent.putExtra("share_url",newsObjectList.get(position).getShareLink());
		startActivity(intent);
	}

	/**
	 * FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem is
	 * called only for a page that has not been created yet.
	 */
	private class ImagePagerAdapter extends FragmentPagerAdapter {    
		 
		 public ImagePagerAdapter(FragmentManager fm) {
			    super(fm);
		 }
		 
	     @Override
	     public Fragment getItem(int position) {
	    	 AccidentImagesFragment accidentImages = new AccidentImagesFragment();
	    	 Bundle bundle = pagerIntent(position);
	    	 accidentImages.setArguments(bundle);
	    	 return accidentImages;    
	     }
	
	     @Override
	     public int getCount() {
	         return newsObjectSummaryList.size();    
	     }
	 }
	/////////////////////////////////////////////////////////////////
	//////pager vericeği intent için yeni method oluşturuldu
	//////////////////////////////////////////////////////////////////
    private Bundle pagerIntent(int position){

		// This reads the same fields as startNewsDetailActivity, but from newsObjectSummaryList
		// and under the container keys that AccidentImagesFragment reads. Only share_url keeps the
		// same key name.
		String newsTitle = newsObjectSummaryList.get(position).getNewsTitle();
		String newsDesc = newsObjectSummaryList.get(position).getNewsContent();
		String imageUrl = "https://federation.example" + newsObjectSummaryList.get(position).getNewsImage();
		String newsdate = newsObjectSummaryList.get(position).getNewsDate();

		Bundle extras = new Bundle();
		extras.putString("newsTitleContainer", newsTitle);
		extras.putString("newsSummaryContainer", newsObjectSummaryList.get(position).getNewsSpot());
		extras.putString("newsDescContainer", newsDesc);
		extras.putString("imagesContainer", imageUrl);
		extras.putString("newsDateContainer",newsdate);
		extras.putString("share_url",newsObjectSummaryList.get(position).getShareLink());
		return extras;
	
    }

	private View header;
	private ViewPager newsPager;
	private CirclePageIndicator circlePageIndicator;
	private AdapterView.OnItemClickListener newsAdapterItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// With one header view, tapping the first news row reports position 1, which becomes
			// index 0.
			startNewsDetailActivity(position - newsListView.getHeaderViewsCount());
		}
	};

	@Override
	protected void onDestroy() {
		// BaseActivity cancels the request that would have closed it.
		if (progressDialog != null) {
			// The dialog is dismissed here so its window does not outlive the activity while a
			// request is still pending.
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}

/*
 * Fetches the announcement list with Volley when the device is connected, shows a progress dialog
 * while the request runs, and fills a ListView through AnnouncementsAdapter. A tap on a row starts
 * AnnouncementDetailsActivity with that announcement's title, content, spot and share link as
 * extras. The response callback and the click listener share announcementObjectList, and the
 * adapter displays that same list, so a clicked position always indexes the row that was shown.
 * Each creation also sends an analytics screen view.
 */
package tr.gov.garvibex.android.announcements;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.KarateApplication;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.AnnouncementObject;
import tr.gov.garvibex.android.model.AnnouncementResult;

public class AnnouncementsActivity extends BaseActivity
{
    private ListView announcementListView;
    private List<AnnouncementObject> announcementObjectList;
    private AnnouncementsAdapter adapter;
    ProgressDialog progressDialog;

    private String url = "https://federation.example/Service/RestAPI/GetAnnouncements";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setActionBarNavUp(resources.getString(R.string.announcements));
        setContentView(R.layout.fragment_announcement);


        KarateApplication application = (KarateApplication) getApplication();
        Tracker mTracker = application.getTracker(KarateApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Duyurular Ekranı");
        mTracker.send(new HitBuilders.AppViewBuilder().build());


        announcementListView = (ListView) findViewById(R.id.announcement_list_view);
        announcementListView.setOnItemClickListener(announcementItemClickListener);

        // With no connection no request is made and no dialog is shown, so the list stays empty
        // and progressDialog stays null.
        if (cd.isConnectingToInternet())
            getAnnouncements();

    }

    private void getAnnouncements()
    {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                // The dialog is closed first, so it also closes for a response that has no
                // results.
                progressDialog.dismiss();
                if (response.has("results"))
                {
                    // The whole response is parsed again with gson into the result model.
                    AnnouncementResult announcementResult = gson.fromJson(response.toString(), AnnouncementResult.class);
                    // An empty result list leaves the ListView with no adapter and shows no
                    // message.
                    if (announcementResult.getResults().size() > 0)
                    {
                        announcementObjectList = announcementResult.getResults();
                        // The list is reversed in place, so the server order A, B, C is shown as
                        // C, B, A, and a tap on row 0 opens C.
                        Collections.reverse(announcementObjectList);
                        adapter = new AnnouncementsAdapter(AnnouncementsActivity.this, announcementObjectList);

                        announcementListView.setAdapter(adapter);
                    }
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressDialog.dismiss();
                showMessage(resources.getString(R.string.server_connection_error));
            }
        });
        // With caching off, each time the screen opens the announcements are fetched from the
        // server.
        request.setShouldCache(false);
        // Tagging with this activity lets the queue find the request by its tag.
        request.setTag(this);
        KarateApplication.getInstance().addToRequestQueue(request);

        // The dialog is created after the request is queued, but Volley delivers callbacks on the
        // main thread after this method returns, so progressDialog is already set when they
        // dismiss it.
        progressDialog = new ProgressDialog(AnnouncementsActivity.this);
        progressDialog.setMessage("Lütfen Bekleyiniz....");
        progressDialog.show();
    }


    private AdapterView.OnItemClickListener announcementItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            Intent detailIntent = new Intent(AnnouncementsActivity.this, AnnouncementDetailsActivity.class);

            // The position is used directly as a list index; this works because the adapter
            // displays this same list.
            detailIntent.putExtra("announcementTitle", announcementObjectList.get(position).getNoticeTitle());
            detailIntent.putExtra("announcementContent", announcementObjectList.get(position).getNoticeContent());
            detailIntent.putExtra("announcementSpot", announcementObjectList.get(position).getNoticeSpot());
            detailIntent.putExtra("share_link", announcementObjectList.get(position).getShareLink());

            AnnouncementsActivity.this.startActivity(detailIntent);
        }
    };

    @Override
    protected void onDestroy() {
        // BaseActivity cancels the request that would have closed it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}

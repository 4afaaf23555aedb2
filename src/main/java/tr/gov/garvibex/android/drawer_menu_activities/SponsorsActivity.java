/*
 * Fetches the sponsor list from the federation's REST service with Volley and shows it through
 * SponsorAdapter. Tapping a row opens that sponsor's action URL in a browser. onCreate records an
 * analytics screen view, starts the request and installs the click handler. The response callback
 * parses the JSON with gson into SponsorResult, stores the list in sponsorObjectList and sets the
 * adapter. A progress dialog covers the wait and is closed by either callback or by onDestroy.
 */
package tr.gov.garvibex.android.drawer_menu_activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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

import java.util.List;

import org.json.JSONObject;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.KarateApplication;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.SponsorObject;
import tr.gov.garvibex.android.model.SponsorResult;

public class SponsorsActivity extends BaseActivity {

    String url = "https://federation.example/Service/RestAPI/GetSponsors";
    /**
     * Raw JSON text of the last response that had a results key; it is only stored here.
     */
    String serviceResponse;
    /**
     * Null until a non-empty response arrives. The click listener indexes it, which works because
     * rows exist only after the adapter built from this same list is set, so a click position
     * always falls within it.
     */
    public List<SponsorObject> sponsorObjectList;

    private ListView sponsor_listview;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarNavUp(resources.getString(R.string.txt_drawer_sponsors));
        setContentView(R.layout.activity_sponsors);

        // Obtain a shared Tracker instance.
        KarateApplication application = (KarateApplication) getApplication();
        Tracker mTracker = application.getTracker(KarateApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Sponsor Ekranı");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        sponsor_listview = (ListView) findViewById(R.id.sponsor_listview);

        getSponsors();

        sponsor_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                openSponsorWebPage(sponsorObjectList.get(position).getActionUrl());

            }
        });
    }

    private void getSponsors() {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();

                        // A response without a results key, or with an empty results list, sets no
                        // adapter and shows no message; the dialog has already been closed.
                        if (response.has("results")) {
                            serviceResponse = response.toString();
                            SponsorResult sponsorResult = gson.fromJson(response.toString(), SponsorResult.class);

                            if (sponsorResult.getResults().size() > 0) {
                                sponsorObjectList = sponsorResult.getResults();

                                sponsor_listview.setAdapter(new SponsorAdapter(SponsorsActivity.this, sponsorObjectList));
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

        // Access the RequestQueue through your singleton class.
        jsObjRequest.setTag(this);
        KarateApplication.getInstance().addToRequestQueue(jsObjRequest);
        // The dialog is created after the request is queued. Volley delivers its callbacks on the
        // main thread, so neither callback can run before this method returns and progressDialog
        // is set.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Lütfen Bekleyiniz....");
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        // BaseActivity cancels the request that would have closed it.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Starts a browser only when the scheme is http or https, ignoring case, and returns silently
     * otherwise. For example, a URL in capitals starting HTTPS opens, a tel: URL stops on scheme
     * "tel", and a URL written without any scheme has a null scheme and stops too.
     */
    private void openSponsorWebPage(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(uri);
        startActivity(i);
    }
}

/*
 * Loads the album list from the federation's REST service with Volley and shows it through
 * ImageAdapter. Tapping an album opens PhotoGalleryDetailsActivity with the album's id as the
 * "gallery_id" extra. onCreate records an analytics screen view, starts the request and sets the
 * click handler. The response callback parses the JSON with gson into AlbumResult, reverses the
 * list and binds it. A progress dialog covers the wait and is closed by either callback or by
 * onDestroy.
 */
package tr.gov.garvibex.android.gallery;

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
import tr.gov.garvibex.android.model.AlbumObject;
import tr.gov.garvibex.android.model.AlbumResult;

public class PhotoGalleryActivity extends BaseActivity {

    String url = "https://federation.example/Service/RestAPI/GetAlbumList";
    private ListView albumsListView;
    private ProgressDialog progressDialog;
    /**
     * Raw JSON text of the last response with a results key; it is only stored here.
     */
    String serviceResponse;
    public List<AlbumObject> albumsObjectList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_gallery);

        // Obtain a shared Tracker instance.
        KarateApplication application = (KarateApplication) getApplication();
        Tracker mTracker = application.getTracker(KarateApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Albümler Ekranı");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        setActionBarNavUp(resources.getString(R.string.title_activity_photo_gallery));

        albumsListView = (ListView) findViewById(R.id.magazines_listview);

        // The list has no adapter until the response arrives, so the click handler below never
        // sees albumsObjectList while it is null.
        getAlbums();

        albumsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getApplicationContext(), PhotoGalleryDetailsActivity.class);
                i.putExtra("gallery_id", albumsObjectList.get(position).getAlbumId());
                startActivity(i);
            }
        });
    }

    private void getAlbums() {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();

                        // With no results key, or an empty results list, nothing is bound and no
                        // message shows; the dialog closes in either case.
                        if (response.has("results")) {
                            serviceResponse = response.toString();
                            AlbumResult albumResult = gson.fromJson(response.toString(), AlbumResult.class);

                            if (albumResult.getResults().size() > 0) {
                                albumsObjectList = albumResult.getResults();
                                // The reversal happens in place, so albumsObjectList and the
                                // adapter hold the same reversed list and a click position names
                                // the album shown in that row. For example, if albums come back as
                                // A, B, C, position 0 is C.
                                Collections.reverse(albumsObjectList);

                                albumsListView.setAdapter(new ImageAdapter(PhotoGalleryActivity.this, albumsObjectList));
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
        // Volley posts its callbacks to the main thread, so the dialog is created and shown before
        // either callback can dismiss it.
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
}

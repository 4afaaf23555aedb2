/*
 * Loads the photos of one album, named by the "gallery_id" extra, from the federation's REST
 * service and shows them in a grid through ChoosenGalleryImageAdapter. The parsed list is kept in
 * the static choosenAlbumObjectList. GalleryViewPagerActivity reads that list when a tapped photo
 * opens it with the grid position as the "id" extra. A progress dialog covers the request and is
 * closed by either callback or by onDestroy.
 */
package tr.gov.garvibex.android.gallery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

import org.json.JSONObject;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.KarateApplication;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.ChoosenAlbumObject;
import tr.gov.garvibex.android.model.ChoosenAlbumResult;

public class PhotoGalleryDetailsActivity extends BaseActivity {

    String url;
    private GridView gridview;
    private ProgressDialog progressDialog;
    /**
     * Static so the pager screen can reach the list without passing it in an intent. It keeps the
     * last non-empty album loaded, because an empty or failed load leaves the previous value in
     * place.
     */
    public static List<ChoosenAlbumObject> choosenAlbumObjectList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarNavUp(resources.getString(R.string.title_activity_photo_gallery_details));
        setContentView(R.layout.activity_photo_gallery_details);

        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle, or a missing or empty "gallery_id", yields an empty id, so the
        // request URL then ends with a bare slash after GetGalleryList.
        String albumId = bundle != null && !TextUtils.isEmpty(bundle.getString("gallery_id")) ? bundle.getString("gallery_id") : "";

        this.url = "https://federation.example/Service/RestAPI/GetGalleryList/" + albumId;

        gridview = (GridView) findViewById(R.id.gallery_details_gridview);


        getChosenAlbumPhotos();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getApplicationContext(), GalleryViewPagerActivity.class);
                // The grid position equals the photo's index in choosenAlbumObjectList, which the
                // pager uses as its starting page.
                i.putExtra("id", position);
                startActivity(i);
            }
        });
    }

    private void getChosenAlbumPhotos() {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();

                        if (response.has("results")) {
                            String serviceResponse = response.toString();
                            ChoosenAlbumResult albumPhotosResult = gson.fromJson(serviceResponse, ChoosenAlbumResult.class);

                            // An empty result changes neither the grid nor the static list.
                            if (albumPhotosResult.getResults().size() > 0) {
                                choosenAlbumObjectList = albumPhotosResult.getResults();

                                gridview.setAdapter(new ChoosenGalleryImageAdapter(PhotoGalleryDetailsActivity.this, choosenAlbumObjectList));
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
        // The dialog is built after queueing the request; this is safe because Volley runs its
        // callbacks later on the main thread, never inside this method.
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

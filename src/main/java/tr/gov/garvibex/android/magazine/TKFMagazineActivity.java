/*
 * Loads the list of online magazines from a REST endpoint with Volley and parses it with Gson. It
 * groups the entries by year and builds one row per year, each holding a horizontal list backed by
 * MagazineHorizontalListImagesAdapter, with the newest year at the top. A progress dialog is shown
 * once the request is queued and is dismissed by either callback or when the activity is
 * destroyed. Storage permissions are requested up front and an analytics screen view is sent on
 * creation.
 */
package tr.gov.garvibex.android.magazine;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.KarateApplication;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.MagazinesObject;
import tr.gov.garvibex.android.model.MagazinesResult;

public class TKFMagazineActivity extends BaseActivity {

    private String magazineUrl  = "https://magazine-host.example/Service/RestAPI/GetOnlineJournalList";

    /**
     * Set only when a response contains a non-empty results list.
     */
    List<MagazinesObject> magazinesObjectList;
    /**
     * Keys are the year strings reported by each magazine.
     */
    Map<String, List<MagazinesObject>> groupedMagazinesMap;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarNavUp(resources.getString(R.string.txt_drawer_magazine));
        setContentView(R.layout.activity_tkfmagazine);

        // Obtain the shared Tracker instance.
        KarateApplication application = (KarateApplication) getApplication();
        Tracker mTracker = application.getTracker(KarateApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("E-Dergi Ekranı");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        // The empty permission callback means loading continues whether or not the user grants
        // access. Storage matters only for the details screen, which saves PDFs to external
        // storage.
        if (!checkPermission()) requestPermission();

        getMagazines();
    }

    private void getMagazines(){

        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.GET,
                magazineUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Dismissed before anything else, so the dialog closes even when the
                        // response holds no results.
                        progressDialog.dismiss();
                        // A response without "results", or with an empty list, leaves the screen
                        // blank and shows no message.
                        if(response.has("results"))
                        {
                            MagazinesResult magazinesResult = gson.fromJson(response.toString(), MagazinesResult.class);
                            if(magazinesResult.getResults().size() > 0)
                            {
                                magazinesObjectList = magazinesResult.getResults();
                                categorizeMagazinesByYear();
                            }
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showMessage(resources.getString(R.string.server_connection_error));
            }
        });
        // Tagging with this activity lets its queued requests be found and cancelled by tag.
        jsObjRequest.setTag(this);
        KarateApplication.getInstance().addToRequestQueue(jsObjRequest);

        // Volley posts its callbacks to the main thread, so they run only after this method
        // returns. The dialog field is therefore already set when a callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Lütfen Bekleyiniz....");
        progressDialog.show();
    }

    private void categorizeMagazinesByYear(){
        // A fresh map on each call, rebuilt from magazinesObjectList.
        groupedMagazinesMap = new HashMap<>();


        for(MagazinesObject chosenMagazineObject : magazinesObjectList){
            // Magazines keep their response order within a year. For example, entries with years
            // "2015", "2016", "2015" produce {"2015": [first, third], "2016": [second]}.
            if(groupedMagazinesMap.containsKey(chosenMagazineObject.getOnlineJournalYear())){
                //Add to old list
                groupedMagazinesMap.get(chosenMagazineObject.getOnlineJournalYear()).add(chosenMagazineObject);
            }else{
                //Create new list with first one
                List<MagazinesObject> objectList = new ArrayList<>();
                objectList.add(chosenMagazineObject);
                groupedMagazinesMap.put(chosenMagazineObject.getOnlineJournalYear(), objectList);
            }
        }

        // A TreeMap orders keys by string comparison. For four-digit years this matches numeric
        // order, so "2014" comes before "2016".
        Map<String, List<MagazinesObject>> sortedGroupedMagazinesMap = new TreeMap<>(groupedMagazinesMap);
        addViewsToMagazine(sortedGroupedMagazinesMap);
    }

    private void addViewsToMagazine (Map<String, List<MagazinesObject>> mapItems){
        LinearLayout magazineLayout = (LinearLayout) findViewById(R.id.pnl_magazines_container);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //Add map to list for reverse list loop
        List<Map.Entry<String, List<MagazinesObject>>> magazinesMapList = new ArrayList<>();
        // A TreeMap entry set can only be walked forwards, so the entries are copied into a list
        // that can be indexed from the end.
        for (Map.Entry<String, List<MagazinesObject>> currentKey : mapItems.entrySet()) {
            magazinesMapList.add(currentKey);
        }

        for(int i=0; i < magazinesMapList.size(); i++){
            // Reads from the last entry backwards. With keys "2014", "2015", "2016", i = 0 picks
            // "2016", so the newest year is added first and appears at the top.
            Map.Entry<String, List<MagazinesObject>> currentMapItem = magazinesMapList.get(magazinesMapList.size()-i-1);
            View magazineItem = inflater.inflate(R.layout.item_magazines, null);

            //Set title
            TextView txtMagazineName = (TextView) magazineItem.findViewById(R.id.txt_magazines_year_title);
            txtMagazineName.setText(currentMapItem.getKey());

            //Set details list for magazine
            MagazineHorizontalListImagesAdapter magazineHorizontalListImagesAdapter = new MagazineHorizontalListImagesAdapter(this, currentMapItem.getValue());
            HListView listOfMagazines = (HListView) magazineItem.findViewById(R.id.hlist_magazines);
            listOfMagazines.setAdapter(magazineHorizontalListImagesAdapter);

            // Add item view to linear layout view
            magazineLayout.addView(magazineItem);
        }
    }

    /**
     * Identifies this activity's permission request in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    private boolean checkPermission() {
        int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        // Both read and write access must be granted; if either is missing, both are requested.
        return writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        // BaseActivity cancels the request that would have closed it.
        progressDialog.dismiss();
        super.onDestroy();
    }
}

/*
 * Shows an institutional structure screen: a list whose fixed header presents three organization
 * staff members, followed by institution rows grouped under category headers. onCreate builds the
 * header and, only if the connectivity check passes, starts a chain of two Volley GET requests.
 * The categories are fetched first, and the institutionals request is sent only once a non-empty
 * category list has arrived. One progress dialog spans both requests and is closed by whichever
 * callback ends the chain, or by onDestroy. Row order comes from the category order of the first
 * response.
 */
package tr.gov.garvibex.android.institutional;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.KarateApplication;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.model.CorpsCategoryObject;
import tr.gov.garvibex.android.model.CorpsCategoryResult;
import tr.gov.garvibex.android.model.InstitutionalsObject;
import tr.gov.garvibex.android.model.InstitutionalsResult;
import tr.gov.garvibex.android.model.OrganizationItemObject;

/**
 * Corps List
 * */

public class InstitutionalActivity extends BaseActivity{
    /**
     * Institutionals endpoint, requested only after the categories have been loaded.
     */
    String          url     =   "https://karate.example/Service/RestAPI/GetInstitutionals";
    /**
     * Category endpoint, requested first; its result decides both grouping and row order.
     */
    String      corpsIdUrl  =   "https://karate.example/Service/RestAPI/GetInstitutionalCategories";
    View            view;
    ListView        structuralListView;
    ImageView       imgPresident, imgHonourPresident, imgSecretary;
    TextView        txtPresidentName, txtPresidentTitle, txtHonourPresidentName, txtHonourPresidentTitle, txtSecretaryName, txtSecretaryTitle;
    private InstitutionalAdapter adapter;
    /**
     * Created in getInstitutionalCorps and shared by both request callbacks; it stays null if no
     * request was started, hence the null check in onDestroy.
     */
    private ProgressDialog  progressDialog;

    /**
     * Set only when the category response has at least one result; the second request is sent only
     * after this, so its callback can rely on it being non-null.
     */
    private List<CorpsCategoryObject> corpsCategoryObjectList;
    private List<InstitutionalsObject> institutionalsObjectList;
    /**
     * Institutionals flattened into category order; this is the list the adapter displays.
     */
    private List<InstitutionalsObject> finalInstitutionalsObjectList;
    private Map<String, String[]> categorizedCorpsMap;   // categorizedCorps: Tempels, Derneks etc.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarNavUp(resources.getString(R.string.institutional));
        setContentView(R.layout.fragment_institutional);


        // Sends one screen-view hit to the application's analytics tracker.
        KarateApplication.TrackerName trackerName = KarateApplication.TrackerName.APP_TRACKER;
        Tracker mTracker = ((KarateApplication) this.getApplication()).getTracker(trackerName);
        mTracker.setScreenName("Kurumsal Ekranı");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        structuralListView = (ListView) findViewById(R.id.lv_institutional_structure);

        // The list is passed as parent only for layout parameters; attachToRoot is false because
        // addHeaderView attaches the view.
        View inflatedView = this.getLayoutInflater().inflate(R.layout.item_institutional_structure_header, structuralListView, false);

        txtPresidentName = (TextView) inflatedView.findViewById(R.id.txt_president_name);
        txtPresidentTitle = (TextView)  inflatedView.findViewById(R.id.txt_title);
        imgPresident = (ImageView) inflatedView.findViewById(R.id.img_tfk_president);

        txtHonourPresidentName = (TextView) inflatedView.findViewById(R.id.txt_president_of_honour_name);
        txtHonourPresidentTitle = (TextView)  inflatedView.findViewById(R.id.txt_title_honour);
        imgHonourPresident = (ImageView) inflatedView.findViewById(R.id.img_tfk_president_of_honour);

        txtSecretaryName = (TextView) inflatedView.findViewById(R.id.txt_secretary_name);
        txtSecretaryTitle = (TextView)  inflatedView.findViewById(R.id.txt_title_secretary);
        imgSecretary = (ImageView) inflatedView.findViewById(R.id.img_tfk_secretary);

        // The header is not selectable, and it is added before any adapter is set, which older
        // Android versions require for addHeaderView.
        structuralListView.addHeaderView(inflatedView, null, false);

        // When offline, nothing is requested and no dialog appears, so the list shows only the
        // empty header.
        if (cd.isConnectingToInternet()) {
            getInstitutionalCorps();
        }

    }

    // Getting Corps Categories
    private void getInstitutionalCorps() {
        // Volley delivers these callbacks on the main thread, so views and the dialog can be
        // touched directly.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, corpsIdUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // A response without "results" is ignored here, and the check below then
                        // closes the dialog.
                        if (response.has("results")) {
                            String strResponse = response.toString();
                            CorpsCategoryResult corpsResult = gson.fromJson(strResponse, CorpsCategoryResult.class);
                            if (corpsResult.getResults().size() > 0 ) {
                                corpsCategoryObjectList = corpsResult.getResults();
                                // Chains the second request; the dialog is left open so it covers
                                // both loads.
                                getInstitutionalPersonal();
                            }
                        }
                        // Without categories no second request closes the dialog.
                        if (corpsCategoryObjectList == null) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the chain stops here, so no institutionals request is made.
                progressDialog.dismiss();
                showMessage(resources.getString(R.string.server_connection_error));
            }
        });
        // Tagged with this activity so pending requests can be cancelled by tag.
        req.setTag(this);
        KarateApplication.getInstance().addToRequestQueue(req);
        // Creating the dialog after queuing works because Volley posts the response to the main
        // thread, which cannot run it until this method returns.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Lütfen Bekleyiniz....");
        progressDialog.show();
    }


    // Getting Institutional
    private void getInstitutionalPersonal() {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed first, so the dialog closes even when the results turn out
                        // empty.
                        progressDialog.dismiss();

                        if (response.has("results")) {
                            String strResponse = response.toString();

                            InstitutionalsResult organizationResult = gson.fromJson(strResponse, InstitutionalsResult.class);
                            List<OrganizationItemObject> organizationObjectList;
                            // With no results, the header stays blank and no adapter is set.
                            if (organizationResult.getResults().size() > 0 ) {

                                // Creating Categorized Corps Map: Names = Tempels, Derneks etc. and arrays
                                Map<String, List<InstitutionalsObject>> categorizedCorps = new HashMap<String, List<InstitutionalsObject>>();

                                // Assigning Corps Lists
                                institutionalsObjectList = organizationResult.getResults();
                                // Getting Organization Staff
                                 organizationObjectList = organizationResult.getHelper_data().getOrganization();

                                // Setting President
                                String presidentName = organizationObjectList.get(0).getName();
                                // Needs at least three organization entries, read by position: 0
                                // is the president, 1 the honorary president and 2 the secretary.
                                txtPresidentName.setText(presidentName);
                                txtPresidentTitle.setText(organizationObjectList.get(0).getRole());
                                // Image paths in the response are relative and are prefixed with
                                // the site host.
                                ImageLoader.getInstance().displayImage("https://karate.example"+organizationObjectList.get(0).getImage(), imgPresident);

                                // Setting Honour President
                                String honourPresidentName =organizationResult.getHelper_data().getOrganization().get(1).getName();
                                txtHonourPresidentName.setText(honourPresidentName);
                                txtHonourPresidentTitle.setText(organizationResult.getHelper_data().getOrganization().get(1).getRole());
                                ImageLoader.getInstance().displayImage("https://karate.example"+organizationResult.getHelper_data().getOrganization().get(1).getImage(), imgHonourPresident);

                                // Setting Secretary
                                String secretaryName =organizationResult.getHelper_data().getOrganization().get(2).getName();

                                txtSecretaryName.setText(secretaryName);
                                txtSecretaryTitle.setText(organizationResult.getHelper_data().getOrganization().get(2).getRole());

                                ImageLoader.getInstance().displayImage("https://karate.example" + organizationResult.getHelper_data().getOrganization().get(2).getImage(), imgSecretary);

                                // Categorized Corps Map
                                for(int i = 0 ; i < corpsCategoryObjectList.size(); i++){
                                    // Creates one empty bucket per category id; a repeated id
                                    // shares a single bucket.
                                    categorizedCorps.put(corpsCategoryObjectList.get(i).getCorpsCategoryId(),new ArrayList<InstitutionalsObject>());    // Added List to Map
                                }

                                // Institutionals whose category id matches no category are left
                                // out of the list.
                                for (InstitutionalsObject institutional: institutionalsObjectList) {
                                    String key = institutional.getCorpsCategoryId();
                                    if (categorizedCorps.containsKey(key)) {
                                        categorizedCorps.get(key).add(institutional);
                                    }
                                }

                                // The TreeMap orders by id, but the rows below are ordered by
                                // walking the category list, not by this map's key order.
                                Map<String, List<InstitutionalsObject>> mapSorted = new TreeMap<String, List<InstitutionalsObject>>(categorizedCorps);

                                if(mapSorted.size()>0){
                                    finalInstitutionalsObjectList = new ArrayList<InstitutionalsObject>();
                                    // Example: categories [B, A] with institutionals A1, B1, B2
                                    // give rows B1, B2, A1. A category id listed twice adds its
                                    // bucket twice.
                                    for (int i =0; i < corpsCategoryObjectList.size(); i++) {
                                        for (InstitutionalsObject institutional : mapSorted.get(corpsCategoryObjectList.get(i).getCorpsCategoryId())) {
                                            finalInstitutionalsObjectList.add(institutional);
                                        }
                                    }
                                }
                                // The adapter also receives the full category list so that it can
                                // map ids to header titles.
                                adapter = new InstitutionalAdapter(InstitutionalActivity.this, finalInstitutionalsObjectList, corpsCategoryObjectList);
                                structuralListView.setAdapter(adapter);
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
        req.setTag(this);
        KarateApplication.getInstance().addToRequestQueue(req);
    }

    @Override
    protected void onDestroy() {
        // BaseActivity cancels the request that would have closed it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The dialog is dismissed before the superclass runs, because the cancelled request can no
        // longer close it.
        super.onDestroy();
    }
}

/*
 * Loads the event list with Volley when the device is connected, shows a progress dialog while the
 * request runs, and fills a ListView through CalenderAdapter in the order the server returns. Rows
 * have no click handling. The parsed list is kept in calendarActivityObjectList and handed to the
 * adapter. Each creation also sends an analytics screen view.
 */
package tr.gov.garvibex.android.calendar;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import tr.gov.garvibex.android.model.CalendarActivityObject;
import tr.gov.garvibex.android.model.CalendarActivityResult;

public class CalendarActivity extends BaseActivity
{

    private ListView calendarListView;
    private List<CalendarActivityObject> calendarActivityObjectList;
    private CalenderAdapter adapter;
    ProgressDialog progressDialog;

    private String url = "https://federation.example/Service/RestAPI/GetActivities";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setActionBarNavUp(resources.getString(R.string.calendar));
        setContentView(R.layout.fragment_calendar);


        KarateApplication application = (KarateApplication) getApplication();
        Tracker mTracker = application.getTracker(KarateApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Takvim Ekranı");
        mTracker.send(new HitBuilders.AppViewBuilder().build());


        calendarListView = (ListView) findViewById(R.id.calendar_list_view);

        // With no connection nothing is requested and progressDialog stays null, which the null
        // check in onDestroy handles.
        if (cd.isConnectingToInternet())
            getCalendarActivities();
    }

    private void getCalendarActivities()
    {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                // The dialog is dismissed before parsing, so it closes even when the response has
                // no results.
                progressDialog.dismiss();
                if (response.has("results"))
                {
                    CalendarActivityResult calendarResult = gson.fromJson(response.toString(), CalendarActivityResult.class);
                    // An empty result leaves the ListView without an adapter, so the screen stays
                    // blank with no message.
                    if (calendarResult.getResults().size() > 0)
                    {
                        calendarActivityObjectList = calendarResult.getResults();
                        adapter = new CalenderAdapter(CalendarActivity.this, calendarActivityObjectList);

                        calendarListView.setAdapter(adapter);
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

        // Unlike the announcements request, caching is not turned off here, so Volley's default
        // caching applies.
        request.setTag(this);
        KarateApplication.getInstance().addToRequestQueue(request);

        // The dialog is shown after the request is queued; callbacks run on the main thread later,
        // so progressDialog is set before they use it.
        progressDialog = new ProgressDialog(CalendarActivity.this);
        progressDialog.setMessage("Lütfen Bekleyiniz....");
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        // BaseActivity cancels the request that would have closed it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Main menu screen that opens a details screen or shows a message from the launching Intent, then
 * asks the server for settings and may show a countdown dialog. onCreate records an analytics
 * screen view and acts once on the "content_type" extra: 0 shows "message", 1 and 2 fetch a news
 * or announcement record by "content_id". checkForCountdown, startNewsDetails and
 * startAnnouncementDetails each queue an uncached Volley GET on the application's queue and act in
 * their response callbacks. showCountdown stores the dialog and timer in fields that onDestroy
 * uses to cancel and dismiss them. The menu tiles and the settings button open other screens
 * through the two View handlers.
 */
package tr.gov.garvibex.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.garvibex.android.announcements.AnnouncementDetailsActivity;
import tr.gov.garvibex.android.announcements.AnnouncementsActivity;
import tr.gov.garvibex.android.calendar.CalendarActivity;
import tr.gov.garvibex.android.contact.ContactUsActivity;
import tr.gov.garvibex.android.dialog.CustomAlertDialog;
import tr.gov.garvibex.android.documents.DocumentActivity;
import tr.gov.garvibex.android.documents.DocumentDetailsActivity;
import tr.gov.garvibex.android.drawer_menu_activities.SponsorsActivity;
import tr.gov.garvibex.android.gallery.PhotoGalleryActivity;
import tr.gov.garvibex.android.institutional.InstitutionalActivity;
import tr.gov.garvibex.android.magazine.TKFMagazineActivity;
import tr.gov.garvibex.android.news.NewsActivity;
import tr.gov.garvibex.android.news.NewsDetailActivity;
import tr.gov.garvibex.android.results.ResultsActivity;

public class StartingMenuActivity extends BaseActivity {

    /**
     * Web page opened in DocumentDetailsActivity by the membership tile.
     */
    private final String MEMBERSHIP_SYSTEM_URL = "http://members.sports-federation.example/tur.asp";
    /**
     * Web page opened in DocumentDetailsActivity by the info desk tile.
     */
    private final String INFO_DESK_URL = "http://desk.sports-federation.example/info_desk.html";
    /**
     * Set only by showCountdown and dismissed by its close button or by onDestroy.
     */
    Dialog dialog;
    /**
     * Seconds left until the countdown's target time; negative if that time has already passed.
     */
    long timeLeft = 0;
    /**
     * Non-null only after showCountdown has run, which onDestroy relies on.
     */
    CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting_menu);

        // Get tracker.
        Tracker t = ((KarateApplication) getApplication()).getTracker(
                KarateApplication.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("Ana Menü Ekranı");
        t.send(new HitBuilders.AppViewBuilder().build());

        // Both extras default to -1, so a normal launch matches no branch and goes straight to the
        // countdown check.
        int contentType = getIntent().getIntExtra("content_type",-1);
        int contentId = getIntent().getIntExtra("content_id",-1);
        Log.d("CONTENT_TYPE",String.valueOf(contentType));
        if (contentType==0){
            CustomAlertDialog.showMessage(this,getIntent().getStringExtra("message"));
            // Dropping the extra means later reads of this Intent no longer find the message.
            getIntent().removeExtra("message");
        }else if (contentType==1){
            // Only queues a request; the details screen opens later from its callback.
            startNewsDetails(contentId);
            getIntent().removeExtra("content_type");
            getIntent().removeExtra("content_id");
        }else if (contentType==2){
            startAnnouncementDetails(contentId);
            getIntent().removeExtra("content_type");
            getIntent().removeExtra("content_id");
        }

        // Runs on every launch, whatever content the Intent carried.
        checkForCountdown();

    }


    /**
     * Fetches the settings list and opens the countdown dialog only when the chosen entry's
     * SettingStatus is the string "1". Any missing key, or fewer than eight entries, throws
     * JSONException, which is printed, so no dialog appears. Network errors are ignored, with no
     * message to the user.
     */
    void checkForCountdown(){
        JsonObjectRequest getRequestSettings = new JsonObjectRequest(Request.Method.GET, Utils.BASE_URL + "GetSettings", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.has("results")){

                    try {
                        // The countdown setting is the eighth entry of the settings list
                        JSONObject res = response.getJSONArray("results").getJSONObject(7);

                        if (res.getString("SettingStatus").equals("1")){
                            showCountdown(res.getString("SettingDate"),
                                    res.getString("SettingTitle"),
                                    res.getString("SettingDescription"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Volley's response cache is skipped, so each call reads the current setting from the
        // server.
        getRequestSettings.setShouldCache(false);

        KarateApplication.getInstance().addToRequestQueue(getRequestSettings);
    }

    /**
     * Builds the dialog from dialog_countdown, shows it, then starts a timer that updates the
     * clock text once per second. date must be a decimal number of seconds, or Long.valueOf throws
     * NumberFormatException. Example: date "1000" when the clock reads 400 s gives timeLeft 600,
     * so the timer runs for 600000 ms.
     */
    void showCountdown(String date,String title,String desc){
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_countdown);
        dialog.setTitle(title);

        // date is a Unix timestamp in seconds
        timeLeft = Long.valueOf(date) - System.currentTimeMillis()/1000;

        TextView countDownDetails = (TextView) dialog.findViewById(R.id.countdown_text);
        // Final so the anonymous timer callbacks can update it.
        final TextView countDownTime = (TextView) dialog.findViewById(R.id.clock_text);

        countDownDetails.setText(desc);

        Button dialogCloseButton = (Button) dialog.findViewById(R.id.close_button);

        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the dialog leaves the timer running until onDestroy cancels it.
                dialog.dismiss();
            }
        });

        dialog.show();

        // Whole seconds are turned into milliseconds for CountDownTimer. If timeLeft is zero or
        // negative, the timer goes straight to onFinish.
        countDownTimer = new CountDownTimer(timeLeft * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {


                // Worked example: 90061000 ms gives 90061 s, so day 1 (86400 s), hour 3661/3600 =
                // 1, minute 61/60 = 1 and second 1.
                long seconds = millisUntilFinished/1000;

                long day = seconds/86400;
                long hour = (seconds % 86400)/3600;
                long minute = (seconds %3600)/60;
                long second = seconds % 60;

                countDownTime.setText(day + " GÜN " + hour + " SAAT " + minute + " DAKİKA " + second + " SANİYE");
            }
            @Override
            public void onFinish() {
                // Final text shown once the target time is reached.
                countDownTime.setText("Başlıyor!!!");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The countdown and its dialog end with the screen.
        if (countDownTimer != null) {
            // A non-null timer means showCountdown ran, and that method assigns dialog before
            // creating the timer, so dialog is non-null here.
            countDownTimer.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Fetches the announcement with this id and starts AnnouncementDetailsActivity with its title,
     * content, spot and share link as extras. If any field is missing, the error is printed and
     * nothing opens. A failed request shows the server connection error message through the
     * inherited showMessage.
     */
    public void startAnnouncementDetails(int id){
        JsonObjectRequest getRequestAnnouncement = new JsonObjectRequest(Request.Method.GET, Utils.BASE_URL + "GetAnnouncementDetail/" + id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.has("results")){

                    try {
                        // Each extra re-reads the "results" object from the response.
                        Intent intent = new Intent(StartingMenuActivity.this,AnnouncementDetailsActivity.class);
                        intent.putExtra("announcementTitle", response.getJSONObject("results").getString("NoticeTitle"));
                        intent.putExtra("announcementContent", response.getJSONObject("results").getString("NoticeContent"));
                        intent.putExtra("announcementSpot", response.getJSONObject("results").getString("NoticeSpot"));
                        intent.putExtra("share_link", response.getJSONObject("results").getString("ShareLink"));
                        startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showMessage(resources.getString(R.string.server_connection_error));
            }
        });

        getRequestAnnouncement.setShouldCache(false);

        KarateApplication.getInstance().addToRequestQueue(getRequestAnnouncement);
    }

    /**
     * Fetches the news item with this id from the "tr" path and opens NewsDetailActivity with its
     * fields. A missing key stops the intent before startActivity, and a network failure shows the
     * connection error message.
     */
    public void startNewsDetails(int id){
        JsonObjectRequest getRequestNews = new JsonObjectRequest(Request.Method.GET, Utils.BASE_URL + "GetNewsDetail/tr/" + id , null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.has("results")){

                    try {

                        String newsTitle = response.getJSONObject("results").getString("NewsTitle");
                        String newsDesc = response.getJSONObject("results").getString("NewsContent");
                        // The response holds an image path, which is appended to the image host to
                        // form a full URL.
                        String newsUrl = Utils.IMAGE_BASE_URL + response.getJSONObject("results").getString("NewsImage");
                        String newsDate = response.getJSONObject("results").getString("NewsDate");
                        String shareUrl = response.getJSONObject("results").getString("ShareLink");

                        Intent intent = new Intent(StartingMenuActivity.this,NewsDetailActivity.class);
                        intent.putExtra("newsTitle",newsTitle);
                        // The NewsSpot field is passed under the "newsSummary" key.
                        intent.putExtra("newsSummary",response.getJSONObject("results").getString("NewsSpot"));
                        intent.putExtra("newsDesc",newsDesc);
                        intent.putExtra("newsUrl",newsUrl);
                        intent.putExtra("newsDate",newsDate);
                        intent.putExtra("share_url",shareUrl);
                        startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showMessage(resources.getString(R.string.server_connection_error));
            }
        });

        getRequestNews.setShouldCache(false);

        KarateApplication.getInstance().addToRequestQueue(getRequestNews);
    }


    /**
     * Shared click handler for every menu tile; it picks the destination by view id. Tiles for web
     * pages pass "title" and "link" extras, and PDF tiles pass a file name in "file". Ids with no
     * case are ignored.
     */
    public void startingScreenItemOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.pnl_starting_news:
                startActivity(new Intent(StartingMenuActivity.this, NewsActivity.class)); break;
            case R.id.pnl_starting_announcements:
                startActivity(new Intent(StartingMenuActivity.this, AnnouncementsActivity.class)); break;
            case R.id.pnl_starting_membership:
                Intent membershipIntent = new Intent(StartingMenuActivity.this, DocumentDetailsActivity.class);
                membershipIntent.putExtra("title", resources.getString(R.string.txt_drawer_membership));
                membershipIntent.putExtra("link", MEMBERSHIP_SYSTEM_URL);
                startActivity(membershipIntent); break;
            case R.id.pnl_starting_karate:
                Intent karateIntent = new Intent(StartingMenuActivity.this, PDFActivity.class);
                karateIntent.putExtra("file", "Karate_Teknikler.pdf");
                startActivity(karateIntent); break;
            case R.id.pnl_starting_referee:
                Intent refereeIntent = new Intent(StartingMenuActivity.this, PDFActivity.class);
                refereeIntent.putExtra("file", "Hakem_Jestleri.pdf");
                startActivity(refereeIntent); break;
            case R.id.pnl_starting_institutional:
                startActivity(new Intent(StartingMenuActivity.this, InstitutionalActivity.class)); break;
            case R.id.pnl_starting_communication:
                startActivity(new Intent(StartingMenuActivity.this, ContactUsActivity.class)); break;
            case R.id.pnl_starting_gallery:
                startActivity(new Intent(StartingMenuActivity.this, PhotoGalleryActivity.class)); break;
            case R.id.pnl_starting_results:
                startActivity(new Intent(StartingMenuActivity.this, ResultsActivity.class)); break;
            // Same ResultsActivity as the plain results tile, but opened with a title and link for
            // the world ranking page.
            case R.id.pnl_starting_WKF:
                Intent wkfIntent = new Intent(StartingMenuActivity.this, ResultsActivity.class);
                wkfIntent.putExtra("title", "WKF Dünya Sıralaması");
                wkfIntent.putExtra("link", "http://setopen.sportdata.org/wkfranking/ranking_main_country.php");
                startActivity(wkfIntent); break;
            case R.id.pnl_starting_calendar:
                startActivity(new Intent(StartingMenuActivity.this, CalendarActivity.class)); break;
            case R.id.pnl_starting_sponsors:
                startActivity(new Intent(StartingMenuActivity.this, SponsorsActivity.class)); break;
            case R.id.pnl_starting_magazines:
                startActivity(new Intent(StartingMenuActivity.this, TKFMagazineActivity.class)); break;
            case R.id.pnl_starting_info_desk:
                Intent infoDeskIntent = new Intent(StartingMenuActivity.this, DocumentDetailsActivity.class);
                infoDeskIntent.putExtra("title", resources.getString(R.string.txt_drawer_info_desk));
                infoDeskIntent.putExtra("link", INFO_DESK_URL);
                startActivity(infoDeskIntent); break;
            case R.id.pnl_starting_documents:
                startActivity(new Intent(StartingMenuActivity.this, DocumentActivity.class)); break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * Takes a View so it fits the click handler signature; the view itself is not used.
     */
    public void goToSettings(View v){
        startActivity(new Intent(StartingMenuActivity.this, SettingsActivity.class));
    }

}

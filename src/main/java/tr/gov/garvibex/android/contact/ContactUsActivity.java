/*
 * Shows the contact screen and turns each tapped panel or icon into an action: copying postal or
 * bank text to the clipboard, opening a call dialog, showing a map location, offering an email
 * chooser, or opening social-media and related web pages. A single handler,
 * contactUsClickListener, switches on the tapped view's id and calls a small helper for each case.
 * The Twitter, Instagram and YouTube helpers return an intent for the handler to start, checking
 * through the package manager whether the app is installed and otherwise using the web page. Each
 * onCreate also reports one screen view to the analytics tracker.
 */
package tr.gov.garvibex.android.contact;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.KarateApplication;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.dialog.CallDialog;

public class ContactUsActivity extends BaseActivity {

    /**
     * Holds the most recently created call dialog; each phone tap replaces it with a new instance.
     */
    CallDialog callDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setActionBarNavUp(resources.getString(R.string.txt_drawer_contact_us));
        setContentView(R.layout.activity_contact_us);

        // The cast requires the application object to be a KarateApplication, or it throws
        // ClassCastException.
        Tracker t = ((KarateApplication) getApplication()).getTracker(KarateApplication.TrackerName.APP_TRACKER);
        t.setScreenName("İletişim Ekranı");
        t.send(new HitBuilders.AppViewBuilder().build());

    }

    /**
     * @param view
     * @description : Activity on click listener
     */
    public void contactUsClickListener(View view) {

        // Ids that no case lists reach the default branch and do nothing.
        switch (view.getId()) {

            case R.id.pnl_contact_us_cheque:
                copyChosenInfoText("TKF " + resources.getString(R.string.txt_communication_zip_code));
                break;

            case R.id.pnl_contactus_bank_account:
                String configuredString = "TKF " + resources.getString(R.string.txt_communication_bank_branch_name);
                // Copies two lines, the "TKF "-prefixed branch name and then the IBAN string,
                // joined by a newline.
                copyChosenInfoText(configuredString + "\n" + resources.getString(R.string.txt_communicaiton_account_iban));
                break;

            case R.id.pnl_contactus_phone:

                callDialog = new CallDialog(this);
                callDialog.show();
                // The flags are set after show(), so the Back key dismisses the dialog but a touch
                // outside it does not.
                callDialog.setCancelable(true);
                callDialog.setCanceledOnTouchOutside(false);

                break;

            case R.id.pnl_contactus_address:
                // The coordinates stay strings and are pasted directly into the geo URI that
                // startDrawRoute builds.
                startDrawRoute("39.942116", "32.855459");
                break;

            case R.id.pnl_contactus_email:
                mailToTKF();
                break;

            case R.id.img_contact_us_facebook:
                // Unlike the Twitter, Instagram and YouTube cases, this helper starts its activity
                // itself and returns nothing.
                getOpenFacebookIntent();
                break;

            case R.id.img_contact_us_twitter:
                startActivity(getOpenTwitterIntent(this));
                break;

            case R.id.img_contact_us_instagram:
                startActivity(getOpenInstagramIntent(this));
                break;

            case R.id.img_contact_us_youtube:
                startActivity(getOpenYoutubeIntent(this));
                break;

            case R.id.btn_contact_us_connection_1:
                openConnectionsWebPage("http://gsb.gov.tr/");
                break;

            case R.id.btn_contact_us_connection_2:
                openConnectionsWebPage("http://sgm.gsb.gov.tr/");
                break;

            case R.id.btn_contact_us_connection_3:
                openConnectionsWebPage("http://wkf.net/");
                break;

            case R.id.btn_contact_us_connection_4:
                openConnectionsWebPage("http://europeankaratefederation.net/");
                break;

            default:
                break;

        }

    }

    /**
     * Open the facebook page.
     */
    protected void getOpenFacebookIntent() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/Karateturk")));
    }


    /**
     * Open the twitter page.
     *
     * @return The intent
     */
    public Intent getOpenTwitterIntent(Context context) {
        Intent tweetIntent = null;
        try {
            // getPackageInfo throws NameNotFoundException when the Twitter app is absent; because
            // the catch takes any Exception, every failure here falls back to the web profile URL.
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            tweetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=575260643"));
        } catch (Exception e) {
            tweetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/Karateturk"));

        }
        return tweetIntent;
    }

    /**
     * Check if package defined in "packageName" is installed.
     *
     * @param packageName    Package to check
     * @param packageManager The package manager
     * @return true if the package is installed, false otherwise
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flags of 0 ask only whether the package exists; any NameNotFoundException becomes
            // false.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Open the instagram page.
     *
     * @return The intent
     */
    public Intent getOpenInstagramIntent(Context context) {
        try {
            // The "_u" path, combined with setPackage, directs the intent to the Instagram app;
            // that intent is returned only when the package is installed, and otherwise the plain
            // web profile is used.
            Uri uri = Uri.parse("http://instagram.com/_u/karate_turk");
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
            instagramIntent.setPackage("com.instagram.android");
            try {

                if (isPackageInstalled("com.instagram.android", context.getPackageManager())) {
                    return instagramIntent;
                } else {
                    return new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/karate_turk"));
                }
            } catch (ActivityNotFoundException e) {
                return new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/karate_turk"));
            }
        } catch (ActivityNotFoundException e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/karate_turk/"));
        }

    }


    /**
     * Open the youtube page.
     *
     * @return The intent
     */
    public Intent getOpenYoutubeIntent(Context context) {
        Intent intent = null;
        try {
            context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youtube://user/KarateFed"));
            intent.setData(Uri.parse("https://www.youtube.com/user/KarateFed"));

        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/KarateFed"));
        }
        return intent;
    }


    /**
     * Copy chosen info text
     *
     * @param textToCopy
     */
    private void copyChosenInfoText(String textToCopy) {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // setText puts the string on the clipboard as plain text; the toast then confirms the
        // copy.
        clipboard.setText(textToCopy);
        showToastMessage(resources.getString(R.string.txt_communication_chosen_text_copy_info));
    }

    /**
     * Open activity map (start draw route)
     *
     * @param latitude
     * @param longitude
     */
    private void startDrawRoute(String latitude, String longitude) {
        // The string has no format specifiers, so format returns it unchanged; for the address
        // panel it is "geo:0,0?q=39.942116,32.855459", which asks a map app to mark that point.
        String format = String.format(new Locale("tr"), "geo:0,0?q=" + latitude + "," + longitude);

        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(format)));
    }

    /**
     * Sending an email to TKF.
     */
    public void mailToTKF() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email; EXTRA_EMAIL has to
        // be a String array, even for one recipient.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{resources.getString(R.string.mail_to)});
        try {
            // If starting the chooser throws, the catch shows a "no mail app" message instead of
            // leaving the exception uncaught.
            startActivity(Intent.createChooser(intent, "Mail gönder"));
        } catch (Exception ex) {
            showMessage("Cihazınızda mail uygulaması bulunamadı.");
        }
    }

    /**
     * @param link
     * @description : Connections web page opening
     */
    private void openConnectionsWebPage(String link) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link is opened exactly as given, with no check that an app can handle it.
        intent.setData(Uri.parse(link));
        startActivity(intent);

    }

}

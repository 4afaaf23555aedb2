/*
 * Shows one magazine as a PDF, downloading it first if no ActiveAndroid record says it was saved
 * before. When a record exists, the file at a path derived from the magazine id under external
 * storage is loaded into a PDFView. When no record exists and the device is online, an AsyncTask
 * writes the file to that path, saves the record and then shows it. Meanwhile a connectivity
 * receiver can abort the transfer through the shared stopDownload flag. Every failure path shows
 * an alert whose handler finishes the activity, and a missing file also deletes its record so the
 * next visit downloads again.
 */
package tr.gov.garvibex.android.magazine;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.joanzapata.pdfview.PDFView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import tr.gov.garvibex.android.BaseActivity;
import tr.gov.garvibex.android.KarateApplication;
import tr.gov.garvibex.android.R;
import tr.gov.garvibex.android.dialog.CustomAlertDialog;
import tr.gov.garvibex.android.model.MagazineDownload;

public class TKFMagazineDetailsActtivity extends BaseActivity {

    /**
     * The id and relative file path come from the intent extras that
     * MagazineHorizontalListImagesAdapter puts in.
     */
    private  String magazinesObjectId;
    private  String magazinesObjectFile;

    private ProgressDialog pDialog;

    ConnectivityManager connectivityManager;

    private NetworkChangeReceiver networkChangeReceiver;
    DownloadFileFromURL downloadFileFromURLAsync;
    /**
     * Written by the receiver on the main thread and read between chunks by the download's
     * background loop.
     */
    private boolean stopDownload;

    // Progress dialog type
    private final int progress_bar_type = 0;

    /**
     * Holds only the host until onCreate appends the magazine's relative path once.
     */
    private String file_url = "https://magazine-host.example";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tkfmagazine_details_acttivity);

        // obtain the shared Tracker instance.
        KarateApplication application = (KarateApplication) getApplication();
        Tracker mTracker = application.getTracker(KarateApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("E-Dergi Detay Ekranı");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        //Set toolbar
        setActionBarNavUp(resources.getString(R.string.txt_drawer_magazine));

        // get string from intent
        final Bundle extras = getIntent().getExtras();
        magazinesObjectId = extras.getString("magazine_id");
        magazinesObjectFile = extras.getString("magazine_file");



        // A record is saved only after a download finishes without error, so its presence means
        // the file was fully written at some point.
        List<MagazineDownload> downloads = this.checkDatabase();

        // Check file in database
        if(downloads.size()<1)
        {

            if (cd.isConnectingToInternet()) {


                networkChangeReceiver = new NetworkChangeReceiver();
                // The receiver is registered before the download starts, so a connection lost
                // mid-transfer is caught. It exists only in this branch, which is why onStop
                // checks for null.
                registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


                // The receiver reads this manager. Broadcasts are delivered on the main thread
                // after onCreate returns, so it is assigned by then.
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                // append file name to root url
                file_url = file_url + magazinesObjectFile;

                stopDownload = false;
                // start download
                downloadFileFromURLAsync = new DownloadFileFromURL();
                downloadFileFromURLAsync.execute(file_url);
            } else {
                CustomAlertDialog.showMessage(this, resources.getString(R.string.AlertDialog_INFO_TITLE), resources.getString(R.string.txt_connection_error_for_magazine_download), false, resources.getString(R.string.AlertDialog_OKButton), noConnectionClickHandler);
            }

        }
        else
        {
            // Show PDFView
            showTkfMagazine(downloads.get(0).magazineId);
        }
    }


    // Closes the activity once the alert dialog is confirmed.
    private Handler noConnectionClickHandler = new Handler() {
        /*
         * handleMessage() defines the operations to perform when the Handler
         * receives a new Message to process.
         */
        @Override
        public void handleMessage(Message inputMessage) {
            finish();
        }
    };

    /**
     * Any query failure yields an empty list, which the caller treats as "not downloaded" and so
     * starts a fresh download.
     */
    private List<MagazineDownload> checkDatabase(){
        List<MagazineDownload>  lst = new ArrayList<MagazineDownload>();
        try{
            lst = new Select().all().from(MagazineDownload.class).where("magazineId = ?", magazinesObjectId).execute();
            return  lst;
        }catch (Exception e){
        }
        return lst;
    }

    /**
     * Builds the one path shared by the download and the viewer. Canonicalising rejects ids that
     * escape baseDir. For example, id "5/../../x" resolves to the parent of baseDir and throws.
     * The trailing separator stops a sibling directory whose name merely starts with the base name
     * from passing the prefix test.
     */
    private static File magazineFile(File baseDir, String magazineId) throws IOException {
        File file = new File(baseDir, "tkf_magazine_" + magazineId);
        String basePath = baseDir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid magazine id: " + magazineId);
        }
        return file;
    }

    private void showTkfMagazine(String magazineId){
        File pdfFile = null;
        try {
            // A rejected id leaves pdfFile null and falls into the missing-file branch below.
            pdfFile = magazineFile(Environment.getExternalStorageDirectory(), magazineId);
        } catch (IOException e) {
        }
        if(pdfFile != null && pdfFile.exists()) {
            PDFView pdfView = (PDFView)findViewById(R.id.pdfView);
            pdfView.fromFile(pdfFile).load();
        }
        else{

            // The file was removed outside the app, so the stale record is deleted and the next
            // open downloads it again.
            new Delete().from(MagazineDownload.class).where("magazineId = ?", magazinesObjectId).execute();

            CustomAlertDialog.showMessage(this,
                    resources.getString(R.string.AlertDialog_INFO_TITLE),
                    resources.getString(R.string.txt_deleted_assets_error),
                    false,
                    resources.getString(R.string.AlertDialog_OKButton),
                    noConnectionClickHandler);


        }
    }
    @Override
    protected void onStop() {
        if (networkChangeReceiver != null) {

            try {
                // unregisterReceiver throws if the receiver is no longer registered, for example
                // on a second onStop, so the exception is caught.
                unregisterReceiver(networkChangeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onStop();
    }
    /*
     * downloads the magazine file while showing a progress dialog
     */
    class DownloadFileFromURL extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            pDialog = ProgressDialog.show(TKFMagazineDetailsActtivity.this, null, "Dergi indiriliyor. Lütfen bekleyiniz...", true);
            pDialog.setCanceledOnTouchOutside(false);
            // Non-cancelable so the user cannot dismiss it. The receiver uses the dialog's
            // visibility to tell that a download is in progress.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                connection.getContentLength();

                input = new BufferedInputStream(url.openStream(),
                        8192);
                // Uses the same path showTkfMagazine reads. An invalid id throws here, and the
                // exception is returned as the error text.
                output = new FileOutputStream(magazineFile(Environment.getExternalStorageDirectory(), magazinesObjectId));

                byte data[] = new byte[1024];

                // Reads 1 KB at a time and checks the flag between chunks. A stop therefore takes
                // effect after at most one more read, leaving what was written so far.
                while ((count = input.read(data)) != -1) {
                    if(stopDownload)
                        return null;
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();

            } catch (Exception e) {
                // Any non-null return means failure to onPostExecute. The exception text itself is
                // not shown to the user.
                return e.toString();
            } finally {
                // Closing again after the closes above does nothing.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * @param error null when the whole file arrived, else what stopped the download
         */
        @Override
        protected void onPostExecute(String error) {
            // No record is saved on failure, so reopening the magazine retries the download.
            if (error != null) {
                pDialog.dismiss();
                CustomAlertDialog.showMessage(TKFMagazineDetailsActtivity.this, resources.getString(R.string.AlertDialog_INFO_TITLE), resources.getString(R.string.server_connection_error), false, resources.getString(R.string.AlertDialog_OKButton), noConnectionClickHandler);
                return;
            }
            // Save to db
            MagazineDownload mDownload = new MagazineDownload( magazinesObjectId, magazinesObjectFile);
            mDownload.save();

            // Show PDFView
            showTkfMagazine(magazinesObjectId);

            // Dismissed only after the PDF load has been started.
            pDialog.dismiss();

        }

    }


    /*
   * Internet connection check
   */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            boolean isDeviceConnectedToInternet = activeNetInfo != null
                    && activeNetInfo.isConnectedOrConnecting();

            // Acts only while the download dialog is visible. Connectivity changes before or after
            // a download are ignored.
            if (!isDeviceConnectedToInternet) {

                // If progress dialog showing at the screen, we will close it.
                if (pDialog != null && pDialog.isShowing()) {
                    stopDownload = true;
                    // send stop download signal
                    if (downloadFileFromURLAsync != null && downloadFileFromURLAsync.getStatus() == AsyncTask.Status.RUNNING) {
                        // After cancel, AsyncTask skips onPostExecute, so no record is saved for
                        // the interrupted file. The flag also stops the read loop even if the
                        // thread ignores the interrupt.
                        downloadFileFromURLAsync.cancel(true);
                    }
                    // close progress dialog
                    pDialog.dismiss();

                    // show message
                    showToastMessage(resources.getString(R.string.internet_error_message));

                    // close activity
                    finish();
                }
            }
        }

    }
}

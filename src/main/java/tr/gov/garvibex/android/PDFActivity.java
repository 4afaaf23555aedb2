/*
 * Shows a PDF bundled in the app's assets and can copy it to external storage. onCreate reads the
 * asset name from the "file" extra into fname, which the viewer loads and which savePdf later
 * reuses as both source asset and output file name. saveFile saves at once when both storage
 * permissions are held. Otherwise it requests them, and the save resumes in
 * onRequestPermissionsResult on a grant. savePdf opens the asset, createFileFromInputStream copies
 * it, and a toast reports whether a file came back.
 */
package tr.gov.garvibex.android;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.joanzapata.pdfview.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFActivity extends AppCompatActivity {

    public String fname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        fname = bundle.getString("file");
        PDFView pdfView = (PDFView) findViewById(R.id.pdfReaderView);
        pdfView.fromAsset(fname).load();

    }

    private boolean checkPermission() {

        // The single-type import of android.Manifest takes precedence over this package's own
        // Manifest class, so these are the platform permission names.
        int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        // True only when both are granted; one without the other leads to a request for both.
        return writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED;
    }

    private static final int PERMISSION_REQUEST_CODE = 200;

    private void requestPermission() {

        // Write comes first and read second; onRequestPermissionsResult reads grantResults in that
        // order.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    public void saveFile(View view) {
        if (checkPermission()) {
            savePdf();
        } else {
            requestPermission();
        }
    }

    private File createFileFromInputStream(InputStream inputStream) {

        OutputStream outputStream = null;
        try {
            // The copy goes to the root of external storage under the asset's name, and
            // FileOutputStream replaces any file already there.
            File f = new File(Environment.getExternalStorageDirectory().toString(), fname);
            outputStream = new FileOutputStream(f);
            byte buffer[] = new byte[1024];
            int length = 0;

            // read returns -1 at end of stream, which ends the loop. Each pass writes only the
            // bytes just read; for example, a 2500-byte asset is written as 1024, 1024 and 452.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.close();
            inputStream.close();
            return f;

        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                inputStream.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
        // null signals failure. The caller shows the saved toast for a file, the failed toast for null.
        return null;
    }

    void savePdf() {

        AssetManager assetManager = getAssets();

        InputStream inputStream = null;

        try {
            inputStream = assetManager.open(fname);

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (createFileFromInputStream(inputStream) != null) {
            Toast.makeText(this, "Dosya Kaydedildi", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Dosya Kaydedilemedi", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:

                // The result arrays are empty when the request is interrupted, and then nothing is
                // saved.
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (writeAccepted && readAccepted) {
                        savePdf();
                    } else {
                        // shouldShowRequestPermissionRationale exists on Activity only from API
                        // 23. When it returns false after a denial, no dialog appears and no save
                        // happens.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //For >=23 API
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("İzne ihtiyacımız var.", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //For >=23 API
                                            // The answer to this repeat request arrives back in
                                            // this same method.
                                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                                        }
                                    }
                                });
                                return;
                            }

                        }

                    }
                }
        }

    }

    /**
     * Cancel has no listener, so it only dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(PDFActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}

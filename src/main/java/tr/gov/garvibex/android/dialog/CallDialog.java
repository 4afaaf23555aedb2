/*
 * Shows the phone number from its layout in a titled dialog. Tapping the number hands the dialer a
 * tel: URI built from the shown text and closes the dialog.
 */
package tr.gov.garvibex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import tr.gov.garvibex.android.R;

/**
 * Federasyonun telefon numarasını gösterir; numaraya dokunmak telefon uygulamasını açar.
 */
public class CallDialog extends Dialog {

    public CallDialog(final Context context) {
        super(context);
        setTitle(R.string.txt_drawer_contact_us);
        setContentView(R.layout.dialog_call);

        final TextView txtPhone = (TextView) findViewById(R.id.txt_call_dialog_phone);
        txtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the view at tap time, so the URI carries exactly the
                // displayed text, spaces included.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + txtPhone.getText())));
                dismiss();
            }
        });
    }
}

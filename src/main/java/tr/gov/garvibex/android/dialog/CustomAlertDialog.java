/*
 * Builds and shows an AlertDialog through six static showMessage overloads, each filling in
 * defaults and forwarding until the eleven-argument version does the work. A tapped button is
 * reported by sending an empty message (what = 0) to the Handler the caller passed for that
 * button, so a caller tells buttons apart by the Handler it supplied. The title and the positive
 * button text fall back to app string resources when null.
 */
package tr.gov.garvibex.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import tr.gov.garvibex.android.R;

public class CustomAlertDialog
{
    public static void showMessage(Context context, String message)
    {
        // Defaults: no title (replaced by the app name), cancelable, default OK text, no negative
        // button and no handlers.
        showMessage(context, null, message, true, null, null, null, null);
    }

    public static void showMessage(Context context, String message, int whichColor)
    {
        showMessage(context, null, message, true, null, null, null, null, whichColor);
    }

    public static void showMessage(Context context, String title, String message, boolean cancelable, String positiveButtonText, Handler positiveButtonHandler)
    {
        showMessage(context, title, message, cancelable, positiveButtonText, null, positiveButtonHandler, null);
    }

    public static void showMessage(Context context, String title, String message, boolean cancelable, String positiveButtonText, String negativeButtonText, Handler positiveButtonHandler, Handler negativeButtonHandler)
    {
        // whichColor defaults to 0 when the caller does not pass one.
        showMessage(context, title, message, cancelable, positiveButtonText, negativeButtonText, positiveButtonHandler, negativeButtonHandler, 0);
    }

    public static void showMessage(Context context, String title, String message, boolean cancelable, String positiveButtonText, String negativeButtonText, Handler positiveButtonHandler, Handler negativeButtonHandler, int whichColor)
    {
        showMessage(context, title, message, cancelable, positiveButtonText, negativeButtonText,
                positiveButtonHandler, negativeButtonHandler, whichColor, null, null);
    }

    /**
     * A null title, positive text, negative text or any null handler is accepted; the neutral
     * button appears only when neutralButtonText is non-null.
     */
    public static void showMessage(Context context, String title, String message, boolean cancelable, String positiveButtonText,
                                   String negativeButtonText, Handler positiveButtonHandler, Handler negativeButtonHandler, int whichColor,
                                   String neutralButtonText, Handler neutralButtonHandler)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setCancelable(cancelable);

        // A null title is replaced by the app name, so the dialog always has a title.
        if (title == null)
            builder.setTitle(context.getResources().getString(R.string.app_name));
        else
            builder.setTitle(title);

        builder.setMessage(message);

        // A positive button is always added; null text becomes the localized OK string.
        if(positiveButtonText == null)
        {
            positiveButtonText = context.getResources().getString(R.string.AlertDialog_OKButton);
        }

        // The anonymous listeners capture the handler parameters, so those parameters must stay
        // effectively final; a tap with a null handler just dismisses the dialog.
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                if (positiveButtonHandler != null)
                {
                    positiveButtonHandler.sendEmptyMessage(0);
                }
            }
        });

        // The negative button is added only when its text is non-null; a negative handler passed
        // without text is never used.
        if(negativeButtonText != null)
        {
            builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    if (negativeButtonHandler != null)
                    {
                        negativeButtonHandler.sendEmptyMessage(0);
                    }
                }
            });
        }

        if(neutralButtonText != null)
        {
            builder.setNeutralButton(neutralButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    if (neutralButtonHandler != null)
                    {
                        neutralButtonHandler.sendEmptyMessage(0);
                    }
                }
            });
        }

        // builder.show() creates and displays the dialog; getButton is called only after this,
        // because the dialog's buttons exist only once it has been created.
        final AlertDialog dialog = builder.show();

        // Each of the three buttons gets the same clickable background drawable.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(
                R.drawable.clickable_item_bg);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundResource(
                R.drawable.clickable_item_bg);

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setBackgroundResource(
                R.drawable.clickable_item_bg);
    }
}

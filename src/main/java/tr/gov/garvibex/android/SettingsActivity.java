/*
 * Lets the user switch push notifications on or off through a toggle backed by the "push_disabled"
 * preference that PushNotification checks.
 */
package tr.gov.garvibex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarNavUp("Ayarlar");
        setContentView(R.layout.activity_settings);

        SharedPreferences prefs = context.getSharedPreferences("TKF", Context.MODE_PRIVATE);
        Boolean isDisabled = prefs.getBoolean("push_disabled", false);
        ToggleButton displayButton = (ToggleButton) findViewById(R.id.toggleButton);

        // The stored flag means disabled, so the toggle shows its inverse: checked means enabled.
        displayButton.setChecked(!isDisabled);

    }

    public void changeStatus(View view) {
        SharedPreferences.Editor editor = context.getSharedPreferences("TKF", Context.MODE_PRIVATE).edit();
        // Saves the inverse of the new toggle state; commit writes it synchronously before
        // returning.
        editor.putBoolean("push_disabled", !((ToggleButton) view).isChecked());
        editor.commit();

    }

}

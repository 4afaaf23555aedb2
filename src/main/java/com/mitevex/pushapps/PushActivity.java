/*
 * Opens whatever a tap on a custom notification points to. The intent action says whether the main
 * area or a numbered button was tapped, and the template JSON extra supplies the address for that
 * area. The activity opens that address with a view intent, or the app's own launch screen when no
 * address is found, and then finishes at once.
 */
package com.mitevex.pushapps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mitevex.pushapps.customnotifications.CustomNotificationBuilder;
import com.mitevex.pushapps.customnotifications.CustomNotificationButtonClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened by a tap on a custom notification: opens the action of the tapped area, or the app where
 * it has none, and finishes.
 */
public class PushActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String action = getIntent().getAction();
		// Button actions are this prefix plus the button's index, so an action ending in
		// "_ButtonClick_2" selects index 2.
		String buttonPrefix = CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick + "_";
		String data = getIntent().getStringExtra(CustomNotificationBuilder.TEMPLATE);
		String url = null;
		try {
			// A missing extra parses as an empty object, so every lookup below ends empty and the
			// app itself is opened.
			JSONObject template = new JSONObject(data == null ? "{}" : data);
			if (CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick.equals(action)) {
				url = template.optString(CustomNotificationBuilder.MAIN_ACTION);
			} else if (action != null && action.startsWith(buttonPrefix)) {
				int index = Integer.parseInt(action.substring(buttonPrefix.length()));
				url = template.getJSONArray(CustomNotificationBuilder.BUTTONS).getJSONObject(index)
						.optString(CustomNotificationBuilder.BUTTON_ACTION);
			}
		} catch (JSONException e) {
			// A missing buttons array or an index past its end lands here, and the tap falls back
			// to the app's launch screen.
			url = null;
		}
		// Covers both null (unknown action or failed lookup) and "" (optString on a missing key).
		if (TextUtils.isEmpty(url)) {
			startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		finish();
	}
}

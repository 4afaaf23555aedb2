/*
 * Wraps the app's private preference file. getInstance builds a new wrapper on every call, and
 * each setter commits at once, writing the file before it returns.
 */
package tr.gov.garvibex.android.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Uygulamanın "TKF" tercih dosyasına yazan yardımcı sınıf.
 */
public class SharedPreference {

	private SharedPreferences preferences;

	private SharedPreference(Context context) {
		preferences = context.getSharedPreferences("TKF", Context.MODE_PRIVATE);
	}

	public static SharedPreference getInstance(Context context) {
		return new SharedPreference(context);
	}

	/**
	 * Anahtar hiç yazılmadıysa true.
	 */
	public boolean getIsFirstTime(String key) {
		// The default of true means a key never written reads as a first visit;
		// setIsFirstTime(key, false) turns it off.
		return preferences.getBoolean(key, true);
	}

	public void setIsFirstTime(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void setStringValue(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}

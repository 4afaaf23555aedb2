package tr.gov.garvibex.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import tr.gov.garvibex.android.dialog.CustomAlertDialog;
import tr.gov.garvibex.android.model.SharedPreference;

/**
 * Splash activity.
 */
public class KarateSplashActivity extends BaseActivity {

	/**
	 * Splash Kaç ms sonra bitsin
	 */
	private static final int SPLASH_TIME_OUT = 2000;

	/**
	 * Uygulamanın ilk defa yüklenmiş olma durumunu tespit etmek.
	 */
	private SharedPreference preference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_example_layout);

		/**
		 * Uygulamanın ilk defa yüklenmiş mi yoksa daha önceden yüklenip güncellenmiş mi onu ayırmak
		 * için kullandığımız shared preference sınıfı.
		 */
		preference = SharedPreference.getInstance(this);
		// Runs on the first launch only. It stores the default language tr_TR and then clears the
		// flag, so later launches keep the saved language.
		if (preference.getIsFirstTime("app_opened_first")) {
			preference.setStringValue("language", "tr_TR");
			preference.setIsFirstTime("app_opened_first", false);
		}

		if (cd.isConnectingToInternet()) {


			// After SPLASH_TIME_OUT (2000 ms) the menu opens. finish() keeps Back from returning
			// to the splash.
			splashHandler.postDelayed(new Runnable() {


				@Override
				public void run() {

					startActivity(new Intent(KarateSplashActivity.this, StartingMenuActivity.class));
					// close this activity
					finish();
				}


			}, SPLASH_TIME_OUT);

		} else {
			// With no connection the app goes no further. The dialog is given noConnectionHandler.
			CustomAlertDialog.showMessage(this, resources.getString(R.string.app_name), resources.getString(R.string.internet_error_message)
					, false, resources.getString(R.string.AlertDialog_OKButton), noConnectionHandler);
		}


	}

	/**
	 * Opens the menu after the splash delay; a splash closed before that removes it.
	 */
	private final Handler splashHandler = new Handler();

	@Override
	protected void onDestroy() {
		splashHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * İnternet bağlantısı yokken işlemleri gerçekleştirdiğimiz Handler.
	 */
	private Handler noConnectionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message closes the splash.
			finish();
		}
	};


}

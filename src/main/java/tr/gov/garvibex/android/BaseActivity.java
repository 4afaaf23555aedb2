package tr.gov.garvibex.android;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import tr.gov.garvibex.android.dialog.CustomAlertDialog;
import tr.gov.garvibex.android.model.ConnectionDetector;

/**
 * Uygulamamızdaki tüm activity'lere bazı özellikleri ekleyebilmek için kullanılan
 * BaseActivity sınıfı.
 */
public class BaseActivity extends AppCompatActivity {

      /**
       * The detector, resources and Gson are created in onCreate, so subclasses must call
       * super.onCreate before using them.
       */
      public ConnectionDetector cd;
      public Resources resources;
      public Gson gson;
      public static int viewCounter;

      /**
       * True from onStart or onResume until onPause. While false, showMessage and
       * showConnectionError show nothing.
       */
      public boolean isAppOpened;
      Context context;

      /**
       * Actionbar'daki geri dönme butonu için kullanıcak olan Listener.
       */
      public View.OnClickListener backListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                  onBackPressed();
            }
      };


      /**
       * Tüm activitylere eklemek için gerekli metodlar burada.
       */
      public ActionBar actionBar;

      @Override
      protected void onStart() {
            super.onStart();
            // The flag is set here and again in onResume, so dialogs show again after a pause
            // without a stop.
            isAppOpened = true;
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            resources = getResources();
            gson = new Gson();
            context = this;
            // This can be null if the theme has no action bar. setActionBar fetches it again
            // before use.
            actionBar = getSupportActionBar();
            cd = new ConnectionDetector(this);
      }

      /**
       * Actionbar'a defaultların dışında özel bir view eklemek istediğimizde kullanmamız için eklediğimiz
       * fonksiyon.
       *
       * @param resId
       */
      public void setActionBar(int resId) {
            // Fetched again so the bar in place now is used, not the one cached in onCreate.
            actionBar = getSupportActionBar();
            actionBar.show();
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setCustomView(resId);
            ((Toolbar) actionBar.getCustomView().getParent()).setContentInsetsAbsolute(0, 0);
            actionBar.setDisplayShowTitleEnabled(false);
      }

      /**
       * actionbar'a custom layout olarak koyabileceğimiz gerikt dönme butonu bulunduran layout yükleyen fonksiyon.
       *
       * @param header
       */
      public void setActionBarNavUp(String header) {
            setActionBar(R.layout.actionbar_activity_navup);
            View actionBarLayout = actionBar.getCustomView();
            ((TextView) actionBarLayout.findViewById(R.id.act_nav_header)).setText(header);
            // The back button in this layout runs onBackPressed through backListener.
            actionBarLayout.findViewById(R.id.act_nav_back).setOnClickListener(backListener);
      }

      /**
       * Tarayıcı için özel yükleyeceğimiz actionbarı yükleyen fonksiyon.
       */
      public void setActionBarBrowser() {
            // Needs a custom view that contains shareButton, set before this call.
            ImageView imageView = (ImageView) actionBar.getCustomView().findViewById(R.id.shareButton);
            imageView.setVisibility(View.VISIBLE);
      }

      /**
       * Actionbara geri dönme butonu olmadan sadece basliği olan bir layout daha var bu fonksiyonla onu da yüklüyoruz.
       *
       * @param text
       */
      public void setActionBarWithTitle(String text) {
            setActionBar(R.layout.actionbar_karate_fragment);
            TextView tv = ((TextView) actionBar.getCustomView().findViewById(R.id.txt_fragment_actionbar_title));
            tv.setText(text);
      }

      /**
       * Uyarı dialog'u göstermek için.
       *
       * @param message
       */
      public void showMessage(String message) {
            if (isAppOpened) {
                  CustomAlertDialog.showMessage(this, resources.getString(R.string.app_name), message, false, resources.getString(R.string.AlertDialog_OKButton), null);
            }
      }

      /**
       * İnternet bağlantısı uyarısı göstermek için kullandığımız fonksiyon.
       */
      public void showConnectionError() {
            if (isAppOpened) {
                  CustomAlertDialog.showMessage(this, resources.getString(R.string.internet_error_message));
            }
      }

      /**
       * Toast mesajı göstermek için kullanılan fonksiyon.
       *
       * @param text
       */
      public void showToastMessage(String text) {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
      }

      /**
       * Animasyonları göstermeyi sağlayan fonksiyon.
       */

      public void callActivityEnterAnim() {
            overridePendingTransition(R.anim.animation_open, R.anim.animation_open2);
      }

      /**
       * Animasyonları göstermeyi sağlayan fonksiyon.
       */
      public void callActivityExitAnim() {
            overridePendingTransition(R.anim.animation_leave, R.anim.animation_leave2);
      }

      @Override
      protected void onResume() {
            super.onResume();
            isAppOpened = true;
            // This shared flag is true while an activity of this app is in the foreground and
            // false after its onPause.
            KarateApplication.isActivityActive = true;
            NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Any activity coming to the foreground clears every notification this app posted,
            // including pushes.
            nMgr.cancelAll();
      }

      @Override
      protected void onDestroy() {
            // Requests that a screen tagged with itself are cancelled, so no answer reaches its
            // views after this.
            KarateApplication.getInstance().getRequestQueue().cancelAll(this);
            super.onDestroy();
      }

      @Override
      protected void onPause() {
            // Cleared before super.onPause, so no dialog is started while pausing.
            isAppOpened = false;
            super.onPause();
            KarateApplication.isActivityActive = false;
      }


}

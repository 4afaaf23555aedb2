package tr.gov.garvibex.android;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;

import tr.gov.garvibex.android.dialog.CustomAlertDialog;
import tr.gov.garvibex.android.model.ConnectionDetector;

/**
 * Uygulama içindeki tüm fragment'larda kullanacağımız bazı özellikleri eklemek için oluşturduğumuz BaseFragment
 * sınıfı.
 */
public class BaseFragment extends Fragment {

	public BaseActivity mActivity;
	public ConnectionDetector cd;
	public Resources resources;
	public ImageLoader mImageLoader;
	public Gson gson;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must extend BaseActivity, or this cast throws ClassCastException.
		mActivity = (BaseActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = this.getResources();
		gson = new Gson();
		// onAttach runs before onCreate, so mActivity is already the host here.
		cd = new ConnectionDetector(mActivity);
	}


	/**
	 * Actionbar'a defaultların dışında özel bir view eklemek istediğimizde kullanmamız için eklediğimiz
	 * fonksiyon.
	 *
	 * @param resId
	 */
	public void setActionBar(int resId) {
		mActivity.setActionBar(resId);
	}

	/**
	 * Fragment içinden actionbara başlık koymak için kullanacağımız metod.
	 *
	 * @param baslik
	 */
	public void setFragmentActionBar(String baslik) {
		setActionBar(R.layout.actionbar_karate_fragment);
		// Reads the host's actionBar field, which setActionBar has just refreshed.
		TextView tv = ((TextView) mActivity.actionBar.getCustomView().findViewById(R.id.txt_fragment_actionbar_title));
		tv.setText(baslik);
	}

	/**
	 * Uyarı dialog'u göstermek için.
	 *
	 * @param message
	 */
	public void showMessage(String message) {
		// This has no isAppOpened check, unlike the BaseActivity version, so it shows even while
		// the host is paused.
		CustomAlertDialog.showMessage(mActivity, resources.getString(R.string.app_name), message, false, resources.getString(R.string.AlertDialog_OKButton), null);
	}


	/**
	 * İnternet bağlantısı uyarısı göstermek için kullandığımız fonksiyon.
	 */
	public void showConnectionError() {
		CustomAlertDialog.showMessage(getActivity(), resources.getString(R.string.internet_error_message));
	}
}

/*
 * Holds app-wide shared objects. onCreate records the instance and initialises the image loader
 * and the ActiveAndroid database. Other code then reaches the Volley queue and the analytics
 * trackers through getInstance, and both are created on first request.
 */
package tr.gov.garvibex.android;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

/**
 * Uygulamanın Volley kuyruğunu, Analytics tracker'larını, resim yükleyicisini ve yerel
 * veritabanını tutan Application sınıfı.
 */
public class KarateApplication extends Application {

	/**
	 * Google Analytics mülk kimliği.
	 */
	private static final String PROPERTY_ID = "UA-00000000-1";

	/**
	 * Uygulamanın bir activity'si ön plandayken true.
	 */
	public static boolean isActivityActive;

	/**
	 * Set in onCreate; null until the application object has been created.
	 */
	private static KarateApplication mInstance;

	/**
	 * Created by the first getRequestQueue call and reused for every later request.
	 */
	private RequestQueue mRequestQueue;

	/**
	 * Only one tracker kind exists; getTracker keys its map by this enum.
	 */
	public enum TrackerName {
		APP_TRACKER
	}

	/**
	 * Holds one tracker per TrackerName, each built on first use by getTracker.
	 */
	private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// Initialised once per process, so every screen can use the shared ImageLoader instance.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// MagazineDownload kayıtlarının tutulduğu veritabanı.
		ActiveAndroid.initialize(this);
	}

	public static synchronized KarateApplication getInstance() {
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			// Built from the application context, so the queue holds no reference to an activity.
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		getRequestQueue().add(req);
	}

	public synchronized Tracker getTracker(TrackerName trackerId) {
		// Every name uses the same property id, and the map makes later calls return the same
		// tracker object.
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
		}
		return mTrackers.get(trackerId);
	}
}

/*
 * Holds app-wide state in static fields that are filled once in onCreate, including the screen
 * size, status bar height, asset fonts and a memory figure. It also keeps the menu cache and
 * pending ids, the list of open activities and the analytics trackers. onCreate sets the singleton
 * first, then measures the screen, loads the fonts, registers the callback that drops destroyed
 * activities, and finally starts AppInitThread. Message 222 is posted on a main-looper handler, so
 * it is handled on the main thread even when startLoadTimer is called from another thread.
 */
package com.dradano.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.dradano.AppConfig;
import com.dradano.CrashHandler;
import com.dradano.bean.NewsMenu;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application: app-wide state (fonts from assets, screen and memory figures, the menu cache),
 * the open activities, the analytics tracker, and the startup work (crash handler, IP lookup,
 * then the user-info upload with its timeout message 222).
 */
public class APDApplication extends Application {

	/**
	 * Key of the tracker map; with one constant, getTracker never holds more than one tracker.
	 */
	public enum TrackerName {
		APP_TRACKER
	}

	private static final int MSG_LOAD_TIMEOUT = 222;
	/**
	 * Message 222 fires 15000 ms after startLoadTimer unless a result removes it first.
	 */
	private static final int LOAD_TIMEOUT_MS = 15000;

	private static APDApplication instance;

	public static Typeface typeface;
	public static Typeface lightTypeface;
	public static Typeface boldTypeface;
	public static Typeface mediumTypeface;
	public static Typeface blackTypeface;
	public static Typeface boldCondensedTypeface;
	public static Typeface segoeTypeface;
	public static Typeface serifLightTypeface;
	public static Typeface customTypeface;
	public static Typeface defaultTypeface;
	public static Typeface selectedTypeface;

	public static int screenWidth;
	public static int screenHeight;
	public static int statusBarHeight;
	public static int imageWidth;
	public static int imageHeight;
	public static int defaultImage;
	/**
	 * Runtime.maxMemory returns a long, and Long.MAX_VALUE when there is no limit; the min keeps
	 * the int cast from wrapping to a negative number.
	 */
	public static int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
	public static int memoryFlagM;
	public static int memoryFlagN;
	public static int memoryFlagO;
	public static int memoryFlagP;
	public static int totalHeight;

	/** Menus by their menu id. */
	public static Map<String, NewsMenu> newsCache = new ConcurrentHashMap<String, NewsMenu>();
	/** Menu ids already requested in this run. */
	public static List<String> pendingUrls = new CopyOnWriteArrayList<String>();
	/** The public IP found by the IP lookup. */
	public static String appSetting;
	public static boolean adEnabled = true;

	/** Carries the user-info timeout message; a result removes it. */
	Handler handler;

	private final List<Activity> activities = new ArrayList<Activity>();
	private final Map<TrackerName, m> trackers = new HashMap<TrackerName, m>();

	public static APDApplication getInstance() {
		return instance;
	}

	/**
	 * Throws NullPointerException if called before onCreate has set instance.
	 */
	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else in onCreate, so code started from here can use getInstance.
		instance = this;
		handler = new Handler(Looper.getMainLooper());

		CrashHandler.getInstance().install();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// The memory flags and the image sizes all start out equal to the screen's pixel size.
		memoryFlagM = screenWidth;
		memoryFlagN = screenHeight;
		imageWidth = screenWidth;
		imageHeight = screenHeight;
		defaultImage = screenWidth;
		// getIdentifier returns 0 when the resource does not exist; statusBarHeight then stays 0.
		int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (statusBarId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
		}

		AssetManager assets = getAssets();
		typeface = loadFont(assets, "fonts/robotolight.ttf");
		lightTypeface = loadFont(assets, "fonts/Roboto-Light.ttf");
		boldTypeface = loadFont(assets, "fonts/Roboto-Bold.ttf");
		mediumTypeface = loadFont(assets, "fonts/Roboto-Medium.ttf");
		blackTypeface = loadFont(assets, "fonts/Roboto-Black.ttf");
		boldCondensedTypeface = loadFont(assets, "fonts/RobotoCondensed-Bold.ttf");
		segoeTypeface = loadFont(assets, "fonts/segoeui.ttf");
		serifLightTypeface = loadFont(assets, "fonts/MetaSerifOT-Book.ttf");
		customTypeface = loadFont(assets, "fonts/Roboto-Regular.ttf");
		defaultTypeface = Typeface.DEFAULT;
		selectedTypeface = Typeface.DEFAULT_BOLD;

		// From here on, each destroyed activity is taken out of the list, so finishAll only sees
		// activities that are still alive.
		registerActivityLifecycleCallbacks(activityRemover);

		// Started last, after every static field above has been filled.
		new AppInitThread(this).start();
	}

	/**
	 * createFromAsset throws a RuntimeException for a missing or unreadable asset; falling back to
	 * Typeface.DEFAULT keeps one bad font file from stopping startup.
	 */
	private static Typeface loadFont(AssetManager assets, String path) {
		try {
			return Typeface.createFromAsset(assets, path);
		} catch (RuntimeException e) {
			return Typeface.DEFAULT;
		}
	}

	/**
	 * Called by AppInitThread once the IP lookup is done: uploads the user info, with message 222
	 * queued as its timeout.
	 */
	void startLoadTimer() {
		// The timeout is queued before the request starts, so even a fast result finds the message
		// and can remove it.
		handler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, LOAD_TIMEOUT_MS);
		new SessionCheckCallback(this).execute();
	}

	/**
	 * Synchronized, so concurrent callers create the tracker only once and then all get that same
	 * instance.
	 */
	public synchronized m getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {
			trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(AppConfig.GA_TRACKING_ID));
		}
		return trackers.get(trackerId);
	}

	public void addActivity(Activity activity) {
		synchronized (activities) {
			activities.add(activity);
		}
	}

	/** Lets a destroyed activity go from the open activities, so the list holds live ones only. */
	private final ActivityLifecycleCallbacks activityRemover = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityDestroyed(Activity activity) {
			synchronized (activities) {
				activities.remove(activity);
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	};

	/**
	 * Same as addActivity; an activity registered twice appears twice in the list.
	 */
	public void registerActivity(Activity activity) {
		addActivity(activity);
	}

	/**
	 * finish() only schedules the destroy, so onActivityDestroyed runs later and finds an already
	 * cleared list. Activities that are already finishing are skipped.
	 */
	public void finishAll() {
		synchronized (activities) {
			for (Activity activity : activities) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
			activities.clear();
		}
	}
}

/*
 * Hosts the main news screen: a ViewPager of news tabs driven by a SlidingTabLayout, with a boot
 * cover laid over it at launch. onCreate picks a layout by API level and starts four background
 * loads: screen ads, categories with and without language, and ads. It also sets up push,
 * analytics, WeChat and the ad SDK, and queues delayed messages on a shared MainHandler. The pager
 * has one fixed top tab plus one tab per entry in newsTypes, and NewsPagerAdapter records each
 * fragment it builds in the fragments array that getFragment reads. Helper objects such as the
 * callbacks, handler and listeners receive this activity as a constructor argument.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradano.AppConfig;
import com.dradano.Logger;
import com.dradano.R;
import com.dradano.bean.AdResources;
import com.dradano.bean.NewsCategory;
import com.dradano.bean.NewsChannel;
import com.dradano.bean.SplashScreen;
import com.dradano.fragment.NewsListFragment;
import com.dradano.fragment.WaterFallFragment;
import com.dradano.fragment.WaterfallFragment;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.dradano.view.anim.ripple.MaterialRelativeLayout;
import com.dradano.view.slidingtab.SlidingTabLayout;
import com.appsflyer.AppsFlyerLib;
import com.nq.sdk.kr.KrApi;
import com.nq.sdk.xp.RecommendManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;

public class MainFragmentActivity extends FragmentActivity {

	/**
	 * Assigned only in initViewPager, so both are null before it runs.
	 */
	public ViewPager viewPager;
	public SlidingTabLayout slidingTabs;
	ImageView moreMenuDot;
	public ViewGroup menuBar;
	private NewsPagerAdapter pagerAdapter;

	private static final int MSG_AD_TIMEOUT = 222;
	private static final int AD_TIMEOUT_MS = 15000;

	private static final int MSG_BOOT_COVER_HIDE = 111;
	private static final int BOOT_COVER_DELAY_MS = 3000;

	private static final int MSG_DIALOG_TIMEOUT = 333;

	/**
	 * Static, so one value is shared by every instance of this activity and outlives a recreated
	 * activity within the same process.
	 */
	public static int currentTabIndex = 0;

	private static final int MSG_RETRY_TIP = 777;

	/**
	 * Static like currentTabIndex; an entry stays until something overwrites or clears it.
	 */
	public static SparseIntArray tabColors = new SparseIntArray();

	public ArrayList tabTitles = new ArrayList();
	View bootCover;

	/**
	 * Created by the NewsPagerAdapter constructor and keyed by pager position; each key holds the
	 * last fragment getItem built for that position. It is null until initViewPager creates the
	 * adapter.
	 */
	private SparseArray<Fragment> fragments;

	/**
	 * Boxed; set from the launching intent's changeLanguage extra, which defaults to false when
	 * absent.
	 */
	private Boolean changeLanguage;

	private IWXAPI wxApi;

	View retryTipView;

	View.OnTouchListener retryTouchListener = new MainTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// From API 19 the inner layout is used together with a translucent status bar; older
		// devices get the plain layout. setContentView has to come before every findViewById
		// below.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			setContentView(R.layout.main_fragment_activity_layout_inner);
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			setContentView(R.layout.main_fragment_activity_layout);
		}
		// These calls, and loadChannels further down, each start a background task at once and
		// none waits for another, so their results can arrive in any order.
		loadStartupConfig();
		loadAppConfig();
		initNewsState();

		// Read here and checked by startAdTimer; a stored false keeps the ad timeout from being
		// queued.
		adEnabled = PreferenceStore.getShowSetting();

		MobclickAgent.openActivityDurationTrack(false);

		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
		AppsFlyerLib.sendTracking(getApplicationContext());

		pushAgent = PushAgent.getInstance(this);
		// The stored push setting is reapplied each time this activity is created.
		if (PreferenceStore.isPushOn()) {
			pushAgent.enable();
		} else {
			pushAgent.disable();
		}
		UmengRegistrar.getRegistrationId(this);

		PushAgent.getInstance(this).onAppStart();

		CustomMessageHandler messageHandler = new CustomMessageHandler(this);
		pushAgent.setMessageHandler(messageHandler);

		CustomNotificationClickHandler notificationClickHandler = new CustomNotificationClickHandler(
				this);
		pushAgent.setNotificationClickHandler(notificationClickHandler);

		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);

		// Screen width and height in pixels go into shared static fields that initDateTitle,
		// loadImage and MoreActivity read later.
		APDApplication.memoryFlagM = display.widthPixels;
		APDApplication.memoryFlagN = display.heightPixels;

		bootCover = findViewById(R.id.boot_cover);
		// The boot cover message reaches MainHandler 3000 ms from now; onActivityResult with
		// request code 0 hides the cover directly instead.
		handler.sendEmptyMessageDelayed(MSG_BOOT_COVER_HIDE,
				BOOT_COVER_DELAY_MS);

		if (AppConfig.DEBUG_MODE) {
			Logger.logDebug("max memory from ActivityManager : "
					+ ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
							.getMemoryClass());
		}

		newsTypes = PreferenceStore.getNewsCategories();

		changeLanguage = getIntent()
				.getBooleanExtra("changeLanguage", false);
		// When the intent asks for a language change the stored categories are dropped, so an
		// adapter built while the list stays empty has one page, the top tab (0 + 1).
		if (changeLanguage == true) {
			newsTypes = new ArrayList<NewsCategory>();
		}

		loadChannels();
		PreferenceStore.setVersionState(true);

		menuBar = (ViewGroup) findViewById(R.id.menuBar);
		retryTipView = findViewById(R.id.retryTipView);
		// Touches on the retry tip go to MainTouchListener, which was built with this activity.
		retryTipView.setOnTouchListener(retryTouchListener);

		registerWeixin();

		initAdSdk();

		// KrApi.startInitTask runs only when the stored visit time equals exactly 1.
		if (PreferenceStore.getVisitTime() == 1) {
			KrApi.startInitTask(this);
		}
		registerPushTags();
		// Clearing the flag means the first onResume after creation posts MainInitTask.
		PreferenceStore.setSpecialRequested(false);

		APDApplication.getInstance().addActivity(this);
        NewsUtils.applyLocale(PreferenceStore.getLanguageSelected());
	}

	/**
	 * The stored ad list is emptied before the ads fetch starts, so readers of getAdResources,
	 * such as MoreActivity, get an empty list until new entries are saved.
	 */
	private void initNewsState() {
		PreferenceStore.saveAdResources(new ArrayList<AdResources>());
		loadNewsList();
	}

	private void showSplashImage() {
		ArrayList<SplashScreen> splashList = PreferenceStore.getSplashScreens(PreferenceStore.getLanguageSelected());

		ImageView logoView = (ImageView) findViewById(R.id.iv_logo);
		ImageView screenView = (ImageView) findViewById(R.id.splash_screen);
		if (splashList.size() == 0) {
			logoView.setVisibility(View.VISIBLE);
			screenView.setVisibility(View.INVISIBLE);
		} else if (splashList.size() > 0) {
			loadImage(splashList.get(0).getImgUrl(), screenView);
			screenView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		// The partner code is saved before the sync task starts, and both run before
		// super.onStart.
		KrApi.savePartner(MainFragmentActivity.this, NewsUtils.readChannelCode());
		KrApi.startSyncTask(MainFragmentActivity.this);
		super.onStart();
	}

	@Override
	protected void onResume() {
		// When the stored count is exactly 8 the rate screen opens with a fade and the count
		// becomes 9, so later resumes skip this branch unless the count is set back to 8.
		if (PreferenceStore.getNewNums() == 8) {
			Intent i = new Intent(MainFragmentActivity.this, NewRateActivity.class);
			startActivity(i);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			PreferenceStore.setNewNums(9);
		}

		// Each resume while the flag is still false queues another MainInitTask 10 s later on the
		// shared handler; nothing here removes earlier ones.
		if (!(PreferenceStore.isSpecialRequested())) {
			handler.postDelayed(new MainInitTask(MainFragmentActivity.this), 10000);
		}

		super.onResume();
		MobclickAgent.onResume(MainFragmentActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(MainFragmentActivity.this);
	}
	
	@Override
	protected void onStop() {
		// Paired with the sync task in onStart; the flush starts before super.onStop.
		KrApi.startFlushTask(MainFragmentActivity.this);
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without adding items leaves the options menu empty.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}


	

	/**
	 * Returns null for a position whose fragment getItem has not built yet; fragments must already
	 * exist, so initViewPager has to have run first.
	 */
	public Fragment getFragment(int pos) {
		return fragments.get(pos);
	}



	private void registerWeixin() {
		// The same id goes to createWXAPI and registerApp; the registration result is only logged,
		// so a failure does not stop startup.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		boolean result = wxApi.registerApp("YOUR_WECHAT_APP_ID");
		Logger.logDebug("weixin reg result: " + String.valueOf(result));
	}

	private void initAdSdk() {
		// The ad SDK is initialised with a MainAdListener bound to this activity and reset in
		// onDestroy.
		RecommendManager.init(this, new MainAdListener(this));

		if (RecommendManager.getRewardCount() > 0) {

		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reset runs after super.onDestroy, matching the init in initAdSdk.
		RecommendManager.reset();
	}


	final void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		slidingTabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

		// Building the adapter also creates the fragments array read by getFragment, so this call
		// must come before any getFragment call.
		pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		slidingTabs.setViewPager(viewPager);
		slidingTabs.setCustomTabColorizer(tabColorizer);

		initDateTitle();
	}

	private void initDateTitle() {
		TextView titleTextView = (TextView) findViewById(R.id.date_title);
		
		titleTextView.setTypeface(APDApplication.boldCondensedTypeface);
		// A width of 0 means the metrics were never stored, so neither size is set; otherwise 480
		// px or less gives 20 and anything wider gives 22, e.g. 720 px gives 22.
		if (APDApplication.memoryFlagM != 0
				&& APDApplication.memoryFlagM <= 480) {
			titleTextView.setTextSize(20);
		} else if (APDApplication.memoryFlagM != 0
				&& APDApplication.memoryFlagM > 480) {
			titleTextView.setTextSize(22);
		}
		// The bold condensed face set above stays only for Chinese; any other language replaces it
		// here.
		if(! NewsUtils.isChineseLanguage()){
			titleTextView.setTypeface(APDApplication.segoeTypeface);
        }
		titleTextView.setText(NewsUtils.formatTodayDate());

		moreMenuDot = (ImageView) findViewById(R.id.more_menu_yuandian);
		// The dot is only made visible here; when the flag is false it keeps its layout
		// visibility.
		if (PreferenceStore.getShowRedPoint()) {
			moreMenuDot.setVisibility(View.VISIBLE);
		}

		MaterialRelativeLayout moreMenu = (MaterialRelativeLayout) findViewById(R.id.more_menu);
		moreMenu.setOnClickListener(new MainMoreListener(this));

	
	}

	

	private void loadAppConfig() {
		// Fetches categories with the URL built without a language; loadChannels fetches with the
		// language URL.
		String configUrl = NewsUtils.buildCategoriesUrlNoLang();
		new MainListLoadCallback(this, configUrl).execute();
	}

	ArrayList<NewsCategory> newsTypes = new ArrayList<NewsCategory>();

	ArrayList<NewsChannel> newsChannels = new ArrayList<NewsChannel>();

	private ArrayList pendingTabs = new ArrayList();

	final void loadChannels() {
		String channelUrl = NewsUtils.buildCategoriesUrl();
		new MainAdLoadCallback(this, channelUrl).execute();
	}

	/**
	 * volatile, so a write made on one thread is seen by reads on other threads without locking.
	 */
	volatile boolean loadingDone = false;

	/**
	 * MainHandler holds this activity; this class sends it MSG_BOOT_COVER_HIDE and MSG_AD_TIMEOUT.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MainHandler(this);

	private void startAdTimer() {
		// When ads are enabled the timeout message is queued for 15000 ms and MainCallback starts
		// at the same moment; when adEnabled is false neither happens.
		if (adEnabled) {
			handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT_MS);
			new MainCallback(this).execute();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}


	private PushAgent pushAgent;

	private void loadNewsList() {
		// Fetches with the ads URL through MainDataCallback, after initNewsState has emptied the
		// stored ad list.
		String adUrl = NewsUtils.buildAdsUrl();
		new MainDataCallback(this, adUrl).execute();
	}

	String pendingUrl;

	Boolean adEnabled;

	ProgressDialog progressDialog;

	final void dismissProgress() {
		// Nothing happens when no dialog exists or it is already hidden; an exception from dismiss
		// is logged in debug rather than thrown.
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				Logger.printExceptionDebug(e,
						"exception when progress dialog dismiss");
			}
		}
	}

	private void loadStartupConfig() {
		String configUrl = NewsUtils.buildScreenAdsUrl();
		// The currently selected language goes to MainSlideCallback along with the screen ads URL.
		new MainSlideCallback(this, configUrl, PreferenceStore.getLanguageSelected())
				.execute();
	}

	/**
	 * memoryFlagM is set in onCreate; while it is still 0 the width argument would be -16.
	 */
	final void loadImage(String imageUrl, ImageView target) {
		// The width passed is half the screen minus 16, so 720 px gives 344.
		ImageLoader.getInstance().loadImage(this, imageUrl, target, 116,
				APDApplication.memoryFlagM / 2 - 16);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	//////// Tab color ////////
	// ////////////////////////////////////////////////////////////////////////////////

	SlidingTabLayout.TabColorizer tabColorizer = new MainTabStyleProvider(this);



	// ////////////////////////////////////////////////////////////////////////////////
	//////// View pager adapter ////////
	// ////////////////////////////////////////////////////////////////////////////////

	public class NewsPagerAdapter extends FragmentStatePagerAdapter {
		public NewsPagerAdapter(FragmentManager fm) {
			super(fm);
			// getCount already works here because it reads the outer newsTypes, so the array
			// starts sized to the page count at the time the adapter is built.
			fragments = new SparseArray<Fragment>(this.getCount());
		}

		@Override
		public Fragment getItem(int pos) {
			Logger.logDebug("view pager position : " + pos);

			Fragment f = null;

			Logger.logDebug("used memory before New Fragment: "
					+ Runtime.getRuntime().totalMemory());
			// Position 0 is always the top news list with the fixed main list colour; every other
			// position maps to newsTypes at pos - 1, e.g. pos 3 uses newsTypes.get(2).
			if (pos == 0) {
				NewsListFragment fragment = new NewsListFragment();
				f = fragment;
				Bundle args = new Bundle();
				args.putInt("news_fragment_position_key", pos);
				args.putInt(
						"news_type_color_key",
						getResources().getColor(
								R.color.main_news_list_color));
				fragment.setArguments(args);
				// Stored before returning so getFragment can find it; a later rebuild of the same
				// position replaces the entry.
				fragments.put(pos, fragment);
			} else {
				// Visible categories get a WaterfallFragment and hidden ones a WaterFallFragment;
				// both receive the same four arguments.
				if (newsTypes.get(pos - 1).isVisible()) {
					String typeId = newsTypes.get(pos - 1).getCategoryId();
					String titleId = newsTypes.get(pos - 1).getName();
					WaterfallFragment fragment = new WaterfallFragment();
					Bundle args = new Bundle();
					args.putInt("news_fragment_position_key", pos);
					args.putString("news_type_id_key", typeId);
					args.putString("news_category_name", titleId);
					args.putInt("news_type_color_key", NewsUtils
							.parseColorSafe(newsTypes.get(pos - 1)
									.getCategoryColor()));
					fragment.setArguments(args);

					fragments.put(pos, fragment);
					f = fragment;
				} else {
					String typeId = newsTypes.get(pos - 1).getCategoryId();
					String titleId = newsTypes.get(pos - 1).getName();
					WaterFallFragment fragment = new WaterFallFragment();
					Bundle args = new Bundle();
					args.putInt("news_fragment_position_key", pos);
					args.putString("news_type_id_key", typeId);
					args.putString("news_category_name", titleId);
					args.putInt("news_type_color_key", NewsUtils
							.parseColorSafe(newsTypes.get(pos - 1)
									.getCategoryColor()));
					fragment.setArguments(args);

					fragments.put(pos, fragment);
					f = fragment;
				}

			}
			return f;
		}

		@Override
		public Parcelable saveState() {
			// Returning null means no pager state is saved for restoring.
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

		@Override
		public int getCount() {
			// One extra page for the fixed top tab: three categories give four pages.
			return newsTypes.size() + 1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
            // From API 23 the selected locale is applied again before a title is read, so the top
            // tab label comes from that language's resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NewsUtils.applyLocale(PreferenceStore.getLanguageSelected());
            }

			if (position == 0) {
				return getResources().getString(
						R.string.tab_label_top);
			} else {
				return newsTypes.get(position - 1).getName();
			}
		}
	}

	private void registerPushTags() {
		String tags = PreferenceStore.getLanguageChannel();
		// Tags are sent only when a non-empty tag string is stored and the push agent is already
		// registered.
		if (!TextUtils.isEmpty(tags) && pushAgent.isRegistered()) {
			new TagLoadTask(tags).execute(new Void[0]);
		}

	}

	class TagLoadTask extends AsyncTask {
		String tags;
		String[] tagList;

		public TagLoadTask(String pendingTags) {
			this.tags = pendingTags;
			// Splitting on commas: "a,b" gives two entries.
			tagList = tags.split(",");
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// The cast holds because registerPushTags passes a Void[] to execute.
			return loadTags((Void[]) params);
		}

		protected String loadTags(Void... params) {

			String result = "";
			try {
				// Any exception replaces the result with "Fail" instead of ending the task.
				result = pushAgent.getTagManager().b(tags).toString();
			} catch (Exception e) {
				e.printStackTrace();
				result = "Fail";
			}

			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			onTagsLoaded((String) result);
		}

		/**
		 * Receives either the tag manager result or "Fail" on the UI thread; its body is empty.
		 */
		protected void onTagsLoaded(String result) {
		}

	}

	// ////////////////////////////////////////////////////////////////////////////////
	//////// Font scale ////////
	// ////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onConfigurationChanged(Configuration c) {
		// Calling getResources here resets the scale before super handles the new configuration.
		if (c.fontScale != 1) {
			getResources();
		}
		super.onConfigurationChanged(c);
	}

	// Resets the configuration to defaults so the system font scale is ignored
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		if (resources.getConfiguration().fontScale != 1) {
			// setToDefaults sets every field of the new Configuration to its default, not only
			// fontScale, and updateConfiguration applies it with the existing display metrics.
			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			resources
					.updateConfiguration(configuration,
							resources.getDisplayMetrics());
		}
		return resources;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 hides the boot cover; every other request code, and the result code,
		// is ignored.
		switch (requestCode) {
			case 0:
				bootCover.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}


}

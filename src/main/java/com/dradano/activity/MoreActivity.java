/*
 * Builds the "more" screen: settings, rate, feedback and share rows, four language rows, and an ad
 * banner pager. onCreate reads the stored ad list and selected language before initViews.
 * initViews uses the ad list to choose between a grey title bar with no pager and a transparent
 * bar over the ad pager. It uses the language to check and bold the current language row. Row
 * clicks go to listener objects created with this activity, and submitLanguage starts a request
 * for a chosen language's screen ads. Page start, page end, resume and pause are reported to
 * MobclickAgent.
 */
package com.dradano.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.bean.AdResources;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.dradano.view.actionbar.ActionBar;
import com.dradano.view.circularprogressbar.CircularProgressBarGrey;
import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class MoreActivity extends BaseActivity {
	private ActionBar actionBar;
	/**
	 * Set from NewsUtils.isChineseSimplified in onCreate.
	 */
	boolean splashEnabled;
	private ViewPager adPager;
	private ArrayList<ImageView> adImageViews;
	/**
	 * Assigned at the end of onCreate and read by AdPagerAdapter.instantiateItem to inflate pages.
	 */
	Context context;
	/**
	 * Read once in onCreate; initViews and refreshLanguageChecks both switch on it, and a null
	 * value would make those switches throw NullPointerException.
	 */
	String language;
	private LinearLayout settingContent;
	private LinearLayout settingLayout;
	private LinearLayout rateLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout shareLayout;
	private LinearLayout languageLayout1;
	private LinearLayout languageLayout2;
	private LinearLayout languageLayout3;
	private LinearLayout languageLayout4;
	private CheckBox langCheckEn;
	private CheckBox langCheckTh;
	private CheckBox langCheckZhTw;
	private CheckBox langCheckZhCn;
	private TextView settingText;
	private TextView evaluateText;
	private TextView shareText;
	private TextView feedbackText;
	TextView langTextEn;
	TextView langTextTh;
	TextView langTextZhTw;
	TextView langTextZhCn;
	/**
	 * Compared against language; any other value leaves every box unchecked and every label light.
	 */
	private static final String LANG_ZH_TW = "zh_TW";
	private static final String LANG_ZH_CN = "zh_CN";
	private static final String LANG_TH = "th";
	private static final String LANG_EN = "en";

	/**
	 * The action bar receives this in initViews; it is nulled in onDestroy.
	 */
	private ActionBar.OnActionListener actionBarListener = new MoreBackListener(
			this);

	private OnClickListener settingClickListener = new MoreSettingsClickListener(
			this);
	private OnClickListener rateClickListener = new MoreRateAppClickListener(
			this);
	private OnClickListener feedbackClickListener = new MoreFeedbackClickListener(
			this);

	private OnClickListener shareClickListener = new MoreShareClickListener(
			this);

	final void openRateActivity() {
		// Opens RateActivity with fade in and fade out instead of the default transition.
		Intent intent = new Intent(this, RateActivity.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	private void shareApp() {
		// The share text comes from more_share_content formatted with a fixed download address.
		NewsUtils.shareText(
				this,
				getResources()
						.getString(R.string.more_share_content,
								"http://a.app.qq.com/o/simple.jsp?pkgname=com.dradano"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must run before any content is set, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		// Translucent status bar from API 19; initViews adds statusBarHeight padding under the
		// same check.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		APDApplication.getInstance().addActivity(this);
		sendOtherClicksEvent("More Button Clicks",
				PreferenceStore.getChannelName());

		splashEnabled = NewsUtils.isChineseSimplified();
		// adList and language have to be read before initViews, which branches on both.
		adList = PreferenceStore.getAdResources();

		language = PreferenceStore.getLanguageSelected();

		initViews();

		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
		AppsFlyerLib.sendTracking(getApplicationContext());
		PushAgent.getInstance(this).onAppStart();

		context = this;
	}

	private void initViews() {
		settingLayout = (LinearLayout) findViewById(R.id.setting_layout);
		rateLayout = (LinearLayout) findViewById(R.id.rate_layout);
		feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		adPager = (ViewPager) findViewById(R.id.vp_ad);
		settingContent = (LinearLayout) findViewById(R.id.ll_setting_content);
		languageLayout1 = (LinearLayout) findViewById(R.id.language_1);
		languageLayout2 = (LinearLayout) findViewById(R.id.language_2);
		languageLayout3 = (LinearLayout) findViewById(R.id.language_3);
		languageLayout4 = (LinearLayout) findViewById(R.id.language_4);
		langCheckEn = (CheckBox) findViewById(R.id.language_tips_1);
		langCheckTh = (CheckBox) findViewById(R.id.language_tips_2);
		langCheckZhTw = (CheckBox) findViewById(R.id.language_tips_3);
		langCheckZhCn = (CheckBox) findViewById(R.id.language_tips_4);
		// All four boxes start unchecked, so only the switch below can check one.
		langCheckEn.setChecked(false);
		langCheckTh.setChecked(false);
		langCheckZhCn.setChecked(false);
		langCheckZhTw.setChecked(false);
		langTextEn = (TextView) findViewById(R.id.language_text_1);
		langTextTh = (TextView) findViewById(R.id.language_text_2);
		langTextZhTw = (TextView) findViewById(R.id.language_text_3);
		langTextZhCn = (TextView) findViewById(R.id.language_text_4);
		langTextEn.setTypeface(APDApplication.lightTypeface);
		langTextTh.setTypeface(APDApplication.lightTypeface);
		langTextZhCn.setTypeface(APDApplication.lightTypeface);
		langTextZhTw.setTypeface(APDApplication.lightTypeface);
		// Example: a stored "th" checks the second box and gives its label the bold condensed
		// face; the other three stay light.
		switch (language) {
		case LANG_EN:
			langCheckEn.setChecked(true);
			langTextEn.setTypeface(APDApplication.boldCondensedTypeface);
			break;
		case LANG_TH:
			langCheckTh.setChecked(true);
			langTextTh.setTypeface(APDApplication.boldCondensedTypeface);
			break;
		case LANG_ZH_CN:
			langCheckZhCn.setChecked(true);
			langTextZhCn.setTypeface(APDApplication.boldCondensedTypeface);
			break;
		case LANG_ZH_TW:
			langCheckZhTw.setChecked(true);
			langTextZhTw.setTypeface(APDApplication.boldCondensedTypeface);
			break;
		default:
			break;
		}

		settingLayout.setOnClickListener(settingClickListener);
		rateLayout.setOnClickListener(rateClickListener);
		feedbackLayout.setOnClickListener(feedbackClickListener);
		shareLayout.setOnClickListener(shareClickListener);
		languageLayout1.setOnClickListener(langClickListener1);
		languageLayout2.setOnClickListener(langClickListener2);
		languageLayout4.setOnClickListener(langClickListener4);
		languageLayout3.setOnClickListener(langClickListener3);
		settingText = (TextView) findViewById(R.id.more_setting_text);
		evaluateText = (TextView) findViewById(R.id.more_evaluate_text);
		shareText = (TextView) findViewById(R.id.more_share_text);
		feedbackText = (TextView) findViewById(R.id.more_feedback_text);
		settingText.setTextColor(Color.parseColor("#3c3c3c"));
		evaluateText.setTextColor(Color.parseColor("#3c3c3c"));
		shareText.setTextColor(Color.parseColor("#3c3c3c"));
		feedbackText.setTextColor(Color.parseColor("#3c3c3c"));
		shareText.setTypeface(APDApplication.boldCondensedTypeface);
		actionBar = getCustomActionBar();
		// With no ads the pager is hidden and a grey bar with the title is shown, so the content
		// is pushed down by 48 dp, plus the status bar height from API 19.
		if (adList.size() == 0) {
			actionBar.setGreyBackVisible(true);
			actionBar.setBackButtonVisible(false);
			adPager.setVisibility(View.GONE);
			actionBar.setTitle(R.string.more_title_text,
					APDApplication.lightTypeface, "#646464", 0);
			actionBar.setBackgroundColorValue("#dfdede");
			if (android.os.Build.VERSION.SDK_INT >= 19) {
				settingContent.setPadding(0, NewsUtils.dpToPx(48)
						+ APDApplication.statusBarHeight, 0, 0);
			} else {
				settingContent.setPadding(0, NewsUtils.dpToPx(48), 0, 0);
			}
		} else {
			new ImageView(this);
			actionBar.setBackButtonVisible(true);
			actionBar.setGreyBackVisible(false);
			adPager.setVisibility(View.VISIBLE);
			actionBar.setTitle("", APDApplication.lightTypeface, "#646464", 0);
			settingContent.setPadding(0, 0, 0, 0);
			// With ads the pager spans the stored screen width at a 1.6 ratio, e.g. 720 px wide
			// gives 450 px high, under a transparent bar with no title text.
			LinearLayout.LayoutParams lpAd = (LinearLayout.LayoutParams) adPager
					.getLayoutParams();
			lpAd.width = APDApplication.memoryFlagM;
			lpAd.height = (int) (APDApplication.memoryFlagM / 1.6);
			adPager.setLayoutParams(lpAd);
			AdPagerAdapter adPagerAdapter = new AdPagerAdapter();
			adPager.setAdapter(adPagerAdapter);
			actionBar.setBackgroundColorValue("#00000000");
		}
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			// Moves the bar below the translucent status bar on API 19 and up.
			actionBar.setPadding(0, APDApplication.statusBarHeight, 0, 0);
		}

		actionBar.hideMenu();
		actionBar.setIconVisible(false);
		actionBar.setOnActionListener(actionBarListener);
		actionBar.show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reapplies the highlight from the language field, which is not reread from preferences;
		// it checks the matching box and leaves the others as they are.
		refreshLanguageChecks();
		MobclickAgent.onPageStart("MoreActivity");
		MobclickAgent.onResume(this);
		Logger.logDebug("youmeng: onResume");

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreActivity");
		MobclickAgent.onPause(this);
		Logger.logDebug("youmeng: onPause");

	}

	@Override
	protected void onDestroy() {
		// Dropped before super.onDestroy so this activity no longer references the listener.
		actionBarListener = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the finishing transition uses these animations.
		overridePendingTransition(R.anim.shrink_fade_in_center,
				R.anim.slide_out_right);

	}

	ArrayList<AdResources> adList;

	private void loadAdConfig() {
		String adsUrl = NewsUtils.buildAdsUrl();
		MoreListCallback callback = new MoreListCallback(this, adsUrl);
		callback.execute();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Shows one page per adList entry; each page object is the inflated view itself, so
	 * isViewFromObject can compare by identity.
	 */
	class AdPagerAdapter extends PagerAdapter {
		final MoreActivity activity = MoreActivity.this;

		private AdPagerAdapter() {
		}

		@Override
		public int getCount() {
			return adList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(context, R.layout.activity_ad_image, null);
			ImageView content = (ImageView) view.findViewById(R.id.iv_ad);
			CircularProgressBarGrey progressBar = (CircularProgressBarGrey) view
					.findViewById(R.id.progress_bar);
			// Loads the ad image along with its progress bar, passing the stored values
			// memoryFlagN then memoryFlagM.
			ImageLoader.getInstance().loadGreyImage(MoreActivity.this,
					adList.get(position).getImgUrl(), content, progressBar,
					APDApplication.memoryFlagN, APDApplication.memoryFlagM);
			// The listener receives this adapter and the page position.
			content.setOnClickListener(new MoreAdItemClickListener(this,
					position));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the view returned by instantiateItem, so removing it undoes the
			// addView there.
			container.removeView((View) object);
		}
	}

	/**
	 * These fields sit below initViews but are instance initializers, so they are set before
	 * onCreate runs; their suffix numbers match languageLayout1 to 4 as wired in initViews.
	 */
	private OnClickListener langClickListener1 = new LanguageEnClickListener(
			this);
	private OnClickListener langClickListener4 = new LanguageZhCnClickListener(
			this);
	private OnClickListener langClickListener2 = new LanguageThClickListener(
			this);
	private OnClickListener langClickListener3 = new LanguageZhTwClickListener(
			this);

	private void refreshLanguageChecks() {
		// All labels go back to light before the selected one turns bold.
		langTextEn.setTypeface(APDApplication.lightTypeface);
		langTextTh.setTypeface(APDApplication.lightTypeface);
		langTextZhCn.setTypeface(APDApplication.lightTypeface);
		langTextZhTw.setTypeface(APDApplication.lightTypeface);
		switch (language) {
		case LANG_EN:
			langCheckEn.setChecked(true);
			langTextEn.setTypeface(APDApplication.boldCondensedTypeface);
			break;
		case LANG_TH:
			langCheckTh.setChecked(true);
			langTextTh.setTypeface(APDApplication.boldCondensedTypeface);
			break;
		case LANG_ZH_CN:
			langCheckZhCn.setChecked(true);
			langTextZhCn.setTypeface(APDApplication.boldCondensedTypeface);
			break;
		case LANG_ZH_TW:
			langCheckZhTw.setChecked(true);
			langTextZhTw.setTypeface(APDApplication.boldCondensedTypeface);
			break;
		}
	}

	final void submitLanguage(String lang) {
		// The URL is built for the requested language, not the stored one, and that language is
		// also handed to MoreNoOpCallback; the language field is left unchanged here.
		String url = NewsUtils.buildScreenAdsUrlFor(lang);

		MoreNoOpCallback client = new MoreNoOpCallback(MoreActivity.this, url, lang);
		client.execute();
	}

}

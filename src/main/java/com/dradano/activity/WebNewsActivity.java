/*
 * Shows a news article or a push-supplied page in a ScrollWebView, with back, forward, refresh and
 * share controls. onCreate reads either the push extras (webViewUrl, title, news, shareUrl) or the
 * news intent extras. It then calls initConvertView to bind views and listeners, and initWebView
 * to configure the page and load uMengUrl if set, else mUrl. setShareView fills the share panel
 * from the push data or from the news detail, and it acts only while isFinish is true. Injected
 * JavaScript calls back into bridge objects exposed under window names such as imagelistner and
 * urllistner, and onCreate, mHandler and onDestroy together time how long the page stays open.
 */
package com.dradano.activity;

import java.util.Set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.bean.NewsDetail;
import com.dradano.bean.NewsSummary;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.AppPrefs;
import com.dradano.view.actionbar.ActionBar;
import com.dradano.view.actionbar.ActionListener;
import com.dradano.view.circularprogressbar.CircularProgressBar;
import com.dradano.view.listview.WebShareView;
import com.dradano.view.webview.ScrollWebView;
import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

@SuppressLint("SetJavaScriptEnabled")
public class WebNewsActivity extends BaseActivity {
	/**
	 * Intent extra keys read in onCreate; the MARK_URL value becomes both mUrl, the page to load,
	 * and mNewsMarkUrl.
	 */
	public static final String WEB_SHARE_URL = "WEB_SHARE_URL";
	public static final String NEWS_TYPE = "NEWS_TYPE";
	public static final String NEWS_SOURCE = "NEWS_SOURCE";
	public static final String SPECIAL_EVENT = "SPECIAL_EVENT";
	public static final String MARK_URL = "MARK_URL";
	public static final String SPECIAL_EVENT_SHARE_URL = "SPECIAL_EVENT_SHARE_URL";
	public static final String NEWS_TITLE = "NEWS_TITLE";
	public static final String NEWS_TITLE_IMAGE = "NEWS_TITLE_IMAGE";
	public String imageUrls;
	public ScrollWebView mWebView;
	private RelativeLayout mRlWebView;
	private LinearLayout mBack, mForward, mRefresh, mShare, mShareIconNative,
			mShareIcon;
	private RelativeLayout mShareBgView, mRelative;
	private ImageView mdownImage;
	private LinearLayout mBottomBtnLayout;
	private LinearLayout mSharePart;
	private WebShareView mWebShareView;
	private FrameLayout mFrameLayout;
	private WebView mfullScreen;
	private FrameLayout mfl_fullscreen;
	private ApdWebViewClient mApdWebViewClient;
	private ApdWebChromeClient mApdWebChromeClient;
	String vidoUrl;

	Bitmap titleBit, uMengtitleBit;

	float mLastX = -1, mLastY = -1;

	ImageView mWeiBo, mWXFriends, mWXTalk, mMore;

	ImageView mTwitter, mFaceBook, mWXTalkForeign, mWXFriendsForeign,
			mMoreForeign;

	View retryTipView;

	float deltaY = -1;

	Context mContext;

	ImageView mLoadingView;

	CircularProgressBar mProgressBar;
	ActionBar mActionBar;

	NewsDetail mNewsDetail = new NewsDetail();

	String uMengTitle, uMengContent, uMengUrl, uMengShareUrl;
	/**
	 * Gate for setShareView: while false, both show and hide requests are ignored.
	 */
	boolean isFinish = false;
	/**
	 * True while the share panel is open; onBackPressed and onKeyDown check it so back closes the
	 * panel instead of leaving the page.
	 */
	boolean isShareView;
	boolean showBack = false;
	private boolean showPanle = true;
	private boolean scrollBottom = false;
	private boolean isOnPause = false;

	/**
	 * What codes mHandler receives; GA_TIMEOUT is sent once, delayed, from onCreate.
	 */
	private final int GA_TIMEOUT = 111;

	private final int LOADING_FINISH = 222;

	/**
	 * 300000 ms, that is five minutes, between onCreate and delivery of GA_TIMEOUT.
	 */
	private final int GA_TIMEOUT_DURATION = 300000;

	private final int REMOVE_COVER_TIME = 800;

	/**
	 * Set in onCreate; onDestroy subtracts it from the current time to get the reading duration in
	 * milliseconds.
	 */
	private long GA_beginTime = 0;

	/**
	 * When true, onDestroy sends no read event and leaves the message queue alone.
	 */
	boolean GA_timeout_triggered = false;

	/**
	 * Only img elements present when this runs get the handler, and each click reaches openImage
	 * on the object registered as imagelistner in initWebView.
	 */
	public void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
		mWebView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++){"
				+ "objs[i].onclick=function(){"
				+ "window.imagelistner.openImage(this.src);  "
				+ "}" + "}" + "})()");
	}

	/**
	 * The zoomlistner object is not added by initWebView, so it has to be registered through
	 * addJavaScriptMap before these clicks can reach Java.
	 */
	public void addZoomClickListner() {
		// 给视频播放按钮添加onclick函数，点击时调用本地java接口
		mWebView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByClassName(\"vjs-big-play-button\");"
				+ "for(var i=0;i<objs.length;i++){"
				+ "objs[i].onclick=function(){"
				+ "window.zoomlistner.openvideo(this.src);  "
				+ "}" + "}" + "})()");
	}

	/**
	 * Registers object as window.<string> for page scripts, which is how names other than
	 * imagelistner and urllistner, such as zoomlistner or vidourllistner, get exposed.
	 */
	public void addJavaScriptMap(Object object, String string) {
		mWebView.addJavascriptInterface(object, string);
	}

	/**
	 * Receives the delayed GA_TIMEOUT message from onCreate; onDestroy removes it while it is
	 * still pending.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new NewsMessageHandler(this);

	/**
	 * text ends up as one of two fixed strings, chosen in initConvertView by whether the title
	 * bitmap came from the cache.
	 */
	String mTitle, text;
	String mNewsId;
	String mNewsType;
	String mNewsSource;
	String mUrl;
	public String shareNews;
	private String mNewsMarkUrl, mSpecialEventShareUrl;
	String mNewsTitle;
	private boolean mIsSpecialEvent;
	String mNewsShareUrl;
	String mTitleImageUrl;
	String uMengTitleImageUrl;
	String buttonName, channelNum, mNewsCategory, subItemName;

	/**
	 * Serializable summary from the intent; null selects fetchNews by id, otherwise its fields are
	 * copied and fetchNewsByProtocol is used.
	 */
	NewsSummary mNewsSummary;

	/**
	 * Copies the summary's header fields, such as id, title, share URL and title image, into
	 * mNewsDetail; the news text is not among them, so it must come from the detail fetch.
	 */
	final void AssemblingData(NewsSummary newsSummary) {
		mNewsDetail.setId(newsSummary.getId());
		mNewsDetail.setAuthor(newsSummary.getAuthor());
		mNewsDetail.setColor(newsSummary.getColorOfTypeString());
		mNewsDetail.setDate(newsSummary.getDate());
		mNewsDetail.setShareUrl(newsSummary.getShareUrl());
		mNewsDetail.setSource(newsSummary.getSource());
		mNewsDetail.setTitle(newsSummary.getTitle());
		mNewsDetail.setTitleImageUrl(newsSummary.getTitleImage());
		mNewsDetail.setType(newsSummary.getType());
	}

	/**
	 * Relies on fields onCreate sets first (mTitleImageUrl, mIsSpecialEvent,
	 * mSpecialEventShareUrl), and must run before initWebView, which uses the mWebView found here.
	 */
	private void initConvertView() {
		// Outside simplified Chinese, the native share icon row is replaced by the alternate one.
		if (!NewsUtils.isChineseSimplified()) {
			mShareIconNative = (LinearLayout) findViewById(R.id.web_share_icon_native_layout);
			mShareIcon = (LinearLayout) findViewById(R.id.web_share_icon_layout);
			mShareIconNative.setVisibility(View.GONE);
			mShareIcon.setVisibility(View.VISIBLE);
		}

		mRlWebView = (RelativeLayout) findViewById(R.id.rl_web_view_container);
		mWebView = (ScrollWebView) findViewById(R.id.webview);
		mBack = (LinearLayout) findViewById(R.id.web_fanhui_layout);
		mForward = (LinearLayout) findViewById(R.id.web_qianjin_layout);
		mRefresh = (LinearLayout) findViewById(R.id.web_shuaxin_layout);
		mShare = (LinearLayout) findViewById(R.id.web_share_layout);
		mShareBgView = (RelativeLayout) findViewById(R.id.share_bg_view);
		mWebShareView = (WebShareView) findViewById(R.id.webview_share_layout);
		mBottomBtnLayout = (LinearLayout) findViewById(R.id.btn_container);
		mRelative = (RelativeLayout) findViewById(R.id.bottom_btn_layout);
		mdownImage = (ImageView) findViewById(R.id.down_image);
		mFrameLayout = (FrameLayout) findViewById(R.id.fl_container);

		mWeiBo = (ImageView) findViewById(R.id.weibo_menu_item);
		mWXFriends = (ImageView) findViewById(R.id.wechat_menu_item);
		mWXTalk = (ImageView) findViewById(R.id.wechat_talk_menu_item);
		mMore = (ImageView) findViewById(R.id.other_menu_item);
		mSharePart = (LinearLayout) findViewById(R.id.layout_share_webview);

		mTwitter = (ImageView) findViewById(R.id.twitter_menu_item);
		mFaceBook = (ImageView) findViewById(R.id.facebook_menu_item);
		mWXTalkForeign = (ImageView) findViewById(R.id.whatsapp_menu_item);
		mWXFriendsForeign = (ImageView) findViewById(R.id.instagram_menu_item);
		mMoreForeign = (ImageView) findViewById(R.id.other_menu_item_foreign);

		// Whatever the locale, an empty shareNews falls back to news_intro_share_text.
		if (TextUtils.isEmpty(shareNews)) {
			if (NewsUtils.isChineseSimplified()) {
				shareNews = getString(R.string.news_intro_share_text);
			} else {
				shareNews = getString(R.string.news_intro_share_text);
			}
		}

		// Looks up the title image in the disk cache under the MD5 hex of its URL; on a miss or
		// failed decode titleBit stays null and the image is loaded into mdownImage instead.
		String titleMd5Hex = NewsUtils.md5Hex(mTitleImageUrl);
		byte[] titleData = CacheManager.getInstance(
				APDApplication.getInstance().getApplicationContext(), null, 0)
				.getFileBytes(titleMd5Hex);
		titleBit = NewsUtils.decodeBitmap(titleData, null);
		if (titleBit == null) {
			ImageLoader.getInstance().loadImage(this, mTitleImageUrl, mdownImage, APDApplication.imageWidth, APDApplication.imageHeight);

		}
		// All nine share buttons start with mLoadingListener rather than their per-target
		// listeners.
		mWeiBo.setOnClickListener(mLoadingListener);
		mWXFriends.setOnClickListener(mLoadingListener);
		mWXTalk.setOnClickListener(mLoadingListener);
		mMore.setOnClickListener(mLoadingListener);
		mTwitter.setOnClickListener(mLoadingListener);
		mFaceBook.setOnClickListener(mLoadingListener);
		mWXTalkForeign.setOnClickListener(mLoadingListener);
		mWXFriendsForeign.setOnClickListener(mLoadingListener);
		mMoreForeign.setOnClickListener(mLoadingListener);
		text = "没拿到图片";
		if (titleBit != null) {
			text = "拿到图片";
		}
		retryTipView = findViewById(R.id.retry_tip_layout);
		// Offline at startup: show the retry tip and let a touch on it retry through
		// reLoadListener.
		if (!NewsUtils.isNetworkAvailable()) {
			retryTipView.setVisibility(View.VISIBLE);
			retryTipView.setOnTouchListener(reLoadListener);
		} else {
			retryTipView.setVisibility(View.GONE);
		}
		mProgressBar = (CircularProgressBar) findViewById(R.id.webview_progressbar);
		mLoadingView = (ImageView) findViewById(R.id.loading_view);
		mShareBgView.setOnClickListener(mShareBgViewListener);
		mBack.setOnClickListener(mGobackListener);
		mForward.setOnClickListener(mForwardListener);
		mRefresh.setOnClickListener(mRefreshListener);
		mShare.setOnClickListener(mShareListener);

		mActionBar = getCustomActionBar();
		mActionBar.hideMenu();
		// #00000000 is fully transparent ARGB; the actionbar_background drawable is applied after
		// it.
		mActionBar.setBackgroundColorValue("#00000000");
		mActionBar.setBackgroundResId(R.drawable.actionbar_background);

		mActionBar.setIconVisible(false);
		mActionBar.setBackButtonVisible(true);
		mActionBar.setOnActionListener(mBacklistener);

		// Special events hide back, forward, refresh and the share row, and hide the whole bottom
		// bar too when no event share URL was given. The other branch shows the buttons and bar
		// but does not change mSharePart.
		if (mIsSpecialEvent) {
			mBack.setVisibility(View.INVISIBLE);
			mForward.setVisibility(View.INVISIBLE);
			mRefresh.setVisibility(View.INVISIBLE);
			mSharePart.setVisibility(View.GONE);

			if (TextUtils.isEmpty(mSpecialEventShareUrl)) {
				mBottomBtnLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			mBack.setVisibility(View.VISIBLE);
			mForward.setVisibility(View.VISIBLE);
			mRefresh.setVisibility(View.VISIBLE);
			mBottomBtnLayout.setVisibility(View.VISIBLE);
		}

		mActionBar.show();

	}

	/**
	 * Both bridges are added before the first loadUrl, so the initial page already sees them; a
	 * push URL, if present, is loaded in place of mUrl.
	 */
	private void initWebView() {

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		// 1024 * 1024 * 8 bytes gives an 8 MB app cache, kept in the app's private "cache"
		// directory (mode 0 is MODE_PRIVATE).
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);

		String appCachPath = getApplicationContext().getDir("cache", 0)
				.getPath();
		webSettings.setAppCachePath(appCachPath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

		webSettings.setDatabaseEnabled(true);

		String databasePath = getApplicationContext().getDir("database", 0)
				.getPath();
		webSettings.setDatabasePath(databasePath);

		mWebView.addJavascriptInterface(new ImageJsBridge(this,this), "imagelistner");

		mWebView.addJavascriptInterface(new UrlJsBridge(this,this), "urllistner");

		webSettings.setUseWideViewPort(true);
		webSettings.setAllowFileAccess(true);

		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setLoadWithOverviewMode(true);
		mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

		mApdWebViewClient = new ApdWebViewClient(this);
		mWebView.setWebViewClient(mApdWebViewClient);
		mApdWebChromeClient = new ApdWebChromeClient(this);
		mWebView.setWebChromeClient(mApdWebChromeClient);

		Logger.logDebug("mUrl = " + mUrl);
		if(!TextUtils.isEmpty(uMengUrl)){
			mWebView.loadUrl(uMengUrl);
		}else{
			mWebView.loadUrl(mUrl);
		}
		mWebView.setOnTouchListener(new WebNewsSwipeBackListener(this));

		mWebView.setScrollListener(new WebNewsScrollListener(this));
	}

	private ActionBar.OnActionListener mBacklistener = new WebNewsBackClickListener(this);

	/**
	 * show=true fills the share panel and animates it in. show=false closes it and plays the out
	 * animation only when showAnimation is false: onBackPressed passes false and so animates,
	 * while onStop passes true and hides at once.
	 */
	final void setShareView(boolean show, boolean showAnimation) {
		if (isFinish) {
			if (show) {

				// A push-opened page shares the push's content, title and share URL with the
				// bundled logo bitmap, not titleBit.
				if(!TextUtils.isEmpty(uMengUrl)){
			        Bitmap bit = BitmapFactory.decodeResource(getResources(),
			                R.drawable.apdlogo);
					mWebShareView.setShareData(uMengContent,uMengTitle,uMengShareUrl,bit);
					isShareView = true;
				}else{
					// shareNews is read from mNewsDetail right after the fetch is started, so it
					// holds whatever the detail contains at that moment; an empty value falls back
					// to the default text below.
					if (mNewsSummary == null) {
						fetchNews(mNewsId);
						shareNews = mNewsDetail.getNews();
					} else {
						AssemblingData(mNewsSummary);
						fetchNewsByProtocol(mNewsId);
						shareNews = mNewsDetail.getNews();
					}
					isShareView = true;
				// With an event share URL, that URL is passed both as the share text and as the
				// link.
				if (TextUtils.isEmpty(mSpecialEventShareUrl)) {
					if (TextUtils.isEmpty(shareNews)) {
						if (NewsUtils.isChineseSimplified()) {
							shareNews = getString(R.string.news_intro_share_text);
						} else {
							shareNews = getString(R.string.news_intro_share_text);
						}
					}

					mWebShareView.setShareData(shareNews,
							mNewsTitle, mNewsShareUrl, titleBit);
				} else {
					mWebShareView.setShareData(mSpecialEventShareUrl, mNewsTitle,
							mSpecialEventShareUrl, titleBit);
				}

				}

				// The background fades in over 400 ms while the panel plays menu_in_anim.
				AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
				anim.setDuration(400);
				mShareBgView.startAnimation(anim);

				mShareBgView.setVisibility(View.VISIBLE);
				Animation a = AnimationUtils.loadAnimation(mContext,
						R.anim.menu_in_anim);
				mWebShareView.startAnimation(a);
			} else {
				isShareView = false;
				if (!showAnimation) {
					Animation a = AnimationUtils.loadAnimation(mContext,
							R.anim.menu_out_anim);
					// setFillAfter keeps the panel in the animation's end state once the out
					// animation finishes.
					a.setFillAfter(true);
					AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
					anim.setDuration(400);
					mShareBgView.startAnimation(anim);
					mWebShareView.startAnimation(a);
				}
				mShareBgView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A dialog showing the given layout (its progress_bar image and tv_progress text); the caller
	 * shows it.
	 */
	public static Dialog createLoadingDialog(Activity context, int layoutId) {
		// Touches outside do not dismiss it, but the back key still can, because Dialog is
		// cancelable by default.
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutId);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Passes this activity as the context to WeiboShareActivity.share along with the given
	 * arguments.
	 */
	final void shareToWeiBo(String text, String url, Bitmap bitmap,
			String extra, String activity) {
		WeiboShareActivity.share(this, text, url, bitmap, extra, activity);
	}

	/**
	 * The detail comes back through NewsDetailLoadListener2, not as a return value.
	 */
	public void fetchNews(String newsId) {
		ImageLoader.getInstance().loadNewsDetail(newsId, new NewsDetailLoadListener2(this));
	}
	
	/**
	 * Like fetchNews but uses loadCachedNewsDetail and ProtocolLoadListener; this path is chosen
	 * when the intent carried a NewsSummary.
	 */
	public void fetchNewsByProtocol(String newsId){
		ImageLoader.getInstance().loadCachedNewsDetail(newsId, new ProtocolLoadListener(this));
	}

	/**
	 * Every src is followed by a backtick, so two images give "a.jpg`b.jpg`" with a trailing
	 * separator, and a page without images sends an empty string.
	 */
	public void getAllImageUrl() {
		// 收集所有img节点的src，用`分隔后传给本地java接口
		mWebView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var imgScr = '';"
				+ "for(var i=0;i<objs.length;i++){"
				+ "imgScr = imgScr + objs[i].src + '`';" + "}"
				+ "window.urllistner.getImageUrl(imgScr);  "
				+ "})()");
	}
	
	/**
	 * Sends to vidourllistner, which initWebView does not register, so it has to be added through
	 * addJavaScriptMap first; the string has the same trailing-backtick format as getAllImageUrl.
	 */
	public void getVidoUrl() {
		// 收集所有source节点的src，用`分隔后传给本地java接口
		mWebView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"source\"); "
				+ "var imgScr = '';"
				+ "for(var i=0;i<objs.length;i++){"
				+ "imgScr = imgScr + objs[i].src + '`';" + "}"
				+ "window.vidourllistner.getVidoUrl(imgScr);  "
				+ "})()");
	}

	private OnClickListener mGobackListener = new WebNewsBackListener(this);
	private OnClickListener mShareBgViewListener = new WebNewsShareCloseListener(this);
	private OnClickListener mForwardListener = new WebNewsForwardListener(this);

	private OnClickListener mRefreshListener = new WebNewsReloadListener(this);
	private OnClickListener mShareListener = new ShareViewClickListener(this);

	OnClickListener mWeiBoListener = new WeiboShareClickListener(this);
	OnClickListener mWXFriendsListener = new MomentsShareClickListener(this);
	OnClickListener mWXTalkListener = new WeChatSessionShareClickListener(this);
	OnClickListener mMoreListener = new MoreShareClickListener2(this);
	OnClickListener mTwitterListener = new ImageShareClickListener(this);
	OnClickListener mFaceBookListener = new FacebookShareClickListener(this);
	OnClickListener mWXTalkForeignListener = new WeChatShareClickListener(this);
	OnClickListener mWXFriendsForeignListener = new TimelineShareClickListener(this);
	OnClickListener mMoreForeignListener = new WebNewsShareListener(this);

	private OnClickListener mLoadingListener = new LoadingToastListener(this);

	/**
	 * Attached to retryTipView only when the network was unavailable while initConvertView ran.
	 */
	OnTouchListener reLoadListener = new WebNewsTouchRetryListener(this);

	/**
	 * An open share panel is closed with its out animation instead of leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if (isShareView) {
			setShareView(false, false);
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.web_alpha_in,
					R.anim.web_alpha_out);
		}
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, or Android throws, so it
		// comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		APDApplication.getInstance().registerActivity(this);

		AppsFlyerLib
				.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
		AppsFlyerLib.sendTracking(getApplicationContext());

		PushAgent.getInstance(this).onAppStart();

		// Push launches carry webViewUrl, title, news and shareUrl, and other keys are ignored.
		// The logo bitmap is decoded whenever any extras exist, including for news intents.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			Set<String> keys = bundle.keySet();
			for (String key : keys) {
				if (key.equals("webViewUrl")) {
					uMengUrl = bundle.getString("webViewUrl");
				} else if (key.equals("title")) {
					uMengTitle = bundle.getString("title");
				} else if (key.equals("news")) {
					uMengContent = bundle.getString("news");
				} else if (key.equals("shareUrl")) {
					uMengShareUrl = bundle.getString("shareUrl");
				}
			}
			uMengtitleBit = BitmapFactory.decodeResource(getResources(),
					R.drawable.apdlogo);
		}
		mContext = this;

			// Without a push URL, the page and the news fields come from the remaining extras;
			// with one, they stay null.
			if(TextUtils.isEmpty(uMengUrl)){
			Intent intent = getIntent();
			mNewsMarkUrl = mUrl = intent.getStringExtra(MARK_URL);
			mNewsType = intent.getStringExtra(NEWS_TYPE);
			mNewsSource = intent.getStringExtra(NEWS_SOURCE);
			mIsSpecialEvent = intent.getBooleanExtra(SPECIAL_EVENT, false);
			mSpecialEventShareUrl = intent
					.getStringExtra(SPECIAL_EVENT_SHARE_URL);
			mNewsTitle = intent.getStringExtra(NEWS_TITLE);
			mNewsShareUrl = intent.getStringExtra(WEB_SHARE_URL);
			mTitleImageUrl = intent.getStringExtra(NEWS_TITLE_IMAGE);
			mNewsCategory = intent.getStringExtra("CATEGORY_NAME");

			mNewsId = intent.getStringExtra("newsid");
			mNewsSummary = (NewsSummary) intent
					.getSerializableExtra("NewsSummary");

			// A serialized summary selects the cached protocol fetch after its header fields are
			// copied; without one, the detail is fetched by id.
			if (mNewsSummary == null) {
				fetchNews(mNewsId);
				shareNews = mNewsDetail.getNews();
			} else {
				AssemblingData(mNewsSummary);
				fetchNewsByProtocol(mNewsId);
				shareNews = mNewsDetail.getNews();
			}
			}
			initConvertView();
			initWebView();

			// Increments the stored count of opened articles by one each time this screen is
			// created.
			AppPrefs.setNewNums(AppPrefs.getNewNums() + 1);

			// Starts the read timer; if the screen is still open after GA_TIMEOUT_DURATION,
			// mHandler receives GA_TIMEOUT.
			GA_beginTime = System.currentTimeMillis();
			mHandler.sendEmptyMessageDelayed(GA_TIMEOUT, GA_TIMEOUT_DURATION);
	}

	@Override
	protected void onDestroy() {
		// Reports the elapsed time in milliseconds: for example, a begin time of 1000 and a
		// destroy time of 61000 give 60000. The pending timeout is then removed so it cannot fire
		// later.
		if (!GA_timeout_triggered) {
			sendReadEvent(mNewsSource, mTitle, mNewsType, System
					.currentTimeMillis() - GA_beginTime);
			mHandler.removeMessages(GA_TIMEOUT);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back with the panel open falls through to super.onKeyDown and so to onBackPressed.
		// Otherwise back steps through web history and finishes only when none is left; repeated
		// key events also fall through.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !isShareView) {
			if (mWebView.canGoBack()) {
				// 返回网页的上一页面
				mWebView.stopLoading();
				mWebView.goBack();
				overridePendingTransition(R.anim.web_alpha_in,
						R.anim.web_alpha_out);
			} else {
				finish();
				overridePendingTransition(R.anim.web_alpha_in,
						R.anim.web_alpha_out);
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		// Reloads the page, then pauses the WebView both by reflection and directly; isOnPause
		// records that the reflective pause ran, so onResume can repeat the same steps in reverse.
		super.onPause();
		mWebView.reload();
		MobclickAgent.onPageEnd("WebNewsActivity");
		MobclickAgent.onPause(this);
		Logger.logDebug("youmeng: onPause");
		try {
			if (mWebView != null) {
				mWebView.getClass()
						.getMethod("onPause").invoke(mWebView, (Object[]) null);
				isOnPause = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mWebView.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WebNewsActivity");
		MobclickAgent.onResume(this);
		// The reflective onResume runs only after a reflective pause, and then isOnPause is
		// cleared.
		mWebView.onResume();
		try {
			if (isOnPause) {
				if (mWebView != null) {
					mWebView.getClass().getMethod("onResume")
							.invoke(mWebView, (Object[]) null);
				}
				isOnPause = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Adds the WebView's back/forward history to outState along with the activity's own state.
		mWebView.saveState(outState);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStop() {
		// Closes the share panel without animation, since true skips it, and pauses the WebView on
		// API 11 and up, where WebView.onPause is public.
		setShareView(false, true);
		if (Build.VERSION.SDK_INT >= 11)
			mWebView.onPause();

		super.onStop();
	}
}

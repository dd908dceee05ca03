/*
 * Shows one news item in a WebView page and wires up its share buttons. onCreate reads the
 * NewsSummary argument, starts loading the news detail and registers the Weibo share handler.
 * onCreateView builds the share row for the current locale, first wiring every icon to a loading
 * listener. It then configures the WebView, registers three JavaScript bridges and loads the
 * summary's content URL. When the page finishes, NewsWebViewClient unblocks images, injects
 * scripts for image clicks, image URL collection, video taps and font faces, resolves the title
 * bitmap and swaps in the real share listeners. shouldInterceptRequest serves bundled font files
 * when the selected language contains "en".
 */
package com.dradano.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.activity.ImageLoader;
import com.dradano.activity.ShowWebImageActivity;
import com.dradano.activity.WebActivity;
import com.dradano.bean.NewsDetail;
import com.dradano.bean.NewsSummary;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.dradano.view.circularprogressbar.CircularProgressBar;
import com.dradano.view.circularprogressbar.CircularProgressDrawable;
import com.dradano.view.webview.ScrollWebView;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.umeng.socialize.UMShareListener;

import java.io.IOException;

public class WebNewsFragment extends Fragment {
	public static final String NEWS_FRAGMENT_NEWS_SUMMARY = "news_fragment_news_summary";
	ImageView backArrow;
	ScrollWebView mWebView;
	ImageView mLoadingView;
	CircularProgressBar mProgressBar;
	/**
	 * Message id posted to mHandler REMOVE_COVER_TIME ms, that is 800 ms, after a page finishes
	 * loading.
	 */
	private final int LOADING_FINISH = 222;
	private final int REMOVE_COVER_TIME = 800;
	String mTitleImageUrl;
	private String mUrl;
	private NewsSummary mNewsSummary;
	private String mNewsId;
	String mNewsShareUrl;
	private String mNewsMarkUrl;
	/**
	 * Title bitmap used for sharing. It comes from the image cache when present, and otherwise
	 * from the about_logo drawable.
	 */
	Bitmap titleBit;
	String mNewsTitle = "";
	NewsDetail mNewsDetail = new NewsDetail();
	String buttonName = "Share Clicks";
	boolean showBack = false;
	/**
	 * The activity is captured in onCreate. It is used later for intents, toasts, assets,
	 * resources and app directories.
	 */
	Activity mActivity;

	public String shareNews;
	private String mShareNews;

	private ImageView mWeiBo;
	private ImageView mWXFriends;
	private ImageView mWXTalk;
	private ImageView mMore;
	private ImageView mTwitter;
	private ImageView mFaceBook;
	private ImageView mWXTalkForeign;
	private ImageView mWXFriendsForeign;
	private ImageView mMoreForeign;
	/**
	 * Every img src in the page, each followed by a backtick. ImageUrlBridge fills it in after
	 * page load, and it is null until then.
	 */
	private String imageUrls;

	private WbShareHandler shareHandler;

	public WebNewsFragment() {
		super();
		// Empty until onCreateView sets it from the summary content.
		mUrl = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreateView calls mNewsSummary.getContent() and getTitle(), so the arguments must carry a
		// NewsSummary under NEWS_FRAGMENT_NEWS_SUMMARY.
		this.mNewsSummary = (NewsSummary) (getArguments() != null ? getArguments().getSerializable(NEWS_FRAGMENT_NEWS_SUMMARY) : null);
		// Each page loads its own item; the activity's newsid is the tapped one only.
		this.mNewsId = mNewsSummary != null ? mNewsSummary.getNewsId() : getActivity().getIntent().getStringExtra("newsid");
		this.mActivity = getActivity();
		fetchNews(mNewsId);

		// registerApp is called here, before any shareMessage call in sendMultiMessage.
		shareHandler = new WbShareHandler(getActivity());
		shareHandler.registerApp();

		// Without a summary, the detail is fetched again by id. With a summary, its fields are
		// first copied into mNewsDetail and then the cached detail is requested. In both cases
		// getNews() is read right after the loads are started, so shareNews holds whatever
		// mNewsDetail contains at that moment.
		if (mNewsSummary == null) {
			fetchNews(mNewsId);
			shareNews = mNewsDetail.getNews();
		} else {
			AssemblingData(mNewsSummary);
			fetchNewsByProtocol(this.mNewsId);
			shareNews = mNewsDetail.getNews();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes the WebView's state into the bundle, so mWebView must already have been set by
		// onCreateView.
		mWebView.saveState(outState);
	}

	public void addImageClickListner(WebView view) {
		// For each img whose parent is not an anchor, a click calls openImage(src) on the object
		// registered as "imagelistner". Images inside links keep their link behaviour and go
		// through shouldOverrideUrlLoading instead.
		view.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)" + "{" + "var img = objs[i]; "
				+ "if (img.parentElement.tagName !== \"A\") {" + "objs[i]."
				+ "onclick=function()" + "{"
				+ "window.imagelistner.openImage(this.src);" + "  }" + "}" + "}"
				+ "})()");
	}

	public void getAllImageUrl(WebView view) {
		// Joins every img src with a trailing backtick and passes the result to getImageUrl on
		// "urllistner". For two images a and b this yields "a`b`".
		view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var imgScr = '';for(var i=0;i<objs.length;i++){imgScr = imgScr + objs[i].src + '`';}window.urllistner.getImageUrl(imgScr);  })()");
	}

	public void addVideoShowListner(WebView view) {
		// Adds a click listener to each element with the class vjs-big-play-button, which calls
		// openvideo on the object registered as "videolistener".
		view.loadUrl("javascript:(function(){var objs = document.getElementsByClassName(\"vjs-big-play-button\");for(var i=0;i<objs.length;i++){objs[i]."
				+ "addEventListener('click',function()" + "{"
				+ "window.videolistener.openvideo();" + "  });" + "}" + "})()");    
	}

	public void addJavaScriptMap(Object object, String name) {
		// Registers on mWebView, so this only works after onCreateView has assigned it.
		this.mWebView.addJavascriptInterface(object, name);
	}

	final void shareToWeiBo(String text, String url, Bitmap bitmap,
			String extra, String activity) {
		// The bitmap passes through NewsUtils.halfScale, and the extra argument becomes the title
		// in sendMultiMessage.
		sendMultiMessage(text, url, NewsUtils.halfScale(bitmap), extra, activity); 
	}

	private void sendMultiMessage(String text, String url, Bitmap bitmap,
			String title, String activity) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		TextObject textObject = new TextObject();
		// The text depends on the caller. "WebNewsActivity" gives text, then title, then "
		// @SampleDaily". "ADShareActivity" gives text, two spaces, then url. Any other value
		// leaves textObject.text unset.
		if (activity.equals("WebNewsActivity")) {
			textObject.text = text + title + " @SampleDaily";
		} else if (activity.equals("ADShareActivity")) {
			textObject.text = text + "  " + url;
		}

		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);

		weiboMessage.textObject = textObject;
		weiboMessage.imageObject = imageObject;
		shareHandler.shareMessage(weiboMessage, false);
	}

	public void fetchNews(String newsId) {
		// Loads the detail by id, and NewsDetailCallback receives the result.
		ImageLoader.getInstance().loadNewsDetail(newsId,
				new NewsDetailCallback(this));
	}

	public void fetchNewsByProtocol(String newsId) {
		// Uses ImageLoader's cached detail load, with a separate callback type.
		ImageLoader.getInstance().loadCachedNewsDetail(newsId,
				new NewsDetailByProtocolCallback(this));
	}

	// Copies the summary fields into the detail object
	private void AssemblingData(NewsSummary summary) {
		// Nine summary fields are copied, so mNewsDetail carries them even before any detail
		// callback runs.
		mNewsDetail.setNewsId(summary.getNewsId());
		mNewsDetail.setChannelId(summary.getChannelId());
		mNewsDetail.setPublishTime(summary.getPublishTime());
		mNewsDetail.setAuthor(summary.getAuthor());
		mNewsDetail.setShareUrl(summary.getShareUrl());
		mNewsDetail.setSource(summary.getSource());
		mNewsDetail.setTitle(summary.getTitle());
		mNewsDetail.setTitleImageUrl(summary.getTitleImageUrl());
		mNewsDetail.setDescription(summary.getDescription());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_web_slide, container,
				false);

		LinearLayout share1 = (LinearLayout) view
				.findViewById(R.id.share_icon_native);
		LinearLayout share2 = (LinearLayout) view
				.findViewById(R.id.share_icon_foreign);
		// Exactly one of the two share rows is shown, chosen by whether the locale is simplified
		// Chinese.
		if (NewsUtils.isChineseSimplified()) {
			share1.setVisibility(View.VISIBLE);
			share2.setVisibility(View.GONE);
		} else {
			share1.setVisibility(View.GONE);
			share2.setVisibility(View.VISIBLE);
		}

		// Only the visible row's icons are looked up, so the other set's fields stay null.
		// onPageFinished makes the same isChineseSimplified check, and the two checks must agree.
		if (NewsUtils.isChineseSimplified()) {
			mWeiBo = (ImageView) view.findViewById(R.id.share_to_weibo);
			mWXFriends = (ImageView) view
					.findViewById(R.id.share_to_weixinfriends);
			mWXTalk = (ImageView) view.findViewById(R.id.share_to_weixintalk);
			mMore = (ImageView) view.findViewById(R.id.share_to_more);

			// Until the page finishes, every icon uses mLoadingListener. onPageFinished replaces
			// it with the real share listeners.
			mWeiBo.setOnClickListener(mLoadingListener);
			mWXFriends.setOnClickListener(mLoadingListener);
			mWXTalk.setOnClickListener(mLoadingListener);
			mMore.setOnClickListener(mLoadingListener);
		} else {
			mTwitter = (ImageView) view.findViewById(R.id.share_to_twitter);
			mFaceBook = (ImageView) view.findViewById(R.id.share_to_facebook);
			mWXTalkForeign = (ImageView) view
					.findViewById(R.id.share_to_weixintalk_foreign);
			mWXFriendsForeign = (ImageView) view
					.findViewById(R.id.share_to_weixinfriends_froeign);
			mMoreForeign = (ImageView) view
					.findViewById(R.id.share_to_more_froeign);

			mTwitter.setOnClickListener(mLoadingListener);
			mFaceBook.setOnClickListener(mLoadingListener);
			mWXTalkForeign.setOnClickListener(mLoadingListener);
			mWXFriendsForeign.setOnClickListener(mLoadingListener);
			mMoreForeign.setOnClickListener(mLoadingListener);
		}

		// mUrl also lets shouldOverrideUrlLoading tell this page apart from outbound links.
		this.mUrl = mNewsSummary.getContent();
		mWebView = (ScrollWebView) view.findViewById(R.id.web_view);
		backArrow = (ImageView) view.findViewById(R.id.iv_back);

		ImageView statu = (ImageView) view.findViewById(R.id.iv_statu);
		// The status bar spacer image is shown only on API 19 and later.
		if (Build.VERSION.SDK_INT >= 19) {
			statu.setVisibility(View.VISIBLE);
		} else {
			statu.setVisibility(View.GONE);
		}

		backArrow.setBackgroundResource(R.drawable.action_web_bar_back_selector);
		backArrow.setOnClickListener(mBacklistener);

		mProgressBar = (CircularProgressBar) view
				.findViewById(R.id.progress_bar);
		mLoadingView = (ImageView) view.findViewById(R.id.loading_view);
		WebSettings settings = mWebView.getSettings();
		// Automatic image loading starts off before KitKat. onPageFinished switches it on after
		// the page has rendered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setLoadsImagesAutomatically(true); 
		} else {
			settings.setLoadsImagesAutomatically(false); 
		}

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true);

		// getDir mode 0 is MODE_PRIVATE. The app cache is capped at 1024 × 1024 × 8 = 8,388,608
		// bytes.
		final String cacheDirPath = mActivity.getDir("cache", 0).getPath();
		settings.setAppCacheMaxSize(1024 * 1024 * 8);
		settings.setAppCachePath(cacheDirPath);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);

		settings.setDatabaseEnabled(true);
		final String databaseDirPath = mActivity.getDir("database", 0).getPath();
		settings.setDatabasePath(databaseDirPath);

		// The three bridge names must match the names used in the injected scripts. Renaming one
		// side breaks the other.
		mWebView.addJavascriptInterface(new ImageClickBridge(mActivity),
				"imagelistner");
		mWebView.addJavascriptInterface(new ImageUrlBridge(mActivity),
				"urllistner");
		
		mWebView.addJavascriptInterface(new VideoBridge(mActivity),
				"videolistener");

		// Network images stay blocked until onPageFinished calls setBlockNetworkImage(false).
		settings.setBlockNetworkImage(true);
		// 把图片加载放在最后来加载渲染
		settings.setUseWideViewPort(true);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(true);
		settings.setLoadWithOverviewMode(true);
		settings.setPluginState(android.webkit.WebSettings.PluginState.ON);
		settings.setLoadWithOverviewMode(true);
		mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

		NewsWebViewClient client = new NewsWebViewClient();
		mWebView.setWebViewClient(client);
		NewsChromeClient chromeClient = new NewsChromeClient();
		mWebView.setWebChromeClient(chromeClient);
		mWebView.loadUrl(mUrl);

		// Scroll events from ScrollWebView go to a WebScrollListener bound to this fragment.
		mWebView.setScrollListener(new WebScrollListener(this));

		mShareNews = mNewsDetail.getNews();
		mNewsTitle = mNewsSummary.getTitle();
		mTitleImageUrl = mNewsSummary.getTitleImageUrl();
		mNewsShareUrl = mNewsSummary.getShareUrl();

		// The cache key is the MD5 hex of the title image URL, and any exception from the cache is
		// swallowed, leaving null. On a miss, loadImage targets a throwaway ImageView and does not
		// assign titleBit here, so titleBit falls back to the logo. onPageFinished repeats the
		// lookup.
		String imageKey = NewsUtils.md5Hex(mTitleImageUrl);
		byte[] cachedTitleImage = null;

		try {
			cachedTitleImage = CacheManager.getInstance(
					APDApplication.getInstance().getApplicationContext(), null,
					0).getFileBytes(imageKey);
		} catch (Exception e) {
		}

		if (cachedTitleImage != null) {
			titleBit = NewsUtils.decodeBitmap(cachedTitleImage, null);
		} else {
			ImageLoader.getInstance().loadImage(mActivity, mTitleImageUrl,
					new ImageView(mActivity), APDApplication.memoryFlagN,
					APDApplication.memoryFlagM);

		}
		if (titleBit == null) {
			titleBit = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.about_logo);
		}

		if (mNewsShareUrl.contains("https")) {
			mNewsShareUrl = mNewsShareUrl.replaceFirst("^https", "http");
		}
		return view;
	}

	/**
	 * Field initializers run when the object is constructed, before onCreate, even though these
	 * fields appear after onCreateView.
	 */
	private Handler mHandler = new WebNewsHandler(this);

	private View.OnClickListener mBacklistener = new FinishActivityClickListener(
			this);

	private View.OnClickListener mLoadingListener = new LoadingToastClickListener(
			this);

	/**
	 * These listeners are built at construction but attached only in onPageFinished.
	 */
	private View.OnClickListener mWeiBoListener = new WeiboShareTask(this);

	private View.OnClickListener mWXFriendsListener = new WeChatMomentsShareClickListener2(
			this);
	private View.OnClickListener mWXTalkListener = new WeChatShareClickListener2(
			this);
	private View.OnClickListener mMoreListener = new MoreShareWithHttpClickListener(
			this);
	private View.OnClickListener mTwitterListener = new CopyLinkClickListener(this);
	private UMShareListener umShareListener = new ShareListener(this);
	private View.OnClickListener mFaceBookListener = new FacebookShareClickListener(
			this);
	private View.OnClickListener mWXTalkForeignListener = new WeChatShareClickListener(
			this);
	private View.OnClickListener mWXFriendsForeignListener = new WeChatMomentsShareClickListener(
			this);
	private View.OnClickListener mMoreForeignListener = new MoreShareClickListener(
			this);

	private class NewsChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only logs the progress, as a percentage string.
			if (newProgress <= 100) {
				final String progress = newProgress + "%";
				Logger.logDebug("progress = " + progress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			Logger.logDebug("title = " + title);
		}

		@Override
		public void onReachedMaxAppCacheSize(long spaceNeeded,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Asks for twice the space needed. For example, 4 MB needed gives an 8 MB quota.
			quotaUpdater.updateQuota(spaceNeeded * 2);
		}

	}

	public class ImageClickBridge {
		public Context context;

		public ImageClickBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String img) {
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.putExtra("imageUrls", imageUrls);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
		}
	}

	public class VideoBridge {
		public Context context;
		
		// Only the first call shows a network hint
		private int openCount = 0;

		public VideoBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openvideo() {
			
			// openCount belongs to this bridge instance, so the hint appears at most once per
			// fragment. Later taps do nothing.
			if(openCount == 0)
			{
				// With a network but no Wi-Fi, it shows the network state tip. With no network, it
				// shows the network error toast.
				if (NewsUtils.isNetworkAvailable()) {
					boolean wifi = NewsUtils.isWifiConnected(mActivity);
					if (!wifi)
						Toast.makeText(mActivity, getString( R.string.net_state_tips), Toast.LENGTH_SHORT).show();
				} 
				else 
				{
					Toast.makeText(mActivity, R.string.get_latest_newsmenu_fail_network_error,
							Toast.LENGTH_SHORT).show();
				}
				openCount++;
			}
		}
	}

	public class ImageUrlBridge {
		public Context context;

		public ImageUrlBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void getImageUrl(String urls) {
			imageUrls = urls;
		}
	}

	private class NewsWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Requests to the two video app schemes are swallowed by returning true, so nothing
			// loads. The page's own URL reloads in this WebView, and any other URL opens
			// WebActivity with a slide transition.
			if (url != null && (url.startsWith("ifengvideoplayer://") || url.startsWith("sohuvideo://"))) {
				return true;
			} else {
				if (url.equals(mUrl)) {
					webView.loadUrl(url);
				} else if (!url.equals(mUrl)) {
					Intent intent = new Intent(mActivity, WebActivity.class);
					intent.putExtra("URL", url);
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.slide_in_right,
							R.anim.shrink_fade_out_center);
				}
				return true;
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling aborts any load that hits an SSL error.
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			((CircularProgressDrawable) mProgressBar.getIndeterminateDrawable())
					.stop();
			// Unblocks network images now that the page has loaded. Pre-KitKat devices also get
			// automatic image loading turned on here.
			mWebView.getSettings().setBlockNetworkImage(false);
			if (!mWebView.getSettings().getLoadsImagesAutomatically()){
				mWebView.getSettings().setLoadsImagesAutomatically(true);
			}
			super.onPageFinished(view, url);

			view.getSettings().setJavaScriptEnabled(true);
			// The scripts are injected only after load, because they query elements the page has
			// already built.
			addImageClickListner(view);
			getAllImageUrl(view);
			addVideoShowListner(view);

			// Appends a style element with four @font-face rules. Their src URLs carry marker
			// prefixes that shouldInterceptRequest recognises.
			view.loadUrl("javascript:!function(){"
					+ "s=document.createElement('style');"
					+ "s.innerHTML=\""
					+ "@font-face{"
					+ "font-family:'Roboto-Medium';"
					+ "src:url('**injection1**/Roboto-Medium.ttf');"  
					+ "}"
					+ "@font-face{"
					+ "font-family:'MetaSerifOT-Book';"
					+ "src:url('**injection2**/MetaSerifOT-Book.ttf');"
					+ "}"
					+ "@font-face{"
					+ "font-family:'Roboto-Bold';"
					+ "src:url('**injection3**/Roboto-Bold.ttf');"
					+ "}"
					+ "@font-face{"
					+ "font-family:'Roboto-Light';"
					+ "src:url('**injection4**/Roboto-Light.ttf');"
					+ "}\";"
					+ "document.getElementsByTagName('head')[0].appendChild(s);"
					+ "}()");
			
			// Same cache lookup as in onCreateView, so an image that ImageLoader cached in the
			// meantime is picked up this time.
			String imageKey = NewsUtils.md5Hex(mTitleImageUrl);
			byte[] cachedTitleImage = null;
			try {
				cachedTitleImage = CacheManager.getInstance(
						APDApplication.getInstance()
								.getApplicationContext(), null, 0)
						.getFileBytes(imageKey);
			} catch (Exception e) {
			}
			if (cachedTitleImage != null) {
				titleBit = NewsUtils.decodeBitmap(cachedTitleImage,
						null);
			} else {
				ImageLoader.getInstance().loadImage(mActivity, mTitleImageUrl,
						new ImageView(mActivity), APDApplication.memoryFlagN,
						APDApplication.memoryFlagM);
			}
			if (titleBit == null) {
				titleBit = BitmapFactory.decodeResource(mActivity
						.getResources(), R.drawable.about_logo);
			}
			mHandler.sendEmptyMessageDelayed(LOADING_FINISH, REMOVE_COVER_TIME);

			// Replaces the loading listeners with the real share actions, using the same locale
			// check that chose which icons exist.
			if (NewsUtils.isChineseSimplified()) {
				mWeiBo.setOnClickListener(mWeiBoListener);
				mWXFriends.setOnClickListener(mWXFriendsListener);
				mWXTalk.setOnClickListener(mWXTalkListener);
				mMore.setOnClickListener(mMoreListener);
			} else {
				mTwitter.setOnClickListener(mTwitterListener);
				mFaceBook.setOnClickListener(mFaceBookListener);
				mWXTalkForeign.setOnClickListener(mWXTalkForeignListener);
				mWXFriendsForeign.setOnClickListener(mWXFriendsForeignListener);
				mMoreForeign.setOnClickListener(mMoreForeignListener);
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Shows the progress bar and starts its animation. onPageFinished stops it.
			view.getSettings().setJavaScriptEnabled(true);
			mProgressBar.setVisibility(View.VISIBLE);
			((CircularProgressDrawable) mProgressBar.getIndeterminateDrawable())
					.start();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			super.onFormResubmission(view, dontResend, resend);
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
		}

		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			WebResourceResponse response = super.shouldInterceptRequest(view,
					url);
			if (url != null && url.contains("favicon.ico")) {
				response = null;
			} else {
				if (PreferenceStore.getLanguageSelected().contains("en")) {
					WebResourceResponse wr = null;

					if (url != null && url.contains("**injection2*")) {
						try {
							wr = new WebResourceResponse(
									"application/x-font-ttf", "UTF8",
									mActivity.getAssets().open(
											"fonts/MetaSerifOT-Book.ttf"));
							response = wr;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (url != null && url.contains("**injection4*")) {
						try {
							wr = new WebResourceResponse(
									"application/x-font-ttf", "UTF8",
									mActivity.getAssets().open(
											"fonts/Roboto-Light.ttf"));
							response = wr;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					if (url != null && url.contains("**injection3*")) {
						try {
							wr = new WebResourceResponse(
									"application/x-font-ttf", "UTF8",
									mActivity.getAssets().open(
											"fonts/Roboto-Bold.ttf"));
							response = wr;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (url != null && url.contains("**injection1*")) {
						try {
							wr = new WebResourceResponse(
									"application/x-font-ttf", "UTF8",
									mActivity.getAssets().open(
											"fonts/Roboto-Medium.ttf"));
							response = wr;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return response;

		}
	}

}

package com.dradano.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradano.R;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.dradano.view.listview.WebShareView;
import com.dradano.view.swipeback.SwipeBackActivity;
import com.dradano.view.webview.ScrollWebView;

/**
 * Shows an external link (extras URL, NEWS_SOURCE, NEWS_TYPE, NEWS_TITLE_IMAGE) in a WebView with
 * back, forward, reload and a share panel. The read time is tracked as a subsection read.
 */
public class WebActivity extends SwipeBackActivity {

	ScrollWebView webView;
	View backButton;
	View shareBgView;
	WebShareView shareView;
	String url, firstUrl, newsSource, newsType, title, titleImageUrl;
	boolean destroyed, scrolledPastTop, shareVisible;
	private long startTime;

	@SuppressLint("HandlerLeak")
	Handler handler = new WebActivityHandler(this);

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		url = getIntent().getStringExtra("URL");
		newsSource = getIntent().getStringExtra("NEWS_SOURCE");
		newsType = getIntent().getStringExtra("NEWS_TYPE");
		titleImageUrl = getIntent().getStringExtra("NEWS_TITLE_IMAGE");

		webView = (ScrollWebView) findViewById(R.id.webview);
		backButton = findViewById(R.id.iv_back);
		shareBgView = findViewById(R.id.share_bg_view);
		shareView = (WebShareView) findViewById(R.id.webview_share_layout);
		// Screens with an action bar share this layout and keep the floating back button hidden.
		backButton.setVisibility(View.VISIBLE);
		// the article share icons of this layout belong to WebNewsActivity
		findViewById(R.id.layout_share_webview).setVisibility(View.GONE);
		backButton.setOnClickListener(new WebBackListener(this));
		findViewById(R.id.web_fanhui_layout).setOnClickListener(new WebBackClickListener(this));
		findViewById(R.id.web_qianjin_layout).setOnClickListener(new WebForwardClickListener(this));
		findViewById(R.id.web_shuaxin_layout).setOnClickListener(new WebReloadClickListener(this));
		findViewById(R.id.web_share_layout).setOnClickListener(new WebShowMenuClickListener(this));
		shareBgView.setOnClickListener(new WebToggleHideClickListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new LinkWebViewClient());
		webView.setScrollListener(new WebScrollListener(this));
		webView.loadUrl(url);

		startTime = System.currentTimeMillis();
		// 111 reports a five-minute read if the page is still open then.
		handler.sendEmptyMessageDelayed(111, 300000);
	}

	/**
	 * Shows or hides the share panel; noAnimation hides it without the slide-out.
	 */
	final void setShareVisible(boolean show, boolean noAnimation) {
		shareVisible = show;
		if (show) {
			// The title image is cached under the MD5 hex of its URL; the logo stands in otherwise.
			Bitmap bitmap = NewsUtils.decodeBitmap(CacheManager.getInstance(
					APDApplication.getInstance().getApplicationContext(), null, 0)
					.getFileBytes(NewsUtils.md5Hex(titleImageUrl)), null);
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.about_logo);
			}
			shareView.setShareData(webView.getUrl(), title, webView.getUrl(), bitmap);
			shareBgView.setVisibility(View.VISIBLE);
			shareView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_in_anim));
		} else {
			if (!noAnimation) {
				Animation a = AnimationUtils.loadAnimation(this, R.anim.menu_out_anim);
				a.setFillAfter(true);
				shareView.startAnimation(a);
			}
			shareBgView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		if (shareVisible) {
			setShareVisible(false, false);
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
		}
	}

	@Override
	protected void onDestroy() {
		if (!destroyed) {
			trackSubsectionNews(newsSource, title, newsType, System.currentTimeMillis() - startTime);
			handler.removeMessages(111);
		}
		super.onDestroy();
	}

	private class LinkWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String pageUrl) {
			super.onPageFinished(view, pageUrl);
			title = view.getTitle();
			findViewById(R.id.webview_progressbar).setVisibility(View.GONE);
			// The first page reached outside the app's own static pages; back returns to it.
			if (TextUtils.isEmpty(firstUrl) && pageUrl != null && !pageUrl.contains("res/static")) {
				firstUrl = pageUrl;
			}
		}
	}
}

/*
 * Loads the ad page named by the AD_URL extra into a JavaScript-enabled ScrollWebView under the
 * custom action bar, with bottom-bar buttons for back, forward, reload and share. Each button,
 * touch and scroll listener is a separate object that receives this activity and works on its
 * fields. When a page finishes, the web client keeps that page's title in pageTitle for the share
 * panel and hides the progress bar.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradano.R;
import com.dradano.view.actionbar.ActionBar;
import com.dradano.view.webview.ScrollWebView;

/**
 * Shows an ad's page (extras AD_URL, AD_SAHRE_IMAGE_URL) in a WebView with back, forward, reload,
 * share and swipe to close.
 */
public class ADResourcesActivity extends BaseActivity {

	ScrollWebView webView;
	ActionBar actionBar;
	Context context;
	String url, imageUrl, pageTitle;
	float touchStartX, touchStartY, scrollY;
	boolean shared;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, so it comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		context = this;
		// Either extra is null when the starter leaves it out.
		url = getIntent().getStringExtra("AD_URL");
		imageUrl = getIntent().getStringExtra("AD_SAHRE_IMAGE_URL");

		actionBar = getCustomActionBar();
		actionBar.hideMenu();
		actionBar.setIconVisible(false);
		actionBar.setBackButtonVisible(true);
		actionBar.setOnActionListener(new ResourcesBackListener(this));
		actionBar.show();

		findViewById(R.id.web_fanhui_layout).setOnClickListener(new ADResourcesBackListener(this));
		findViewById(R.id.web_qianjin_layout).setOnClickListener(new ADResourcesForwardListener(this));
		findViewById(R.id.web_shuaxin_layout).setOnClickListener(new ADResourcesReloadListener(this));
		findViewById(R.id.web_share_layout).setOnClickListener(new ADResourcesShareListener(this));
		// the article share icons of this layout belong to WebNewsActivity
		findViewById(R.id.layout_share_webview).setVisibility(View.GONE);

		// The layout's webview must be a ScrollWebView, or this cast throws; the scroll listener
		// below needs that type.
		webView = (ScrollWebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AdWebViewClient());
		webView.setOnTouchListener(new ADResourcesSwipeListener(this));
		webView.setScrollListener(new AdScrollListener(this));
		// The page is loaded last, after the client and listeners are in place, so the first
		// onPageFinished already reaches AdWebViewClient.
		webView.loadUrl(url);
	}

	private class AdWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String pageUrl) {
			super.onPageFinished(view, pageUrl);
			// The share panel offers the title of the page that shows.
			pageTitle = view.getTitle();
			findViewById(R.id.webview_progressbar).setVisibility(View.GONE);
		}
	}
}

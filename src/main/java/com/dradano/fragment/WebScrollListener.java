/*
 * Scroll listener for the article web view that fades the back arrow out once the page is scrolled
 * more than 20 pixels down. It fades the arrow back in when the page returns above 20 or reaches
 * the bottom. The fragment's showBack flag records that the arrow was hidden, so each fade starts
 * only when the scroll crosses 20. A single AlphaAnimation field lets each new fade cancel the one
 * still running.
 */
package com.dradano.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dradano.view.webview.ScrollWebView;

class WebScrollListener implements ScrollWebView.OnScrollChangedListener {
	final WebNewsFragment fragment;

	WebScrollListener(WebNewsFragment fragment) {
		this.fragment = fragment;
	}

	private AlphaAnimation backAnimation;

	@SuppressLint("NewApi")
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Content height is scaled to screen pixels to match view height plus scroll offset.
		// Example: content 1000 at scale 2.0 gives 2000, and a 1200-pixel view scrolled to 800
		// also gives 2000, which counts as the bottom.
		final float webViewContentDistance = fragment.mWebView.getContentHeight()
				* fragment.mWebView.getScale();
		final float webViewDistance = fragment.mWebView.getHeight()
				+ fragment.mWebView.getScrollY();

		// 判断滚动条是否在滚动顶部
		if ((fragment.mWebView.getScrollY() > 20) && (fragment.showBack == false)) {
			fragment.showBack = true;
			if (backAnimation != null) {
				backAnimation.cancel();
			}
			backAnimation = new AlphaAnimation(1, 0);
			backAnimation.setDuration(1000);
			backAnimation.setFillAfter(true);
			fragment.backArrow.startAnimation(backAnimation);
			fragment.backArrow.setVisibility(View.INVISIBLE);
		}

		// At a scroll of exactly 20 neither branch runs, so the arrow keeps its current state.
		if ((fragment.mWebView.getScrollY() < 20) && (fragment.showBack == true)) {
			fragment.showBack = false;
			if (backAnimation != null) {
				backAnimation.cancel();
			}
			backAnimation = new AlphaAnimation(0, 1);
			backAnimation.setDuration(400);
			backAnimation.setFillAfter(true);
			fragment.backArrow.startAnimation(backAnimation);
			fragment.backArrow.setVisibility(View.VISIBLE);
		}

		// 判断是否滚动到底部
		if (Math.abs(webViewContentDistance - webViewDistance) < 1) {
			// This does not reset showBack, so after the bottom the arrow stays visible until the
			// scroll first drops below 20 and later rises past it again.
			if (backAnimation != null) {
				backAnimation.cancel();
			}
			backAnimation = new AlphaAnimation(0, 1);
			backAnimation.setDuration(400);
			backAnimation.setFillAfter(true);
			fragment.backArrow.startAnimation(backAnimation);
			fragment.backArrow.setVisibility(View.VISIBLE);
		}
	}
}

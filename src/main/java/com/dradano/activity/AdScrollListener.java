/*
 * Fades the activity's action bar out once the web view scrolls past 20 pixels and back in when it
 * returns above that mark. The activity's shared flag records which state was last applied, so
 * each crossing starts only one fade. Reaching the end of the content fades the bar in again.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dradano.view.webview.ScrollWebView;

	class AdScrollListener implements ScrollWebView.OnScrollChangedListener {
		final ADResourcesActivity activity;
		/**
		 * Holds the last fade that was started, so it can be cancelled before the next one begins.
		 */
		private AlphaAnimation animation;
		AdScrollListener(ADResourcesActivity activity){
			this.activity = activity;
		}
		@Override
		@SuppressLint("NewApi")
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Rendered content height: e.g. 1000 × scale 1.5 = 1500. With a view height of 800 and
			// scrollY 700, current is also 1500, so the end check below passes.
			float max = activity.webView.getContentHeight()* activity.webView.getScale();
			float current = activity.webView.getHeight()+ activity.webView.getScrollY();
		
			// At exactly 20 neither branch runs. Both branches flip shared, so repeated scroll
			// events on the same side do nothing.
			if ((activity.webView.getScrollY() > 20) && !activity.shared) {
				activity.shared = true;
				if (animation != null) {
					animation.cancel();
				}
				animation = new AlphaAnimation(1.0f, 0.0f);
				animation.setDuration(1000);
				animation.setFillAfter(true);
				activity.actionBar.startAnimation(animation);
				activity.actionBar.setVisibility(View.INVISIBLE);
			}

			if ((activity.webView.getScrollY() < 20) && activity.shared) {
				activity.shared = false;
				if (animation != null) {
					animation.cancel();
				}
				animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(400);
				animation.setFillAfter(true);
				activity.actionBar.startAnimation(animation);
				activity.actionBar.setVisibility(View.VISIBLE);
			}

			// 如果滚到页面末尾则始终为显示状态。
			if (Math.abs(max - current) < 1) {
				if (animation != null) {
					animation.cancel();
				}
				animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(400);
				animation.setFillAfter(true);
				activity.actionBar.startAnimation(animation);
				activity.actionBar.setVisibility(View.VISIBLE);
			}
		}
	}

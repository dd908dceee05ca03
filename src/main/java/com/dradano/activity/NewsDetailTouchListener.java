/*
 * On each finger release, shows a progress dialog. Unless a load is already running, it reloads
 * the whole article by id when there is no summary, or fetches only the content when there is one.
 * Returning true consumes every touch event on the view.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

	class NewsDetailTouchListener implements View.OnTouchListener {
		final NewsDetailActivity activity;
		NewsDetailTouchListener(NewsDetailActivity activity) {
			this.activity = activity;
		}
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.progressDialog = NewsUtils.showProgressDialog(activity, R.string.detail_fetch_news,null,null);
				if(!activity.loading) {
					if (activity.newsSummary == null) {
						activity.loadNewsById(activity.newsId);
					} else {
						activity.loadNewsContent(activity.newsId);
					}
				}
			}
			return true;
		}
	}

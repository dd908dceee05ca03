/*
 * Maps the action bar's back action to the news-detail activity's onBackPressed, returning false
 * to the action bar.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.view.actionbar.ActionBar;

	class NewsDetailBackListener implements ActionBar.OnActionListener {
		final NewsDetailActivity activity;
		NewsDetailBackListener(NewsDetailActivity activity) {
			this.activity = activity;
		}
		@Override
		public boolean onActionClick(View view) {
			activity.onBackPressed();
			return false;
		}
	}

/*
 * Receives the category list for the main screen. When the list is non-null and non-empty, it
 * posts the list to the activity's handler, where MainAdUpdateRunnable applies it. The progress
 * indicator is dismissed whether or not any data arrived.
 */
package com.dradano.activity;

import java.util.ArrayList;

import com.dradano.action.CategoryAction;
import com.dradano.bean.NewsCategory;

	class MainAdLoadCallback extends CategoryAction {
		final MainFragmentActivity activity;
		MainAdLoadCallback(MainFragmentActivity activity, String adCategoryUrl) {
			super(adCategoryUrl);
			this.activity = activity;
		}

		@Override
		public void onProgress(long read, long total) {
		}

		@Override
		public void onResult(ArrayList<NewsCategory> params, String resultCode) {
			if (params != null && params.size() >0) {
				activity.handler.post(new MainAdUpdateRunnable(this, params));
			}
			activity.dismissProgress();
		}
	}

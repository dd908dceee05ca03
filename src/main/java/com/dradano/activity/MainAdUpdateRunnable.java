/*
 * Applies a loaded category list to the main activity at most once, because the loadingDone flag
 * turns any later delivery into a no-op. The first delivery stores the list, builds the view pager
 * and hides the retry tip.
 */
package com.dradano.activity;

import java.util.ArrayList;

import android.view.View;

import com.dradano.bean.NewsCategory;

	class MainAdUpdateRunnable implements Runnable {
		final MainAdLoadCallback owner;
		final ArrayList<NewsCategory> list;
		MainAdUpdateRunnable(MainAdLoadCallback owner, ArrayList<NewsCategory> list) {
			this.owner = owner;
			this.list = list;
		}
		@Override
		public void run() {
			if(!owner.activity.loadingDone) {
				owner.activity.loadingDone = true;
				owner.activity.newsTypes = list;
				owner.activity.initViewPager();
				owner.activity.retryTipView.setVisibility(View.INVISIBLE);	
			}
		}
	}

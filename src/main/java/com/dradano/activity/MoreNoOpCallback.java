/*
 * Subclass of SplashScreenAction tied to the More activity. It passes a cache key and a default
 * URL to its parent and ignores both progress and results.
 */
package com.dradano.activity;

import java.util.ArrayList;

import com.dradano.action.SplashScreenAction;
import com.dradano.bean.SplashScreen;

	class MoreNoOpCallback extends SplashScreenAction {
		final MoreActivity activity;
		MoreNoOpCallback(MoreActivity activity, String cacheKey,String defaultUrl){
			super(cacheKey,defaultUrl);
			this.activity = activity;
		}

		@Override
		public void onProgress(long read, long total) {
		}

		@Override
		public void onResult(ArrayList<SplashScreen> params, String resultCode) {
		}
	}

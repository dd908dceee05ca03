/*
 * Splash-screen request callback for LanguageActivity whose result and progress handlers are both
 * empty, so the response is discarded.
 */
package com.dradano.activity;

import java.util.ArrayList;

import com.dradano.action.SplashScreenAction;
import com.dradano.bean.SplashScreen;

class LanguageRequestCallback  extends SplashScreenAction {

	LanguageActivity activity;
	LanguageRequestCallback(LanguageActivity activity, String tag, String tag2) {
		super(tag, tag2);
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList<SplashScreen> screens,String resultCode) {}

	@Override
	public void onProgress(long current, long total) {
		
	}

}

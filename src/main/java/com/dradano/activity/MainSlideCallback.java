/*
 * Splash-screen callback for the main screen. When the result code is "0" and there is at least
 * one screen, the first screen's image URL is kept and loaded into a new, unattached ImageView.
 */
package com.dradano.activity;

import android.widget.ImageView;

import java.util.ArrayList;

import com.dradano.action.SplashScreenAction;
import com.dradano.bean.SplashScreen;

class MainSlideCallback extends SplashScreenAction {
	
	MainFragmentActivity activity;

	MainSlideCallback(MainFragmentActivity activity, String tag, String tag2) {
		super(tag, tag2);
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList<SplashScreen> screens, String resultCode) {
		if ("0".equals(resultCode) && screens.size() > 0) {
			
			ImageView adImageView = new ImageView(activity);
			
			// pendingUrl is what MainHandler's message 111 reads to find the cached splash image.
			activity.pendingUrl = screens.get(0).getImgUrl();
			
			activity.loadImage(screens.get(0).getImgUrl(), adImageView);
		}
	}

	@Override
	public void onProgress(long current, long total) {
		
	}
	
}

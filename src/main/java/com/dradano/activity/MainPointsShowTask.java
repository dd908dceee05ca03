/*
 * Runnable posted by MainAdListener that stores the red-dot flag and shows the More menu dot. The
 * flag is saved even when the dot view does not exist yet.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.utils.PreferenceStore;

class MainPointsShowTask implements Runnable {
	MainAdListener mainAdListener;
	
	MainPointsShowTask(MainAdListener mainAdListener) {
		this.mainAdListener = mainAdListener;
	}

	@Override
	public void run() {
		PreferenceStore.setShowRedPoint(true);
		if (mainAdListener.activity.moreMenuDot != null)
			mainAdListener.activity.moreMenuDot.setVisibility(View.VISIBLE);
	}
}

/*
 * Runs on the activity's handler: it stores that the red dot should show, then makes the more-menu
 * dot visible if that view has been set.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.utils.AppPrefs;

class MainCampaignShowTask implements Runnable {

	final MainCampaignNotifier notifier;
	
	MainCampaignShowTask(MainCampaignNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public void run() {
		AppPrefs.setShowRedPoint(true);
		if (notifier.activity.moreMenuDot != null) {
			notifier.activity.moreMenuDot.setVisibility(View.VISIBLE);
		}
	}

}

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
		if (notifier.activity.badgeImage != null) {
			notifier.activity.badgeImage.setVisibility(View.VISIBLE);
		}
	}

}

/*
 * Posts a MainCampaignShowTask onto the activity's handler whenever a reported count is positive;
 * a count of zero or below does nothing.
 */
package com.dradano.activity;

import com.nq.sdk.xp.CountCallback;

class MainCampaignNotifier implements CountCallback {

	final MainFragmentActivity activity;
	
	MainCampaignNotifier(MainFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCount(int number) {
		if (number > 0) {
			activity.handler.post(new MainCampaignShowTask(this));
		}
	}

}

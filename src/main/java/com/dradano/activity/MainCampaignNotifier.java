package com.dradano.activity;

import com.nq.sdk.xp.CampaignNotifyInterface;

class MainCampaignNotifier implements CampaignNotifyInterface {

	final MainFragmentActivity activity;
	
	MainCampaignNotifier(MainFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void notifyListCampaignNumber(int number) {
		if (number > 0) {
			activity.handler.post(new MainCampaignShowTask(this));
		}
	}

}

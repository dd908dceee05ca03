package com.dradano.activity;

import com.dradano.utils.PreferenceStore;

class MainInitTask implements Runnable {
	
	MainFragmentActivity activity;

	MainInitTask(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AdManager.getInstance().load(activity);
		// Marks the special request once the AdManager load call has returned.
		PreferenceStore.setSpecialRequested(true);
	}
}

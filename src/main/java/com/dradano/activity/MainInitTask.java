package com.dradano.activity;

import com.dradano.utils.PreferenceStore;

class MainInitTask implements Runnable {
	
	MainFragmentActivity activity;

	MainInitTask(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ImageLoader.getInstance().loadSpecialEvent(activity);
		// Marks the special request once the loadSpecialEvent call has returned.
		PreferenceStore.setSpecialRequested(true);
	}
}

/*
 * Runnable that asks the shared ImageLoader to load the special event for the activity, then
 * records in preferences that the request was made.
 */
package com.dradano.activity;

import com.dradano.utils.AppPrefs;

class MainStartupTask implements Runnable {

	final MainFragmentActivity activity;
	
	MainStartupTask(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ImageLoader.getInstance().loadSpecialEvent(activity);
		AppPrefs.setAlreadyRequestSpecial(true);
	}
	
}

/*
 * Count callback that posts MainPointsShowTask to the activity's handler, only when the count is
 * positive.
 */
package com.dradano.activity;

import com.nq.sdk.xp.CountCallback;

class MainAdListener implements CountCallback {
	
	MainFragmentActivity activity;

	MainAdListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCount(int count) {
		if (count > 0)
			activity.handler.post(new MainPointsShowTask(this));
	}
}

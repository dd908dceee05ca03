/*
 * Runnable that logs the action and reports one click in the "Others Clicks" category, with an
 * action but no label.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.google.android.gms.analytics.HitBuilders;

class OthersClickTask implements Runnable {

	OthersClickTask(BaseActivity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void run() {

		String eventCategory = "Others Clicks";
		String eventAction = action;
		Logger.logDebug("GA action : " + eventAction);

		// getGATracker is called before the gaTracker field is read, and its return value is
		// ignored.
		activity.getGATracker();
		activity.gaTracker.a(new HitBuilders.EventBuilder().setCategory(eventCategory).setAction(eventAction).build());
	}

	final BaseActivity activity;
	final String action;
}

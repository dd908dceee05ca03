/*
 * Runnable that reports one click in the "Ad Clicks" category, with the action and article title
 * given at construction as action and label.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.google.android.gms.analytics.HitBuilders;

class AdClickTask implements Runnable {

	AdClickTask(BaseActivity activity, String action,
			String articleTitle) {
		this.activity = activity;
		this.action = action;
		this.label = articleTitle;
	}

	@Override
	public void run() {

		String eventCategory = "Ad Clicks";
		String eventAction = action;
		String eventLabel = label;
		Logger.logDebug("GA action : " + eventAction);

		// getGATracker is called before the gaTracker field is read, and its return value is
		// ignored.
		activity.getGATracker();
		activity.gaTracker.a(new HitBuilders.EventBuilder().setCategory(eventCategory).setAction(eventAction)
				.setLabel(eventLabel).build());

	}

	final BaseActivity activity;
	final String action;
	final String label;
}

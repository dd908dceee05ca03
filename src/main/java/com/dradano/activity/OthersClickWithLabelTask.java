/*
 * Runnable that logs the action and reports one click in the "Others Clicks" category, with the
 * article title given at construction as its label.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.google.android.gms.analytics.HitBuilders;

class OthersClickWithLabelTask implements Runnable {

	OthersClickWithLabelTask(BaseActivity activity, String action,
			String articleTitle) {
		this.activity = activity;
		this.action = action;
		this.label = articleTitle;
	}

	@Override
	public void run() {

		String eventCategory = "Others Clicks";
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

/*
 * Runnable that logs and reports a share click in the "Share Clicks" category.
 */
package com.dradano.activity;

import com.dradano.Logger;
import com.google.android.gms.analytics.HitBuilders;

class ShareClickTask implements Runnable {

	ShareClickTask(BaseActivity activity, String action, String name,
			String articleTitle) {
		this.activity = activity;
		this.action = action;
		this.category = name;
		this.label = articleTitle;
	}

	@Override
	public void run() {

		String eventCategory = "Share Clicks";
		String eventAction = action;
		// Joins the name and article title: name "mail" and title "Rain" give the label
		// "mail-MD-Rain".
		String eventLabel = category + "-MD-" + label;

		Logger.logDebug("GA category : " + eventCategory);
		Logger.logDebug("GA action : " + eventAction);
		Logger.logDebug("GA label : " + eventLabel);

		// getGATracker is called before the gaTracker field is read, and its return value is
		// ignored.
		activity.getGATracker();
		activity.gaTracker.a(new HitBuilders.EventBuilder().setCategory(eventCategory).setAction(eventAction)
				.setLabel(eventLabel).build());

	}

	final BaseActivity activity;
	final String action;
	final String category;
	final String label;
}

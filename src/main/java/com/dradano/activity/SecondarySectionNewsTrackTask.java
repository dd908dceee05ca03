package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.utils.PreferenceStore;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Reports a read in a sub-section: "Tech" and "AI" give "Read Tech-AI Secondary Section".
 */
class SecondarySectionNewsTrackTask implements Runnable {

	SecondarySectionNewsTrackTask(BaseActivity activity, long durationMs, String section,
			String parentSection, String articleId, String articleTitle) {
		this.activity = activity;
		this.durationMs = durationMs;
		this.section = section;
		this.parentSection = parentSection;
		this.articleId = articleId;
		this.articleTitle = articleTitle;
	}

	@Override
	public void run() {
		long durationInSeconds = 0L;
		if (durationMs > 0L) {
			durationInSeconds = durationMs / 1000L;
		}
		String eventCategory = "Channel-" + PreferenceStore.getChannelName() + " Section NewsPageView";
		String eventAction = "Read " + section + "-" + parentSection + " Secondary Section";
		String eventLabel = articleId + "-MD-" + articleTitle;

		Logger.logDebug("GA category : " + eventCategory);
		Logger.logDebug("GA action : " + eventAction);
		Logger.logDebug("GA label : " + eventLabel);
		Logger.logDebug("GA value : " + durationInSeconds);
		activity.getGATracker();
		activity.gaTracker.a(new HitBuilders.EventBuilder().setCategory(eventCategory).setAction(eventAction)
				.setLabel(eventLabel).setValue(durationInSeconds).build());
	}

	final BaseActivity activity;
	final long durationMs;
	final String section, parentSection, articleId, articleTitle;
}

/*
 * Runnable that sends one timed analytics event for an article read in a sub-section, using the
 * channel name from PreferenceStore.
 */
package com.dradano.activity;

import com.dradano.utils.PreferenceStore;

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
		// With channel "World", id "42" and title "Headline", the category is "Channel-World
		// Section NewsPageView" and the label "42-MD-Headline".
		activity.sendTimedEvent("Channel-" + PreferenceStore.getChannelName() + " Section NewsPageView",
				"Read " + section + "-" + parentSection + " Secondary Section", articleId + "-MD-" + articleTitle,
				durationMs);
	}

	final BaseActivity activity;
	final long durationMs;
	final String section, parentSection, articleId, articleTitle;
}

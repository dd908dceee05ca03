package com.dradano.activity;

import com.dradano.utils.PreferenceStore;

/**
 * Reports a read in a section. Section "Tech" gives the action "Read Tech Section News".
 */
class SectionNewsTrackTask implements Runnable {

	SectionNewsTrackTask(BaseActivity activity, long durationMs, String section, String articleId,
			String articleTitle) {
		this.activity = activity;
		this.durationMs = durationMs;
		this.section = section;
		this.articleId = articleId;
		this.articleTitle = articleTitle;
	}

	@Override
	public void run() {
		activity.sendTimedEvent("Channel-" + PreferenceStore.getChannelName() + " Section NewsPageView",
				"Read " + section + " Section News", articleId + "-MD-" + articleTitle, durationMs);
	}

	final BaseActivity activity;
	final long durationMs;
	final String section, articleId, articleTitle;
}

/*
 * Runnable that reports a timed news page view through sendTimedEvent. Channel id 5, title "Top",
 * category "Sports", label "Match" and 3000 ms give "Channel-5 NewsPageView", "Read Top News",
 * "Sports-EX-Match" and 3000.
 */
package com.dradano.activity;

import com.dradano.utils.PreferenceStore;

class NewsPageViewTask implements Runnable {

	NewsPageViewTask(BaseActivity activity, long durationMs, String newsTitle,
			String categoryLabel, String articleTitle) {
		this.activity = activity;
		this.durationMs = durationMs;
		this.title = newsTitle;
		this.category = categoryLabel;
		this.label = articleTitle;
	}

	@Override
	public void run() {
		activity.sendTimedEvent("Channel-" + PreferenceStore.getChannelId() + " NewsPageView",
				"Read " + title + " News", category + "-EX-" + label, durationMs);
	}

	final BaseActivity activity;
	final long durationMs;
	final String title;
	final String category;
	final String label;
}

package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.utils.PreferenceStore;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Reports an article view, with the reading time in seconds as the event value.
 */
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

		long durationInSeconds = 0L;
		// Zero or negative durations report 0. Division truncates, so 2500 ms gives 2 and 999 ms
		// gives 0.
		if (durationMs > 0L) {
			durationInSeconds = durationMs / 1000L;
		}

		// The channel id is read from preferences when the task runs, not when it is built.
		String eventCategory = "Channel-" + PreferenceStore.getChannelId()
				+ " NewsPageView";
		String eventAction = "Read " + title + " News";
		String eventLabel = category + "-EX-" + label;

		Logger.logDebug("GA category : " + eventCategory);
		Logger.logDebug("GA action : " + eventAction);
		Logger.logDebug("GA label : " + eventLabel);
		Logger.logDebug("GA value : " + durationInSeconds);
		activity.getGATracker();

		activity.gaTracker.a(new HitBuilders.EventBuilder().setCategory(eventCategory).setAction(eventAction).setLabel(eventLabel).setValue(durationInSeconds).build());
		return ;

	}

	final BaseActivity activity;
	final long durationMs;
	final String title;
	final String category;
	final String label;
}

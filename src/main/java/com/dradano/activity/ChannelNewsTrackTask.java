package com.dradano.activity;

import com.dradano.Logger;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Reports a read in a channel. Category and action come straight from the caller's strings, not
 * from stored preferences.
 */
class ChannelNewsTrackTask implements Runnable {

	ChannelNewsTrackTask(BaseActivity activity, long durationMs, String channel, String topic,
			String articleId, String articleTitle) {
		this.activity = activity;
		this.durationMs = durationMs;
		this.channel = channel;
		this.topic = topic;
		this.articleId = articleId;
		this.articleTitle = articleTitle;
	}

	@Override
	public void run() {
		long durationInSeconds = 0L;
		if (durationMs > 0L) {
			durationInSeconds = durationMs / 1000L;
		}
		String eventCategory = "Channel-" + channel + " NewsPageView";
		String eventAction = "Read " + topic + " News";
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
	final String channel, topic, articleId, articleTitle;
}

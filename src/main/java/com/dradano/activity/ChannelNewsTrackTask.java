package com.dradano.activity;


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
		activity.sendTimedEvent("Channel-" + channel + " NewsPageView", "Read " + topic + " News",
				articleId + "-MD-" + articleTitle, durationMs);
	}

	final BaseActivity activity;
	final long durationMs;
	final String channel, topic, articleId, articleTitle;
}

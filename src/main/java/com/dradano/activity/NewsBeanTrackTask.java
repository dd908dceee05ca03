package com.dradano.activity;

import com.dradano.bean.NewsDetail;
import com.dradano.utils.PreferenceStore;

/**
 * Reports the reading of one article, with the reading time in whole seconds as the value. The
 * caller already dropped a null article.
 */
class NewsBeanTrackTask implements Runnable {

	NewsBeanTrackTask(BaseActivity activity, long durationMs, NewsDetail article) {
		this.activity = activity;
		this.durationMs = durationMs;
		this.article = article;
	}

	@Override
	public void run() {
		activity.sendTimedEvent("Channel-" + PreferenceStore.getChannelId() + " NewsPageView",
				"Read " + article.getType() + " News", article.getSource() + "-MD-" + article.getTitle(), durationMs);
	}

	final BaseActivity activity;
	final long durationMs;
	final NewsDetail article;
}

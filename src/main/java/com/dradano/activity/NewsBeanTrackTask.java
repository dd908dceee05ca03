package com.dradano.activity;

import com.dradano.Logger;
import com.dradano.bean.NewsDetail;
import com.dradano.utils.PreferenceStore;
import com.google.android.gms.analytics.HitBuilders;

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
		long durationInSeconds = 0L;
		if (durationMs > 0L) {
			durationInSeconds = durationMs / 1000L;
		}
		String eventCategory = "Channel-" + PreferenceStore.getChannelId() + " NewsPageView";
		String eventAction = "Read " + article.getType() + " News";
		String eventLabel = article.getSource() + "-MD-" + article.getTitle();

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
	final NewsDetail article;
}

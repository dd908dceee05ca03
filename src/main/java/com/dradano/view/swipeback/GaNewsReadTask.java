/*
 * Sends one Google Analytics event recording that a news item was read. The category carries the
 * channel id from preferences, the action carries the title, the label joins channel and news id,
 * and the value holds reading time in whole seconds.
 */
package com.dradano.view.swipeback;

import com.dradano.Logger;
import com.dradano.utils.PreferenceStore;

class GaNewsReadTask implements Runnable {
	final SwipeBackActivity activity;
	final String newsTitle,channel, newsId;
	final long durationMillis;
	GaNewsReadTask(SwipeBackActivity activity,long durationMillis, String title_en,String channel, String newsId ){
		this.activity = activity;
		this.durationMillis = durationMillis;
		this.newsTitle = title_en;
		this.channel = channel;
		this.newsId = newsId;
	}
	@Override
	public void run() {
		long durationlong = 0;
		// Integer division truncates toward zero, so 2500 ms gives 2. A zero or negative duration
		// stays 0.
		if(durationMillis>0){
			durationlong = durationMillis/1000;
		}

		String category = "Channel-"+PreferenceStore.getChannelId()+" NewsPageView";
		String action = "Read "+newsTitle+" News";
		String label = channel+"-EX-"+newsId;
		long value = durationlong;
		Logger.logDebug("GA category : "+category);
		Logger.logDebug("GA action : "+action);
		Logger.logDebug("GA label : "+label);
		Logger.logDebug("GA value : "+value);
		activity.initTracker();
		activity.tracker.send(
				new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
	}
}

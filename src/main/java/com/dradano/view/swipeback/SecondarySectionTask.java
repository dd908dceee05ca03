/*
 * Builds a read event for an article in a secondary section and sends it from the new Thread that
 * trackSecondarySectionNews starts. The category uses the stored channel name rather than the
 * channel field, while the action joins channel and topic. From the caller, section fills channel
 * and type fills topic. type alone is not checked for emptiness, so it may appear as null or as an
 * empty string.
 */
package com.dradano.view.swipeback;

import com.dradano.Logger;
import com.dradano.utils.PreferenceStore;
import com.google.android.gms.analytics.HitBuilders;

class SecondarySectionTask implements Runnable {

    final SwipeBackActivity activity;
    final long duration;
	final String channel, topic, articleId, articleTitle;
    
    SecondarySectionTask(SwipeBackActivity activity, long duration, String channel, String topic, String articleId, String articleTitle) {
    	this.activity = activity;
    	this.duration = duration;
    	this.channel = channel;
    	this.topic = topic;
    	this.articleId = articleId;
    	this.articleTitle = articleTitle;
    }

    @Override
    public void run() {						
        long value = 0;
        // Rounds down: 3999 gives 3, and a non-positive duration gives 0.
        if (duration > 0) value = duration/1000;
        String category = new StringBuilder("Channel-").append(PreferenceStore.getChannelName()).append(" Section NewsPageView").toString();
        String action = new StringBuilder("Read ").append(channel).append("-").append(topic).append(" Secondary Section").toString();
        String label = new StringBuilder().append(articleId).append("-MD-").append(articleTitle).toString();
        Logger.logDebug("GA category : "+category);
        Logger.logDebug("GA action : "+action);
        Logger.logDebug("GA label : "+label);
        Logger.logDebug("GA value : "+value);
        
    	activity.initTracker();
        activity.tracker.a(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                .setLabel(label).setValue(value).build());
    }
}

/*
 * Sends one article-read analytics event whose category, action and label come entirely from
 * strings given by the caller; every other read task here reads PreferenceStore instead.
 * trackChannelNews creates it on a new Thread once all four of its strings are non-empty. run
 * builds and logs the fields, then refreshes the tracker through initTracker before using it.
 */
package com.dradano.view.swipeback;

import com.dradano.Logger;
import com.google.android.gms.analytics.HitBuilders;

class ChannelNewsTask implements Runnable {

    final SwipeBackActivity activity;
    final long duration;
	final String channel, topic, articleId, articleTitle;
    
    ChannelNewsTask(SwipeBackActivity activity, long duration, String channel, String topic, String articleId, String articleTitle) {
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
        // Value is the whole part of duration/1000, e.g. 1500 gives 1; a non-positive duration
        // gives 0.
        if (duration > 0) value = duration/1000;
        String category = new StringBuilder("Channel-").append(channel).append(" NewsPageView").toString();
        String action = new StringBuilder("Read ").append(topic).append(" News").toString();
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

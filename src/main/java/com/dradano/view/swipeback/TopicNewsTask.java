/*
 * Builds a read event for an article reached through a topic inside a section, and sends it
 * through the activity's tracker from the Thread that trackTopicNews starts. The category comes
 * from the stored channel name, the action joins section and topic, and the label joins id and
 * title. trackTopicNews checks id, title and section but not topic, so a null topic appears as
 * null in the action.
 */
package com.dradano.view.swipeback;

import com.dradano.Logger;
import com.dradano.utils.PreferenceStore;
import com.google.android.gms.analytics.HitBuilders;

class TopicNewsTask implements Runnable {

    final SwipeBackActivity activity;
    final long duration;
    final String section, topic, articleId, articleTitle;
    
    TopicNewsTask(SwipeBackActivity activity, long duration, String section, String topic, String articleId, String articleTitle) {
    	this.activity = activity;
    	this.duration = duration;
    	this.section = section;
    	this.topic = topic;
    	this.articleId = articleId;
    	this.articleTitle = articleTitle;
    }

    @Override
    public void run() {						
        long value = 0;
        // e.g. 4500 gives 4; a non-positive duration gives 0.
        if (duration > 0) value = duration / 1000;
        String category = new StringBuilder("Channel-").append(PreferenceStore.getChannelName()).append(" Section NewsPageView").toString();
        String action = new StringBuilder("Read ").append(section).append("-").append(topic).append(" Topic News").toString();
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

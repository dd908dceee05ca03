/*
 * Builds a read event for an article opened from a section and sends it through the activity's
 * tracker. trackSectionNews starts it on a new Thread after checking that id, title and section
 * are non-empty. The category reads the channel name from PreferenceStore inside run, so it
 * reflects the value stored when the thread runs, not when the task was built.
 */
package com.dradano.view.swipeback;

import com.dradano.Logger;
import com.dradano.utils.PreferenceStore;
import com.google.android.gms.analytics.HitBuilders;

class SectionNewsTask implements Runnable {

    final SwipeBackActivity activity;
    final long duration;
    final String section, articleId, articleTitle;
    
    SectionNewsTask(SwipeBackActivity activity, long duration, String section, String articleId, String articleTitle) {
    	this.activity = activity;
    	this.duration = duration;
    	this.section = section;
    	this.articleId = articleId;
    	this.articleTitle = articleTitle;
    }

    @Override
    public void run() {						
        long value = 0;
        // e.g. 61000 gives 61; zero or a negative duration gives 0.
        if (duration > 0) value = duration / 1000;
        String category = new StringBuilder("Channel-").append(PreferenceStore.getChannelName()).append(" Section NewsPageView").toString();
        String action = new StringBuilder("Read ").append(section).append(" Section News").toString();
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

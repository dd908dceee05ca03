/*
 * Sends a share-click event with no value. trackShare starts it on a new Thread after checking
 * that its three strings are non-empty.
 */
package com.dradano.view.swipeback;

import com.dradano.Logger;
import com.google.android.gms.analytics.HitBuilders;

class ShareTask implements Runnable {

    final SwipeBackActivity activity;
    final String title, articleId, articleTitle;
    
    ShareTask(SwipeBackActivity activity, String title, String articleId, String articleTitle) {
    	this.activity = activity;
    	this.title = title;
    	this.articleId = articleId;
    	this.articleTitle = articleTitle;
    }

    @Override
    public void run() {					
    	String category = "Share Clicks";
        String action = title;
        // From trackShare, title holds the share title and articleTitle holds its type argument,
        // so the label reads id-MD-type.
        String label = new StringBuilder().append(articleId).append("-MD-").append(articleTitle).toString();
        Logger.logDebug("GA category : "+category);
        Logger.logDebug("GA action : "+action);
        Logger.logDebug("GA label : "+label);        

        activity.initTracker();
        activity.tracker.a(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                .setLabel(label).build());
    }
}

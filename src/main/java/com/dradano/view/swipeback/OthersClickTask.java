/*
 * Sends a click event with a fixed category, named by the given title, with no label or value.
 * trackOthersClick starts it on a new Thread only for a non-empty title, and run calls initTracker
 * first so the tracker field is set.
 */
package com.dradano.view.swipeback;

import com.dradano.Logger;
import com.google.android.gms.analytics.HitBuilders;

class OthersClickTask implements Runnable {

    final SwipeBackActivity activity;
    final String title;
    
    OthersClickTask(SwipeBackActivity activity, String title) {
    	this.activity = activity;
    	this.title = title;
    }

    @Override
    public void run() {			        		        
    	String category = "Others Clicks";
        String action = title;
        Logger.logDebug("GA action : "+action);
        
        activity.initTracker();
        activity.tracker.a(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }
}

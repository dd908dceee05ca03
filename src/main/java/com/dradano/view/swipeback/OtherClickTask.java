/*
 * Runs off the UI path to send one Google Analytics event for a non-ad click, with category
 * "Others Clicks" and the action and label given at construction.
 */
package com.dradano.view.swipeback;

import com.dradano.Logger;

class OtherClickTask implements Runnable{
	
	final SwipeBackActivity activity;
	final String action,label;
	OtherClickTask(SwipeBackActivity activity, String action, String label){
		this.activity = activity;
		this.action = action;
		this.label = label;
	}
	
	@Override
	public void run() {
				String category = "Others Clicks";
				String action = this.action;
				String label = this.label;
				Logger.logDebug("GA action : " + action);
				// Called just before the send so the activity's tracker is ready when it is read.
				activity.initTracker();
				activity.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}

}

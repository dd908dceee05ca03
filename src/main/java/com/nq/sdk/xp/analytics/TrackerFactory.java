/*
 * Chooses the Tracker once per process and caches it in a static field under the class lock. It
 * returns a GoogleAnalyticsTracker if class com.google.android.gms.analytics.m loads, and a
 * NoOpTracker otherwise.
 */
package com.nq.sdk.xp.analytics;

import com.nq.sdk.xp.util.Logger;

public final class TrackerFactory {

	public static synchronized Tracker getTracker() {
		if(tracker == null)
			try {
				Class.forName("com.google.android.gms.analytics.m");
				tracker = new GoogleAnalyticsTracker();
				Logger.logDebug("google analytics active");
			} catch(ClassNotFoundException e) {
				Logger.logDebug("com.google.android.gms.analytics.Tracker not found in class path,google analytics disabled");
				tracker = new NoOpTracker();
			}
		return tracker;
	}

	private static Tracker tracker;
}

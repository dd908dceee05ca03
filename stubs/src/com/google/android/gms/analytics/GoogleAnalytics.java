// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics is not on Maven Central).
// getInstance(Context) gives the instance, newTracker(String) the tracker of a tracking id,
// dispatchLocalHits() dispatches the queued hits (the stand-in sends none), getLogger() the
// logger, whose setLogLevel(int) sets the log level (the stand-in logs nothing).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final Map<String, m> trackers = new HashMap<String, m>();
    private final Logger logger = new Logger();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new GoogleAnalytics(app);
        }
        return instance;
    }

    public synchronized m newTracker(String trackingId) {
        m tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new m(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    public void dispatchLocalHits() {
    }

    public Logger getLogger() {
        return logger;
    }

    public static class Logger {
        public void setLogLevel(int level) {
        }
    }
}

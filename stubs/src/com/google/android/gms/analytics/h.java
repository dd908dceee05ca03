// Stand-in for Google Analytics' GoogleAnalytics under its shrunk name `h` (play-services-analytics
// is not on Maven Central). From the callers: a(Context) the instance, a(String) the tracker of a
// tracking id, i() dispatches the queued hits (the stand-in sends none), g() the logger, whose
// a(int) sets the log level (the stand-in logs nothing).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class h {

    private static h instance;

    private final Context context;
    private final Map<String, m> trackers = new HashMap<String, m>();
    private final Logger logger = new Logger();

    private h(Context context) {
        this.context = context;
    }

    public static synchronized h a(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new h(app);
        }
        return instance;
    }

    public synchronized m a(String trackingId) {
        m tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new m(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    public void i() {
    }

    public Logger g() {
        return logger;
    }

    public static class Logger {
        public void a(int level) {
        }
    }
}

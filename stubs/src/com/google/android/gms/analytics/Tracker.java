// Stand-in for Google Analytics' Tracker (play-services-analytics is not on Maven Central).
// Nothing is sent: each hit, with the tracking id ("&tid") and the screen name set at the time
// ("&cd"), is kept in `hits` for a test to read. a(Map) is the shrunk name of send(Map), b(String)
// that of the screen-name setter (null clears it).
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    public static final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public final String trackingId;
    private volatile String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(hit);
        sent.put("&tid", trackingId);
        if (screenName != null) {
            sent.put("&cd", screenName);
        }
        hits.add(sent);
    }

    public void a(Map<String, String> hit) {
        send(hit);
    }

    public void b(String screenName) {
        this.screenName = screenName;
    }
}

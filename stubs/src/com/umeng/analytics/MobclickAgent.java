// Stand-in for the Umeng analytics SDK's MobclickAgent (the real SDK is not on Maven Central).
// It sends nothing: it keeps each page and session event in `events` so a test can read them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    /** Every event handed in, in order: "pageStart:NAME", "pageEnd:NAME", "resume:CLASS", "pause:CLASS". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onPageStart(String page) {
        events.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        events.add("pageEnd:" + page);
    }

    public static void onResume(Context context) {
        events.add("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        events.add("pause:" + context.getClass().getName());
    }

    public static void openActivityDurationTrack(boolean track) {
        // the activity-duration tracking switch: ignored, nothing is recorded
    }
}

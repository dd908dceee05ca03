// Stand-in for the Umeng analytics SDK's agent under its shrunk name `c` (the real SDK is not on
// Maven Central). From its callers: a(String)/b(String) come in pairs in onResume/onPause with one
// page name (page start/end), b(Context) is called in onResume and a(Context) in onPause, and
// d(boolean) once at start (the activity-duration tracking switch, ignored). It records into
// MobclickAgent.events.
package com.umeng.analytics;

import android.content.Context;

public class c {

    public static void a(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void b(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void d(boolean track) {
    }
}

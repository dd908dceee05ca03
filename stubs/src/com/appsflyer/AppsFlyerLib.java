// Stand-in for the AppsFlyer SDK's AppsFlyerLib, under the shrunk names its callers use (the SDK
// is not on Maven Central in this form). From the callers, always in this order: e(String) sets
// the developer key, a(Context) reports the app's launch. Nothing is sent: the key and the
// launches (package names) are kept for a test to read.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsFlyerLib {

    public static volatile String devKey;
    public static final List<String> launches = Collections.synchronizedList(new ArrayList<String>());

    public static void e(String key) {
        devKey = key;
    }

    public static void a(Context context) {
        launches.add(context.getPackageName());
    }
}

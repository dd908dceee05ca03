// Stand-in for the AppsFlyer SDK's AppsFlyerLib, under the shrunk names its callers use (the SDK
// is not on Maven Central in this form). From the callers, always in this order: e(String) sets
// the developer key, a(Context) reports the app's launch. Nothing is sent or kept.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {

    public static void e(String key) {
    }

    public static void a(Context context) {
    }
}

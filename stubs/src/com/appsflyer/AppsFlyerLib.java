// Stand-in for the AppsFlyer SDK's AppsFlyerLib, with the old static API its callers use (the SDK
// is not on Maven Central in this form). From the callers, always in this order:
// setAppsFlyerKey(String) sets the developer key, sendTracking(Context) reports the app's launch.
// Nothing is sent or kept.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {

    public static void setAppsFlyerKey(String key) {
    }

    public static void sendTracking(Context context) {
    }
}

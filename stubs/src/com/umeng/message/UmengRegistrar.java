// Stand-in for the Umeng push SDK's UmengRegistrar (the real SDK is not on Maven Central):
// the registration id PushAgent got when push was first enabled, "" before that.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        String id = PushAgent.getInstance(context).registrationId;
        return id == null ? "" : id;
    }
}

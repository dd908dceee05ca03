// Stand-in for the Umeng push SDK's UmengNotificationClickHandler (the real SDK is not on Maven
// Central): a tap on a push notification (PushAgent.clickNotification) goes to openActivity().
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        openActivity(context, msg);
    }

    /** Starts the app's launcher activity. */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The message names no activity of its own, so there is nothing more to open here. */
    public void openActivity(Context context, UMessage msg) {
    }
}

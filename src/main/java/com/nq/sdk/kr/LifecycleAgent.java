package com.nq.sdk.kr;

import android.content.Context;

/**
 * For an activity's onStart / onStop: opens and closes the alive-user session.
 */
public final class LifecycleAgent {
    private LifecycleAgent() {
    }

    public static void onStart(Context context) {
        KrApi.startSyncTask(context);
    }

    public static void onStop(Context context) {
        KrApi.startFlushTask(context);
    }
}

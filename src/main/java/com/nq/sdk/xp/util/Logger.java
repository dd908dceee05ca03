/*
 * Thin wrappers over Android logging and stack traces, mostly under the "xpsdk" tag and gated on
 * SdkConfig.printLog.
 */
package com.nq.sdk.xp.util;

import android.util.Log;

import com.nq.sdk.SdkConfig;

public final class Logger {
    public static void logException(Exception e) {
        if (SdkConfig.printLog)
            e.printStackTrace();
    }

    public static void logDebug(String msg) {
        if (SdkConfig.printLog)
            logDebugTagged("xpsdk", msg);
    }

    /**
     * Does not check printLog itself; it only skips a null message. When reached through logDebug,
     * the flag has already been checked.
     */
    public static void logDebugTagged(String tag, String msg) {
        if (msg != null)
            Log.d(tag, msg);
    }

    public static void logThrowable(Throwable throwable) {
        if (SdkConfig.printLog)
            throwable.printStackTrace();
    }

    public static void logError(String msg) {
        if (SdkConfig.printLog)
            Log.e("xpsdk", msg);
    }
}

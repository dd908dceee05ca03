/*
 * Writes to the Android log under one tag, only while the checker given to
 * RequestManager.setLogger reports isTrusted; a checker must be set before any call.
 */
package com.nq.ps.network;

import android.util.Log;

class NetLog {
    private NetLog() {}

    private final static String TAG = "Logger";

    private static boolean isEnabled() {
        return RequestManager.getLogger().isTrusted();
    }

    static void info(String s) {
        if(isEnabled()) {
            Log.i(TAG, s);
        }
    }

    static void debug(String s) {
        if(isEnabled()) {
            Log.d(TAG, s);
        }
    }

    static void error(Throwable e) {
        if(isEnabled()){
            Log.e(TAG, e.getMessage(), e);
        }
    }
}

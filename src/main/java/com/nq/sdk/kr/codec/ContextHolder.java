/*
 * Holds the application Context and a lazily built file cache named "obj" as static state shared
 * across the SDK.
 */
package com.nq.sdk.kr.codec;

import android.content.Context;

import com.nq.sdk.common.cache.Cache;
import com.nq.sdk.kr.base.cache.KrSdkStorage;

/**
 * 
 * [共通UTILクラス]<BR>
 */
public final class ContextHolder {
    private static Context appContext = null;

    private static Cache sdkObject = null;

    public static Context getContext() {
        return appContext;
    }

    public static synchronized void setContext(Context context) {
        appContext = context;
    }

    /**
     * The first caller's Context builds the cache; later calls ignore their Context and return the
     * same instance.
     */
    public static synchronized Cache getSdkObject(Context context) {
        if (sdkObject == null) {
            sdkObject = new KrSdkStorage(context, "obj");
        }
        return sdkObject;
    }
}

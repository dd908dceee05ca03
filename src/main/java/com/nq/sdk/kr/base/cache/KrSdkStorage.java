/*
 * Supplies ".KRSDK" as the cache name to the FileCache base and passes the constructor arguments
 * straight through.
 */
package com.nq.sdk.kr.base.cache;

import android.content.Context;

import com.nq.sdk.common.cache.FileCache;

/**
 * File cache class.
 */
public final class KrSdkStorage extends FileCache {
    public KrSdkStorage(Context context, String name) {
        super(context, name);
    }

    @Override
    public final String getCacheName() {
        return ".KRSDK";
    }
}

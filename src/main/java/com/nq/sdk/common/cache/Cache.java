package com.nq.sdk.common.cache;

import com.nq.sdk.common.cache.io.Serializer;

/**
 * A store of objects by key under one directory.
 */
public abstract class Cache {
    public abstract Object loadObject(String key, Serializer serializer);

    public abstract void saveObject(String key, Object object, Serializer serializer);

    public abstract String getCacheDirectory();
}

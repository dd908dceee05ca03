/*
 * Holds process-wide singletons that are created lazily: a shared map, a task executor, three
 * storage caches and a download queue. Each getter is synchronized on the class, so concurrent
 * first calls still create only one instance each. Each instance keeps the Context passed on its
 * first call, and contexts passed later are ignored.
 */
package com.nq.sdk.xp.util;

import android.content.Context;

import com.nq.sdk.common.cache.Cache;
import com.nq.sdk.xp.download.DownloadQueue;
import com.nq.sdk.xp.settings.download.SdkDownloadStorage;
import com.nq.sdk.xp.settings.download.SharedDownloadStorage;

import java.util.HashMap;
import java.util.Map;

public final class Providers {

    /**
     * Raw untyped map shared by all callers; no key or value types are enforced.
     */
    private static Map mapCache;
    private static TaskExecutor taskExecutor;
    private static Cache objectStore = null;
    private static Cache fileStore = null;
    private static Cache secureFileStore = null;
    private static DownloadQueue sessionStore = null;
    private static Context appContext = null;

    public synchronized static Map getMap() {
        if (mapCache == null) {
            mapCache = new HashMap();
        }
        return mapCache;
    }

    public synchronized static void setAppContext(Context context) {
        appContext = context;
    }

    public synchronized static Cache getObjectStore(Context context) {
        if (objectStore == null) {
            // Uses the same storage class as the file store but under the name "obj", so the two
            // are separate instances.
            objectStore = new SdkDownloadStorage(context, "obj");
        }
        return objectStore;
    }

    public synchronized static TaskExecutor getTaskExecutor() {
        if (taskExecutor == null) {
            taskExecutor = new TaskExecutor();
        }
        return taskExecutor;
    }

    public synchronized static Cache getFileStore(Context context) {
        if (fileStore == null) {
            fileStore = new SdkDownloadStorage(context, "file");
        }
        return fileStore;
    }

    public synchronized static Cache getSecureFileStore(Context context) {
        if (secureFileStore == null) {
            // Uses the same "file" name as getFileStore but a different storage class.
            secureFileStore = new SharedDownloadStorage(context, "file");
        }
        return secureFileStore;
    }

    public synchronized static DownloadQueue getSessionStore(Context context) {
        if (sessionStore == null) {
            sessionStore = new DownloadQueue(context);
        }
        return sessionStore;
    }
}

/*
 * Runs submitted tasks on a cached thread pool, which starts threads on demand and reuses idle
 * ones.
 */
package com.nq.sdk.xp.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TaskExecutor {
    private ExecutorService executor;

    /**
     * Package-private; Providers.getTaskExecutor creates and holds the shared instance.
     */
    TaskExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    public final Future submit(Runnable r) {
        // The returned Future's get() yields null once r finishes, or throws if r threw.
        return executor.submit(r);
    }
}

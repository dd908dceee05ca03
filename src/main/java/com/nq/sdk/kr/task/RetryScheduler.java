/*
 * Timer contract SessionUploadTask uses to delay and cancel upload retries.
 */
package com.nq.sdk.kr.task;

interface RetryScheduler {
    void cancel();

    void schedule(long delay, Runnable runnable);

    void setOnExpired(Runnable runnable);

    void start();
}

/*
 * Callback that re-arms a task for failure handling by calling resetForRetry.
 */
package com.nq.sdk.kr.task;

final class RetryReadyRunnable implements Runnable {
    final SessionUploadTask task;

    RetryReadyRunnable(SessionUploadTask uploadTask) {
        this.task = uploadTask;
    }

    @Override
    public final void run() {
        task.resetForRetry();
    }
}

/*
 * Runnable wrapper that reruns a SessionUploadTask, used as the delayed retry action.
 */
package com.nq.sdk.kr.task;

final class TaskRunnable implements Runnable {

    final SessionUploadTask task;

    TaskRunnable(SessionUploadTask uploadTask) {
        this.task = uploadTask;
    }

    @Override
    public final void run() {
        task.run();
    }
}

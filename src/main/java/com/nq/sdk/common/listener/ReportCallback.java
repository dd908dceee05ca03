/*
 * Three callbacks for a report's start, stop and finish.
 */
package com.nq.sdk.common.listener;

public interface ReportCallback {
    public abstract void onStart();

    public abstract void onStop();

    public abstract void onFinish();
}

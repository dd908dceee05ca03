/*
 * TimerTask with a running flag that callers set; cancel() clears it before the usual TimerTask
 * cancellation, and run() does nothing by default.
 */
package com.nq.sdk.common.listener;

import java.util.TimerTask;

/**
 * detail description：可取消的TimerTask
 */
public abstract class CancellableTimerTask extends TimerTask {

    private boolean running;

    public CancellableTimerTask() {
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    public final boolean getRunning() {
        return running;
    }

    @Override
    public boolean cancel() {
        running = false;
        return super.cancel();
    }

    @Override
    public void run() {
        return;
    }

}

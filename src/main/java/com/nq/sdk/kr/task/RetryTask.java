/*
 * Schedules one delayed callback through AlarmManager. schedule() sets the action and the delay,
 * and setOnExpired() sets the follow-up action. start() registers RetryReceiver for a custom
 * broadcast action and sets a wake-up alarm that fires that broadcast; cancel() clears the running
 * flag and unregisters the receiver. The onRetry, onFinish and running fields are shared with
 * RetryReceiver, which reads them when the alarm fires. schedule() must come before start(), since
 * with onRetry null start() only sets running.
 */
package com.nq.sdk.kr.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.nq.sdk.SdkConfig;
import com.nq.sdk.kr.codec.Logger;

public final class RetryTask implements RetryScheduler {

    private final Context context;

    /**
     * Read by RetryReceiver when the alarm fires: onRetry runs first, then onFinish.
     */
    Runnable onRetry;
    Runnable onFinish;
    boolean running;

    private AlarmManager alarmManager;
    private long retryIntervalMs = 0;
    /**
     * Pairs registerReceiver with unregisterReceiver, so the receiver is registered at most once
     * between start() and cancel().
     */
    private boolean receiverRegistered = false;

    private final BroadcastReceiver receiver = new RetryReceiver(this);

    public RetryTask(Context context) {
        this.context = context;
    }

    static void log(String info) {
        if (SdkConfig.printLog) {
            Logger.log("RetryTask--" + info);
        }
    }

    @Override
    public final void start() {
        // A second start() while running only logs, so no second alarm is set; running is cleared
        // only by cancel().
        if (running) {
            log("retry task is already running");
        } else {
            running = true;
            if (onRetry != null) {
                Context context = this.context;
                if (context != null) {
                    try {
                        if (!receiverRegistered) {
                            IntentFilter filter = new IntentFilter(
                                    "ALARM_INTENT_FILLTER_ACTION_FOR_RETRY_TASK");
                            context.registerReceiver(receiver, filter);
                            receiverRegistered = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.context != null) {
                    if (alarmManager == null) {
                        alarmManager = (AlarmManager) this.context
                                .getSystemService(Context.ALARM_SERVICE);
                    }
                    Intent intent = new Intent(
                            "ALARM_INTENT_FILLTER_ACTION_FOR_RETRY_TASK");

                    Bundle bundle = new Bundle();
                    bundle.putString("PACKAGE_NAME_KEY_FOR_RETRY_TASK",
                            this.context.getPackageName());
                    intent.putExtras(bundle);

                    // The fixed request code together with FLAG_CANCEL_CURRENT cancels any earlier
                    // matching PendingIntent, so each start() replaces the previous alarm
                    // broadcast instead of adding another.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            this.context, 0x1234, intent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    // After schedule(), retryIntervalMs is 300000, so the alarm fires five minutes
                    // after start(); for example, a start at time T rings at T + 300000 ms.
                    long timeMillis = System.currentTimeMillis() + retryIntervalMs;
                    alarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis,
                            pendingIntent);
                }
            }
        }
    }

    @Override
    public final void schedule(long retryIntervalMs, final Runnable runnable) {
        // The passed interval is not used; every schedule() call sets a fixed 300000 ms delay.
        this.retryIntervalMs = 300000;
        this.onRetry = runnable;
    }

    @Override
    public final void setOnExpired(Runnable runnable) {
        this.onFinish = runnable;
    }

    @Override
    public final void cancel() {

        // Cleared first so an alarm that still fires does nothing; only the receiver is
        // unregistered here.
        running = false;
        Context context = this.context;
        if (context != null) {
            try {
                if (receiverRegistered) {
                    context.unregisterReceiver(receiver);
                    receiverRegistered = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

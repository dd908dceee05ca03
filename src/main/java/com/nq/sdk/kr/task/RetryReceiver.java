/*
 * Receives the alarm broadcast that RetryTask schedules. If the broadcast carries this app's own
 * package name and the owning task is still running, it runs the task's retry action and then its
 * finish action. It reads the task's package-private fields directly, so cancel() clearing running
 * turns later alarms into no-ops.
 */
package com.nq.sdk.kr.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

final class RetryReceiver extends BroadcastReceiver {

    final RetryTask owner;

    RetryReceiver(RetryTask task) {
        owner = task;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        String packageName = null;
        if (extras != null) {
            packageName = extras
                    .getString("PACKAGE_NAME_KEY_FOR_RETRY_TASK");
        }
        // When there are no extras, packageName stays null and fails this check, so broadcasts
        // without the extra, or naming another package, are ignored.
        boolean b = TextUtils.equals(packageName, context.getPackageName());
        if (b) {
            RetryTask.log("retry task receiver is running");
            // Checked on each alarm: after cancel() sets running to false, a late alarm still
            // arrives but does nothing.
            if (owner.running) {
                if (owner.onRetry != null) {
                    owner.onRetry.run();
                }
                if (owner.onFinish != null) {
                    owner.onFinish.run();
                }
            }
        }
    }
}

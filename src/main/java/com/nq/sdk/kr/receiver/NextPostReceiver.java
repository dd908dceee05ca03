package com.nq.sdk.kr.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nq.sdk.kr.KrService;
import com.nq.sdk.kr.task.TaskType;

/**
 * Receives the next-post alarm that TaskType.scheduleAlarm sets and has KrService upload the
 * pending sessions of that task type (command 7).
 */
public class NextPostReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TaskType.NEXT_POST_ALARM_ACTION.equals(intent.getAction())
                && TextUtils.equals(intent.getStringExtra("PACKAGE_NAME_KEY_FOR_RETRY_TASK"), context.getPackageName())) {
            Intent command = KrService.commandIntent(context, KrService.TASK_REPORT);
            command.putExtra(TaskType.TASK_TYPE_KEY, intent.getSerializableExtra(TaskType.TASK_TYPE_KEY));
            context.startService(command);
        }
    }
}

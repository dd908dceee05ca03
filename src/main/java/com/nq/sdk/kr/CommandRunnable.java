/*
 * Carries one command code from KrService onto its executor thread and maps it to a task call,
 * using the service's static application context. Codes 1 and 2 both upload pending data, and 2
 * then schedules alarms; any code without a case, such as the -1 used for a missing extra, does
 * nothing.
 */
package com.nq.sdk.kr;

import com.nq.sdk.kr.task.AliveUserTask;
import com.nq.sdk.kr.task.NewUserTask;
import com.nq.sdk.kr.task.SubscribeUserTask;
import com.nq.sdk.kr.task.TaskType;

final class CommandRunnable
  implements Runnable
{
  final KrService service;
  final int command;
  final TaskType taskType;

  CommandRunnable(KrService paramKrService, int paramInt, TaskType paramTaskType)
  {
    this.service = paramKrService;
    this.command = paramInt;
    this.taskType = paramTaskType;
  }

  public final void run()
  {
    switch (this.command)
    {
    case 6:
      AliveUserTask.endSession(KrService.appContext);
      return;
    case 3:
      NewUserTask.start(KrService.appContext);
      return;
    case 1:
      TaskType.uploadAllPending(KrService.appContext);
      return;
    case 5:
      AliveUserTask.startSession(KrService.appContext);
      return;
    case 4:
      SubscribeUserTask.uploadAll(KrService.appContext);
      return;
    case 7:
      // Command 7 needs the task type taken from the intent; without it nothing runs.
      if (this.taskType != null)
      {
        this.taskType.uploadSessions(KrService.appContext);
        return;
      }
      return;
    case 2:
      TaskType.uploadAllPending(KrService.appContext);
      TaskType.scheduleAllAlarms(KrService.appContext);
      return;
    }
  }
}

/*
 * Started service that turns command intents into CommandRunnable jobs on a shared cached thread
 * pool; commandIntent builds those intents. onCreate publishes the application context that the
 * jobs read, and onDestroy stops the pool, which is rebuilt on the next creation.
 */
package com.nq.sdk.kr;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nq.sdk.kr.task.TaskType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KrService extends Service
{
  /**
   * Codes sent as the "command" extra; what each one triggers is set by the switch in
   * CommandRunnable, not by these names.
   */
  public static final int TASK_INIT = 1;
  public static final int TASK_UPDATE = 4;
  public static final int TASK_CHECK = 3;
  public static final int TASK_SEND_DATA = 5;
  public static final int TASK_CLEAR_DATA = 6;
  public static final int TASK_REPORT = 7;
  public static final int TASK_RESTART = 2;
  private static final int NO_COMMAND = -1;
  private static final String EXTRA_COMMAND = "command";
  private static ExecutorService executor;
  static Context appContext;

  public static Intent commandIntent(Context paramContext, int paramInt)
  {
    Intent localIntent = new Intent(paramContext, KrService.class);
    localIntent.putExtra("command", paramInt);
    return localIntent;
  }

  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  public void onCreate()
  {
    // Set before any job is queued, since CommandRunnable reads this static field.
    appContext = getApplicationContext();
    super.onCreate();
    if (executor == null)
      executor = Executors.newCachedThreadPool();
  }

  public void onDestroy()
  {
    if ((executor != null) && (!executor.isShutdown()))
    {
      // Interrupts running jobs; nulling the field lets a later onCreate make a new pool.
      executor.shutdownNow();
      executor = null;
    }
    super.onDestroy();
  }

  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    if (paramIntent == null)
      return 1;
    int i = paramIntent.getIntExtra("command", -1);
    TaskType localTaskType = (TaskType)paramIntent.getSerializableExtra("KR_TASK_TYPE_KEY");
    executor.execute(new CommandRunnable(this, i, localTaskType));
    return super.onStartCommand(paramIntent, paramInt1, paramInt2);
  }
}

/*
 * Runs HTTP requests on their own threads, capping normal concurrency by a shared running count
 * and keeping extra requests in a pending list. Each started request runs in an HttpTaskRunner
 * whose finish calls onTaskFinished, which frees a slot and starts the head of the list. The count
 * and the list change only under the class lock.
 */
package com.nq.sdk.common.http;

import java.util.Vector;

public final class HttpTaskQueue
{
  private static final Vector pendingTasks = new Vector();
  private static int runningCount = 0;

  private static boolean execute(HttpRequest paramHttpRequest)
  {
    Runnable localRunnable = createRunnable(paramHttpRequest);
    if (localRunnable != null) {
      new Thread(localRunnable).start();
    }
    return true;
  }

  public static synchronized boolean cancel(HttpRequest paramHttpRequest)
  {
    // Only pending requests can be removed; a request that has already started keeps running.
    return pendingTasks.remove(paramHttpRequest);
  }

  public static Runnable createRunnable(HttpRequest paramHttpRequest)
  {
    if (paramHttpRequest == null) {
      return null;
    }
    return new HttpTaskRunner(paramHttpRequest);
  }

  public static synchronized boolean enqueue(HttpRequest paramHttpRequest)
  {
    int i = paramHttpRequest.getPriority();
    // At most two requests run at once; priority 4 always starts immediately.
    if ((runningCount < 2) || (i == 4))
    {
      execute(paramHttpRequest);
      runningCount = 1 + runningCount;
      return true;
    }
    // Keep the pending queue ordered by descending priority.
    int j = pendingTasks.size();
    // Ties keep arrival order: with pending priorities [3,3,1], a new priority-3 request lands at
    // index 2.
    for (int k = 0; k < j; k++) {
      if (i > ((HttpRequest)pendingTasks.get(k)).getPriority())
      {
        pendingTasks.insertElementAt(paramHttpRequest, k);
        return true;
      }
    }
    if (pendingTasks.add(paramHttpRequest)) {
      return true;
    }
    return false;
  }

  static synchronized void onTaskFinished()
  {
    runningCount = -1 + runningCount;
    // Priority-4 starts can push the count above two, and then nothing pending starts until enough
    // requests finish.
    if ((runningCount < 2) && (pendingTasks.size() > 0))
    {
      HttpRequest localHttpRequest = (HttpRequest)pendingTasks.remove(0);
      execute(localHttpRequest);
      runningCount = 1 + runningCount;
    }
  }
}

/*
 * Runnable that performs one request synchronously on the thread HttpTaskQueue started and,
 * through the finally block, hands the slot back to the queue whether the request succeeds or
 * throws.
 */
package com.nq.sdk.common.http;

final class HttpTaskRunner
  implements Runnable
{
  final HttpRequest request;

  HttpTaskRunner(HttpRequest paramHttpRequest)
  {
    this.request = paramHttpRequest;
  }

  public final void run()
  {
    HttpRequester localHttpRequester = new HttpRequester(this.request);
    try
    {
      localHttpRequester.execute();
      return;
    }
    catch (Exception localException)
    {
      // Failures are ignored; the queue slot is released below.
    }
    finally
    {
      HttpTaskQueue.onTaskFinished();
    }
  }
}

/*
 * Runs one request on its worker thread and, in finally, tells its queue the request is done, so a
 * pending request can start even after a failure.
 */
package com.nq.ps.network;

class RequestTask implements Runnable {
    private final Request request;
    final ThrottledQueue queue;

    RequestTask(ThrottledQueue queue, Request request)
    {
        this.queue = queue;
        this.request = request;
    }
    
    public void run() {
        try {
            new RequestExecutor(request).execute2();
        }
        catch (Exception e) {
            NetLog.error(e);
        } finally{
            queue.onRequestDone();
        }
    }
}

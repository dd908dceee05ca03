/*
 * Polls the upload stream's byte count about once a second and reports it, capped at the total,
 * until the executor is finished or the request is cancelled. For example, 1500 bytes counted
 * against a total of 1000 are reported as 1000 of 1000.
 */
package com.nq.ps.network;

class ProgressReporter implements Runnable
{
    private final RequestExecutor.ProgressInputStream stream;
    final RequestExecutor executor;
    final private long total;
    long transferred;
    ProgressReporter(RequestExecutor executor, RequestExecutor.ProgressInputStream is, long total) {
        this.executor = executor;
        this.stream = is;
        this.total = total;
    }
    
    public void run() {
        while (isActive()) {
            transferred = stream.getCount();
            transferred = (transferred > total) ? total : transferred;
            executor.request.onProgress(transferred, total);
            try {
                Thread.sleep(1*1000L);
            }
            catch (InterruptedException e) {
                // NOP
            }
        }
    }

    private boolean isActive() {
        return !(this.executor.finished || this.executor.request.isCancelled());
    }
}

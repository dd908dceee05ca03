/*
 * Static helpers over HttpTaskQueue for queueing and cancelling an AbstractRequest; both ignore
 * null.
 */
package com.nq.sdk.common.executor;

import com.nq.sdk.common.http.HttpTaskQueue;

public final class RequestUtils {
    public static boolean isRunning(AbstractRequest request) {
        if (request == null) {
            return false;
        }
        // This submits the request and returns whatever enqueue reports.
        return HttpTaskQueue.enqueue(request);
    }

    public static void cancelRequest(AbstractRequest httpRequest) {
        if (httpRequest != null) {
            HttpTaskQueue.cancel(httpRequest);
            httpRequest.cancel();
        }
    }
}

package com.nq.ps.network;

/**
 * Top level queues for request.
 * 
 * <p>
 * You can always add request to this queues for request, by using
 * {@link RequestManager#submit(Request)}.
 */
class RequestQueues {
    private static final int NORMAL_LIMIT = 3;
    private static final int HIGH_LIMIT = 3;
    
    private static final ThrottledQueue lowQueue = new ThrottledQueue(NORMAL_LIMIT);
    private static final ThrottledQueue defaultQueue = new ThrottledQueue(HIGH_LIMIT);

    /**
     * Only SUPER_LOW goes to lowQueue. LOW, DETAULT and HIGH share defaultQueue. Each queue runs
     * at most 3 requests at once.
     */
    private static ThrottledQueue selectQueue(Request request) {
        return request.getPriority() == Priority.SUPER_LOW ? lowQueue : defaultQueue;
    }

    static synchronized boolean enqueue(Request request) {
        return selectQueue(request).offer(request);
    }

    static synchronized boolean dequeue(Request request) {
        return selectQueue(request).remove(request);
    }
}

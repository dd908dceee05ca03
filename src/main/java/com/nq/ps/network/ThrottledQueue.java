/*
 * Caps how many requests run at once, each on its own new thread. offer starts a request at once
 * while the running count is under the limit, and otherwise places it in a pending list ordered by
 * priority level. When a task ends, onRequestDone lowers the count and starts the head of the
 * pending list. remove only affects requests that have not started yet.
 */
package com.nq.ps.network;

import java.util.Vector;

/**
 * Throttled queue.
 * 
 * <p>
 * If beyond concurrency, queue the incoming request by its priority, and start it
 * when others done.
 */

class ThrottledQueue {
    private int runningCount;
    private final int maxConcurrent;
    private final Vector<Request> pending;

    ThrottledQueue(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
        this.pending = new Vector<Request>();
    }
    

    synchronized boolean offer(Request request){
        int level = request.getPriority().getLevel();
        if (runningCount < maxConcurrent) {
            return startRequest(request);
        }
        else {
            // put the new request forward by its priority.
            int idx = 0;
            while(idx < pending.size()) {
                int pendingLevel = pending.get(idx).getPriority().getLevel();
                if(level > pendingLevel) {
                    pending.insertElementAt(request, idx);
                    return true;
                }
                ++idx;
            }
            return pending.add(request);
        }
    }
    
    synchronized boolean remove(Request request) { 
        return pending.remove(request);
    }

    private boolean startThread(Request request) {
        boolean ret = false;
        // Returns false only for a null request, in which case the running count is left
        // unchanged.
        if (request != null) {
            Runnable t = new RequestTask(this, request);
            new Thread(t).start();
            ret = true;
        }
        return ret;
    }

    private synchronized boolean startRequest(Request request) {
        boolean ret = startThread(request);
        if (ret) {
            ++runningCount;
        }
        return ret;
    }

    final synchronized void onRequestDone() {
        --runningCount;
        // Starts at most one pending request per finished request, which keeps the running count
        // at or below the limit.
        if(runningCount < maxConcurrent) { 
            if(pending.size() > 0) {
                startRequest(pending.remove(0));
            }
        }
    }
}

package com.nq.ps.network;

/**
 * Management unit for request handling. 
 * 
 */
public class RequestManager {
    private static CertificateChecker logger;

    /**
     * Submit your requests here.
     * 
     * @param request 
     * Request you want to submit background task in the queues.
     * @return boolean
     * If REQ is NULL, return false; otherwise whether it was started or queued.
     */
    public static boolean submit(Request request) {
        if(request == null) return false;
        return RequestQueues.enqueue(request);
    }

    /**
     * To cancel a certain request, and remove it from the pending queue 
     * if it has not started yet.
     * 
     * @param request 
     * request you want to cancel.
     */
    public static void cancelRequest(Request request) {
        // A pending request is removed and never runs. A running one only sees the flag at its
        // next check. Both lose their listeners through cancel.
        if (request != null) {
            RequestQueues.dequeue(request);
            request.cancel();
        }
    }

    /**
     * Set logger for RequestManager.
     * 
     * Notice that all the caller would call isTrusted() of Logger,
     * and decide if something would be log.
     * 
     * @param logger
     */
    public static void setLogger(CertificateChecker logger) {
        // The checker gates all logging through isTrusted, so set it before submitting any
        // request.
        RequestManager.logger = logger;
    }
    
    static CertificateChecker getLogger() {
        return logger;
    }
}

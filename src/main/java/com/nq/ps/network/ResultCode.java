package com.nq.ps.network;

/**
 * Result code of the operation.
 */
public enum ResultCode {
    /**Unknown result. */
    UNKNOWN, 

    /**Request successfully delivered. */
    SUCCESS, 

    /**Request failed, by an error or a failure response. */
    FAILED, 

    /**The request has been cancelled. */
    CANCEL;
}

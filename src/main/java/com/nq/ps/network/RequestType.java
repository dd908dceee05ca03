package com.nq.ps.network;

/**
 * The type of Request.
 * 
 * @see Request#getType()
 */
public enum RequestType {
    /**Normal HTTP request. */
    NORMAL, 

    /**Request for upload. */
    UPLOAD, 

    /**Request for download stream. */
    DOWNLOAD;
}

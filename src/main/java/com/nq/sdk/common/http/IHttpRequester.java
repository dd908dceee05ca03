package com.nq.sdk.common.http;

/**
 * The kinds of HTTP request HttpRequester makes and the outcomes it reports.
 */
public interface IHttpRequester {
    /** NORMAL is a POST of the request body; DOWNLOAD a GET whose body is streamed to a file. */
    enum HttpRequestType {
        NORMAL, DOWNLOAD
    }

    /** STEAMCHANGE: the stream did not match the expected size or file, so the download runs again. */
    enum ResultCode {
        UNKNOWN, SUCCESS, FAILED, CANCEL, STEAMCHANGE
    }
}

/*
 * Contract between a request object and HttpRequester. The requester asks it for type, URL, range
 * header and body, and polls isCancelled. It then hands back the response bytes, a response stream
 * or the final ResultCode.
 */
package com.nq.sdk.common.http;

import com.nq.sdk.common.http.IHttpRequester.HttpRequestType;
import com.nq.sdk.common.http.IHttpRequester.ResultCode;

import java.io.InputStream;

/**
 * 协议接口
 *
 */
public interface HttpRequest {
    boolean onResponseBytes(byte[] bytes);

    boolean isCancelled();

    void onPreProcess();

    void onRequestComplete(ResultCode resultCode);

    HttpRequestType getRequestType();

    String getUrl();

    String getRangeHeader();

    byte[] getRequestBody();

    int processStream(InputStream inputStream, Object... args);

    int getPriority();
}

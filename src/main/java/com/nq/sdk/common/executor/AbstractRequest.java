/*
 * Base for request types whose methods match the callbacks HttpRequester drives (onPreProcess,
 * getRequestBody, onResponseBytes, onRequestComplete). It keeps those callbacks final: subclasses
 * only supply the POST body through buildRequestBody and judge the reply bytes through
 * parseResponse. Exceptions from either hook become a null body or a false result instead of
 * escaping. On completion the original parameters are added to resultData, and every registered
 * RequestListener receives it with the result code. The request type defaults to NORMAL, so a
 * subclass that does not override it is sent as a POST.
 */
package com.nq.sdk.common.executor;

import android.os.Bundle;

import com.nq.sdk.common.http.HttpTask;
import com.nq.sdk.common.http.IHttpRequester;
import com.nq.sdk.common.http.IHttpRequester.ResultCode;
import com.nq.sdk.xp.util.Logger;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * HTTP请求的基类
 */
public abstract class AbstractRequest extends ListenerList implements HttpTask {
    /**
     * 请求参数
     */
    protected final Bundle requestParams;

    /**
     * 请求响应的数据
     */
    protected final Bundle resultData;

    /**
     * 是否已经取消
     */
    protected boolean cancelled = false;

    /**
     * The given listener becomes the first entry in the list, and requestParams is held by
     * reference; it is echoed back under "needData" when the request completes.
     */
    public AbstractRequest(RequestListener listener, Bundle requestParams) {
        addListener(listener);
        this.requestParams = requestParams;
        resultData = new Bundle();
    }

    @Override
    public final void onPreProcess() {
        forEachListener();
    }

    /**
     * 必须实现：建立请求体
     */
    protected abstract byte[] buildRequestBody() throws UnsupportedEncodingException, JSONException;

    /**
     * 必须实现：解析响应的字节数据
     */
    protected abstract boolean parseResponse(byte[] bytes)
            throws UnsupportedEncodingException, JSONException;

    /**
     * Sets the flag HttpRequester polls before and after the network call, and drops all
     * listeners, so the completion dispatch that still follows reaches nobody.
     */
    public final void cancel() {
        cancelled = true;
        clearListeners();
    }

    @Override
    public final boolean onResponseBytes(byte[] bytes) {
        try {
            // A parse exception is logged and reported as false, which HttpRequester maps to
            // ResultCode.FAILED.
            return parseResponse(bytes);
        } catch (JSONException e) {
            Logger.logDebug("onResponseBytes erro" + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Logger.logDebug("onResponseBytes erro" + e.getMessage());
        }
        return false;
    }

    @Override
    public final void onRequestComplete(ResultCode resultCode) {
        resultData.putBundle("needData", requestParams);
        dispatchResult(resultData, resultCode);
    }

    /*
     * 协议缺省实现
     */
    @Override
    public int processStream(InputStream inputStream, Object... args) {
        // Returns 1, which the DOWNLOAD path of HttpRequester maps to FAILED; only 0 (SUCCESS) and
        // 3 (STEAMCHANGE) map to anything else.
        return 1;
    }

    @Override
    public IHttpRequester.HttpRequestType getRequestType() {
        return IHttpRequester.HttpRequestType.NORMAL;
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getRangeHeader() {
        return null;
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public final byte[] getRequestBody() {
        // Any exception from buildRequestBody leaves the body null. HttpRequester reads this only
        // once, in its constructor.
        byte[] requestBody = null;
        try {
            requestBody = buildRequestBody();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return requestBody;
    }

    @Override
    public final int getPriority() {
        // The "priority" int from requestParams is used, or 2 when that key is absent.
        return requestParams.getInt("priority", 2);
    }
}

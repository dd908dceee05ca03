package com.nq.ps.network;

import android.os.Bundle;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Default implementation for <code>Request<code>.
 */
public abstract class AbstractRequest extends ListenerRegistry implements Request{
    /**
     * bundle is the caller's data, handed back as onFinish's data. resultBundle starts empty and
     * is passed as parsedData.
     */
    protected final Bundle bundle, resultBundle;
    protected boolean cancelled;
    /**
     * Holds the response headers given to setHeaders. getHeaders does not return them.
     */
    protected final HashMap<String, String> headers;
    
    /**
     * Construct a request with the default priority.
     * 
     * @param listener the listener would be added to listeners set immediately.
     * @param bundle the data passed by listener to indicate who he is, or it can
     *        be a kind of closure. It will eventually be passed to onFinish().
     */
    public AbstractRequest(RequestListener listener, Bundle bundle) {
        cancelled = false;
        addListener(listener);
        this.bundle = bundle;
        resultBundle = new Bundle();
        headers = new HashMap<String, String>();
    }

    /**
     * @return Priority.DETAULT. You can extends this method to change it.
     */
    public Priority getPriority() {
        return Priority.DETAULT;
    }
    /**
     * @return POST. You can extends this method to change it.
     */
    public String getMethod() {
        return "POST";
    }
    /**
     * @return *&#47;*. You can extends this method to change it.
     */
    public String getAccept() {
        return "*/*";
    }
    /**
     * @return application/x-www-form-urlencoded. You can extends this method to change it.
     */
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }
    /**
     * @return NULL. You can extends this method to change it.
     */
    public String getReferer() {
        return null;
    }

    /**
     * @return NULL.
     */
    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * @return RequestType.NORMAL. You can extends this method to change it.
     */
    public RequestType getType() {
        return RequestType.NORMAL;
    }
    /**
     * @return NULL. You can extends this method to change it.
     */
    public InputStream getBodyStream() {
        return null;
    }
    /**
     * @return NULL. You can extends this method to change it.
     */
    public String getContentLength() {
        return null;
    }

    /**
     * @throws Exception. You must extends this method to override it.
     */
    protected abstract byte[] buildBody() throws Exception;

    /**
     * Returns null when buildBody throws. The exception is logged, not rethrown.
     */
    public byte[] getBody() {
        byte[] body = null;
        try {
            body = buildBody();
        } catch (Exception e) {
            NetLog.error(e);
        }
        return body;
    }

    /**
     * Replaces any earlier headers. The executor always passes a non-null map, built only for 2xx
     * responses.
     */
    public boolean setHeaders(final Map<String, String> headers) {
        this.headers.clear();
        this.headers.putAll(headers);
        return true;
    }

    /* (non-Javadoc)
     * Do nothing by default.
     */
    public boolean onStream(InputStream inputStream) {
        return false;
    }

    /**
     * This method will be invoked by {@link #handleBody(byte[])}().
     * 
     * @param body - body of response.
     * @return indicate we have consumed it.
     * 
     * @throws Exception
     */
    protected abstract boolean parseBody(byte[] body) throws Exception;

    /**
     * A throwing parseBody counts as not consumed, so the executor reports FAILED.
     */
    public boolean handleBody(byte[] body) {
        boolean ret;
        try {
            ret = parseBody(body);
        } catch (Exception e) {
           NetLog.error(e);
           ret = false;
        }
        return ret;
    }
    
    /* (non-Javadoc)
     * 
     * This method will call {@link RequestListener#onStart()} 
     * for every default listener synchronously.
     */
    public void onStart() {
        notifyStart();
    }
    /* (non-Javadoc)
     * 
     * This method will call {@link RequestListener#onProgress(long, long)} 
     * for every default listener synchronously.
     */
    public void onProgress(long progress, long max) {
       notifyProgress(progress, max);
    }
    /* (non-Javadoc)
     * 
     * This method will call {@link RequestListener#onFinish(ListenerRegistry, Bundle, Bundle, ResultCode)} 
     * for every default listener synchronously.
     */
    public void onFinish(ResultCode code) {
        notifyFinish(bundle, resultBundle, code);
    }

    /**
     * With listeners cleared, none of them hear onProgress or onFinish after this, even if the
     * executor still calls onFinish with CANCEL.
     */
    public void cancel() {
        cancelled = true;
        clearListeners();
    }
    public boolean isCancelled() {
        return cancelled;
    }
}

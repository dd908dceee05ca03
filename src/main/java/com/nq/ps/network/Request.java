package com.nq.ps.network;

import java.io.InputStream;
import java.util.Map;

/**
 * Contract the executor relies on. getType picks the path, and getMethod must be GET or POST.
 * getBody is used only for POST on NORMAL and DOWNLOAD requests. getBodyStream and
 * getContentLength are used only for UPLOAD, which always posts, and the length must parse as a
 * long. setHeaders receives response headers only for 2xx statuses, before handleBody or onStream.
 * During uploads onProgress is called from a separate reporter thread, plus once from the worker
 * at completion. onFinish is called once per execution, also after cancel or failure, but a
 * request removed from the pending queue never runs and gets no onFinish.
 */
public interface Request{

    /**
     * The type of request.
     * 
     * @return the type of request. For more information, please see 
     * {@link RequestType}.
     */
    public RequestType getType();
    
    /**
     * The method for HTTP protocol.
     * @return the method for HTTP protocol. GET/POST, etc.
     */
    public String getMethod();  

    /**
     * The url for the request.
     * @return url for the request.
     */
    public String getUrl();
    
    /**
     * The Content type for the request.
     * 
     * For POST:
     *  DEFAULT:"application/x-www-form-urlencoded"
     *  
     * @return the type of content. 
     */
    public String getContentType();
    
    /**
     * Convert into byte array.
     * 
     * <p>Notice that every bit of the long byte array will be kept in memory, 
     * so use this method carefully.
     *
     * @return null means failed
     */
    public byte[] getBody();

    /**
     * The InputStream that will be sent to remote server.
     * 
     * @return NULL means nothing to upload
     */
    public InputStream getBodyStream();
    
    /**
     * Accept type.
     * @return "*\/*" means server accept any type, just as default value.
     */
    public String getAccept();
        
    /**
     * Referer.
     * 
     * @return null indicates no referer.
     */
    public String getReferer();
    
    /**
     * Length of input bytes for upload.
     * 
     * @return null means no content length.
     */
    public String getContentLength();

    /**
     * Specify the priority of this request.
     * 
     * @return priority of this request.
     * 
     * @see com.nq.ps.network.Priority
     */
    public Priority getPriority();
    
    /**
     * Called when start in worker thread.
     * 
     * You can implement customized work here.
     */
    public void onStart();

    /**Custom processing for the returned Http headers by server. 
     * 
     * Be aware of this method is called before handling response body.
     *
     * <p>Notice that unsuccessful response have no headers for handling.
     * 
     * @param headers headers from server for tracing or security issue, 
     * etc.
     */
    public boolean setHeaders(final Map<String, String> headers);

    /**
     * Extra headers to be sent with the request.
     *  
     * @return Map<String, String> headers, null means none.
     */
    public Map<String, String> getHeaders();
    
    /**
     * Handle the body from remote server. Only for successful response.
     * 
     * Be aware of this method is called in the executing thread.
     *
     * <p>Notice that to save memory for big body, you must make sure
     * releasing memory by yourself. For more detail for stream method, 
     * see {@link #onStream(InputStream)}
     */
    public boolean handleBody(byte[] body);

    /**
     * Handle the retrieved stream from remote server. Only for successful 
     * response.
     * 
     * Be aware of this method is called in the executing thread.
     * After the invoking of this method, the stream will be closed.
     */
    public boolean onStream(InputStream inputStream);
    
    
    /**
     * Progress bar's callback in background thread.
     * 
     * If you implement this method, and cause too much time, this will slow down 
     * the executing thread.
     * 
     * @param progress size already read.
     * @param max total size of body.
     */
    public void onProgress(long progress, long max);
    
    /**
     * When finish, you can do your post work here.
     * 
     * <p>Notice that it will be called in background thread,
     * so please practice restrained in use.
     */
    public void onFinish(ResultCode resultCode);
    
    /**
     * Cancel the received request.
     * 
     * Notice that cancelling request won't take effect immediately, so you cannot 
     * rely on concrete callback sequence after this method.
     */
    public void cancel();

    /**
     * If the request if cancelled or not.
     * For <code>onFinished()</code>, please be careful to control it,
     * since resultCode may be cancelled.
     * 
     * @return true: cancelled; false means, not. 
     */
    public boolean isCancelled();
}

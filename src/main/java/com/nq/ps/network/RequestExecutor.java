/*
 * Runs one Request on the calling thread with the Apache HTTP client. execute2 calls onStart,
 * dispatches on the request type to doNormal, doUpload or doDownload, and always ends with
 * onFinish carrying the result code. Each of these methods builds the HTTP request, checks
 * cancellation before and after executing it, passes a 2xx response to the request and sets
 * result. For uploads the body is wrapped in ProgressInputStream and a ProgressReporter thread
 * reads its byte count and the finished flag, so both threads share that state.
 */
package com.nq.ps.network;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.EntityUtils;

class RequestExecutor {
    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    
    Request request;
    private ResultCode result;
    boolean finished;

    /**
     * onFinish sits in finally so listeners always get a code; if no branch assigned result, they
     * receive UNKNOWN. An Error such as IllegalAccessError is not caught here; onFinish still runs
     * and the Error goes on to the caller.
     */
    void execute2()
    {
        request.onStart();
        try{
            switch (request.getType()) {
                case NORMAL:
                    doNormal();
                    break;
                case UPLOAD:
                    doUpload();
                    break;
                case DOWNLOAD:
                    doDownload();
                    break;
                default:
                    throw new IllegalAccessError();
            }
        }
        catch(Exception e) {
            NetLog.error(e);
        }
        finally {
            request.onFinish(result);
        }
    }
    
    RequestExecutor(Request request) {
        result = ResultCode.UNKNOWN;
        finished = false;
        this.request = request;
    }
    
    /**
     * Ensures a do-method only runs for its own request type; a mismatch throws an Error rather
     * than an Exception.
     */
    private void checkType(RequestType type) {
        if(request.getType() != type) {
            throw new IllegalAccessError();
        }
    }

    private void disableKeepAlive() {
        // On SDK levels below Gingerbread this sets a system property, which affects every
        // connection in the process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            System.setProperty("http.keepAlive", "false");
        }       
    }
    
    /**
     * GET sends only the URL, with no extra headers and no body. POST adds the request's headers,
     * a Content-Type header and the bytes from getBody. Any other method throws
     * IllegalArgumentException, which the calling do-method turns into FAILED.
     */
    private HttpUriRequest buildRequest() {
        HttpUriRequest r;
        String method = request.getMethod();
        if ("GET".equalsIgnoreCase(method)) {
            r = new HttpGet(request.getUrl());
        }
        else if ("POST".equalsIgnoreCase(method)) {
            r = new HttpPost(request.getUrl());
            ByteArrayEntity entity = new ByteArrayEntity(request.getBody());
            applyHeaders(r, request.getHeaders());
            String type = request.getContentType();
            if(!TextUtils.isEmpty(type)){
                // addHeader appends rather than replaces, so if the request's header map also
                // holds Content-Type, both values are sent.
                r.addHeader(CONTENT_TYPE_HEADER, type);
            }
            ((HttpPost)r).setEntity(entity);
        }
        else {
            throw new IllegalArgumentException();
        }
        return r;
    }
    
    private boolean handleResponse(HttpResponse response) throws IOException {
        boolean ret = false;
        int sc = response.getStatusLine().getStatusCode();
        NetLog.debug(String.valueOf(response.getStatusLine().getStatusCode()));
        NetLog.debug(response.getStatusLine().getReasonPhrase());
        // Only 2xx responses are handed on, headers first and then the body, as the Request
        // contract states; for example, a 404 returns false and becomes FAILED without handleBody
        // being called.
        if(200 <= sc && sc <= 299) {
            deliverHeaders(response);
            byte [] data = EntityUtils.toByteArray(response.getEntity());
            ret = request.handleBody(data);
        }
        return ret;
    }

    /**
     * The stream is closed in finally after onStream returns or throws; an exception from onStream
     * is logged and counts as false.
     */
    private boolean handleStreamResponse(HttpResponse response) {
        boolean ret = false;
        int sc = response.getStatusLine().getStatusCode();
        if(200 <= sc && sc <= 299) {
            deliverHeaders(response);
            BufferedInputStream is = null;
            try {
                is = new BufferedInputStream(response.getEntity()
                        .getContent());
                ret = request.onStream(is);
            }
            catch (Exception e) {
                NetLog.error(e);
            } finally{
                closeQuietly(is);
            }
        }
        return ret;
    }

    /**
     * Wrap the procedure of the building of upload's post.
     * 
     * @return post for upload
     */
    private HttpPost buildUploadPost(InputStream is, long contentLength) {
        // The content type is set on the entity here instead of as a header. The progress thread
        // starts before the post is executed, so its first reports read 0.
        ProgressInputStream heis = new ProgressInputStream(is);
        InputStreamEntity entity = new InputStreamEntity(heis, contentLength);
        String type = request.getContentType();
        if (!TextUtils.isEmpty(type)) {
            entity.setContentType(type);
        }
        HttpPost post = new HttpPost(request.getUrl());
        applyHeaders(post, request.getHeaders());
        post.setEntity(entity);
        startProgress(heis, contentLength);
        return post;
    }
      
    private void startProgress(ProgressInputStream heis, long contentLength) {
        Runnable r = new ProgressReporter(this , heis, contentLength);
        new Thread(r).start();
    }

    /**
     * Null is ignored and an IOException from close is swallowed.
     */
    private void closeQuietly(Closeable res) {
        if(res != null) {
            try {
                res.close();
            }
            catch (IOException e) {
                // NOP
            }
        }
    }

    /**
     * Apply header for request.
     */
    private void applyHeaders(HttpUriRequest httpReq,
            Map<String, String> headers) {
        // setHeader replaces any header with the same name; a null map adds nothing.
        if (headers != null) {
            for (String header : headers.keySet()) {
                httpReq.setHeader(header, headers.get(header));
            }
        }
    }

    private void deliverHeaders(HttpResponse response) {
        request.setHeaders(toHeaderMap(response.getAllHeaders()));
    }

    /**
     * When a response repeats a header name, the later value overwrites the earlier one, so only
     * one of two Set-Cookie headers is kept.
     */
    private Map<String, String> toHeaderMap(Header[] headers) {
        Map<String, String> ret = new HashMap<String, String>();
        for (int i = 0; i < headers.length; i++) {
            ret.put(headers[i].getName(), headers[i].getValue());
        }
        return ret;
    }

    /**
     * A cancel that arrives while execute is running still waits for the response, then reports
     * CANCEL without handing the body on. Any exception, including one from buildRequest, becomes
     * FAILED.
     */
    private void doNormal() {
        checkType(RequestType.NORMAL);
        disableKeepAlive();
        HttpResponse response;
        try {
            HttpUriRequest httpReq = buildRequest();
            if(request.isCancelled()) {
                result = ResultCode.CANCEL;
                return;
            }
            response = HttpClientFactory.createHttpClient().execute(httpReq);
            if(request.isCancelled()) {
                result = ResultCode.CANCEL;
                return;
            }
            result = handleResponse(response)?ResultCode.SUCCESS : ResultCode.FAILED;
        } catch (Exception e) {
            NetLog.error(e);
            result = ResultCode.FAILED;
        }
    }

    /**
     * Same steps as doNormal, but the 2xx body goes to onStream as a stream instead of being read
     * into memory.
     */
    private void doDownload() {
        checkType(RequestType.DOWNLOAD);
        disableKeepAlive();
        HttpResponse response;
        try {
            HttpUriRequest httpReq = buildRequest();
            if(request.isCancelled()) {
                result = ResultCode.CANCEL;
                return;
            }
            response = HttpClientFactory.createHttpClient().execute(httpReq);
            if(request.isCancelled()) {
                result = ResultCode.CANCEL;
                return;
            }
            result = handleStreamResponse(response)?ResultCode.SUCCESS : ResultCode.FAILED;
        } catch (Exception e) {
            NetLog.error(e);
            result = ResultCode.FAILED;
        }
    }

    private void doUpload() {
        checkType(RequestType.UPLOAD);
        disableKeepAlive();
        InputStream is = null;
        try {
            is = request.getBodyStream();
            if(is == null) {
                result = ResultCode.FAILED;
                return;
            }
            // Long.parseLong throws NumberFormatException for a null or non-numeric length, and
            // the catch below turns that into FAILED.
            long contentLength = Long.parseLong(request.getContentLength());
            HttpPost httpReq = buildUploadPost(is, contentLength);
            if (request.isCancelled()) {
                result = ResultCode.CANCEL;
                return;
            }
            HttpResponse response = HttpClientFactory.createHttpClient()
                    .execute(httpReq);
            if (request.isCancelled()) {
                result = ResultCode.CANCEL;
                return;
            }
            // Setting finished before the final report stops the reporter loop, so the last report
            // is the full length; for example, 5000 bytes gives onProgress(5000, 5000).
            finished = true;
            request.onProgress(contentLength, contentLength);
            result = handleResponse(response) ? ResultCode.SUCCESS
                    : ResultCode.FAILED;
        } catch (Exception e) {
            NetLog.error(e);
            result = ResultCode.FAILED;
        } finally {
            // finally sets finished on every exit, including cancel and failure, so the progress
            // thread always stops; it also closes the source stream.
            finished = true;
            closeQuietly(is);
        }
    }

    /**Input stream with record of progress.
     * 
     *  Notice that this InputStream will be pulled by the
     *  HTTP client asynchronously.
     * */
    class ProgressInputStream extends InputStream{
        private final InputStream source;
        private long count;
        
        private ProgressInputStream(InputStream source)
        {
            this.source = source;
        }
        
        @Override
        public int read() throws IOException {
            int ret = -1;
            if (request.isCancelled()) {
                result = ResultCode.CANCEL;
                return ret;
            }
            ret = source.read();
            // End of stream (-1) is not counted, so count equals the number of bytes actually
            // read.
            if(ret != -1) ++count;
            return ret;
        }
        
        final long getCount() {
            return count;
        }
    }
}

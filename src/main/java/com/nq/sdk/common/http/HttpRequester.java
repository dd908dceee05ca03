/*
 * Runs one HttpRequest synchronously on the calling thread and reports a ResultCode back to it.
 * The constructor captures the request body once. execute() calls onPreProcess, then builds a
 * fresh Apache HttpClient whose https scheme uses TrustingSocketFactory. It sends a POST of the
 * body for the NORMAL type and a GET for every other type, and polls cancellation just before and
 * just after the network call. For NORMAL the response bytes go to onResponseBytes; for DOWNLOAD
 * the response stream goes to processStream. Whatever happens, onRequestComplete receives the
 * final code.
 */
package com.nq.sdk.common.http;

import android.os.Build;
import android.text.TextUtils;

import com.nq.sdk.common.http.IHttpRequester.HttpRequestType;
import com.nq.sdk.common.http.IHttpRequester.ResultCode;
import com.nq.sdk.xp.util.Logger;

import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * HTTP 请求实现类
 */
public final class HttpRequester {
    /**
     * Below Gingerbread this turns off HTTP keep-alive through a system property, which affects
     * every connection in the process, not just this client.
     */
    private static void disableKeepAliveOnOldSdk() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            System.setProperty("http.keepAlive", "false");
            Logger.logDebug("Sys-SDK:" + Build.VERSION.SDK_INT);
        }
    }

    protected HttpRequest request;
    /**
     * Fetched once at construction, so later changes to the request do not alter what is posted;
     * it may be null if the request failed to build its body.
     */
    private byte[] body = null;
    /**
     * Stays UNKNOWN unless a branch of execute assigns it, which is the case for a GET that is
     * neither cancelled nor of DOWNLOAD type.
     */
    protected ResultCode resultCode = ResultCode.UNKNOWN;

    public HttpRequester(HttpRequest httpRequest) {
        request = httpRequest;
        body = httpRequest.getRequestBody();
    }

    public final void execute() {
        try {
            try {
                // A failing pre-process hook is only logged, so the request is still sent.
                request.onPreProcess();
            } catch (Exception e) {
                Logger.logDebug("HttpRequester.onPreProcess() throw exception.");
            }
            if (request.getRequestType() == HttpRequestType.NORMAL) {
                if (HttpRequestType.NORMAL != request.getRequestType()) {
                    throw new IllegalAccessError();
                }
                HttpClient httpClient = null;
                try {
                    try {
                        disableKeepAliveOnOldSdk();
                    } catch (Exception ignored) {
                        // 设置失败不影响请求
                    }
                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // A KeyStore must be loaded before use; loading from null creates an empty
                    // store, which is only handed to the superclass of TrustingSocketFactory.
                    keyStore.load(null, null);
                    SSLSocketFactory sslFactory = new TrustingSocketFactory(this, keyStore);
                    // TrustingSocketFactory calls this verifier itself when it wraps a socket, so
                    // it decides whether the host name matches the certificate.
                    sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                    HttpParams httpParams = new BasicHttpParams();
                    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                    HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
                    // The connect timeout is 63000 ms and the read timeout 60000 ms, so a silent
                    // server fails the request after about a minute.
                    HttpConnectionParams.setConnectionTimeout(httpParams, 63000);
                    HttpConnectionParams.setSoTimeout(httpParams, 60000);
                    SchemeRegistry schemeRegistry = new SchemeRegistry();
                    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                    schemeRegistry.register(new Scheme("https", sslFactory, 443));
                    ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(
                            httpParams, schemeRegistry);
                    httpClient = new DefaultHttpClient(clientConnectionManager, httpParams);
                    HttpPost postRequest = new HttpPost(request.getUrl());
                    Logger.logDebug("HttpClient-> url:" + request.getUrl());
                    ByteArrayEntity byteArrayEntity = new ByteArrayEntity(body);
                    postRequest.setEntity(byteArrayEntity);
                    // Checked before sending so a request cancelled during setup makes no network
                    // call; the finally blocks still shut the client down and report CANCEL.
                    if (request.isCancelled()) {
                        resultCode = ResultCode.CANCEL;
                        return;
                    }
                    HttpResponse response = httpClient.execute(postRequest);
                    // A cancel that arrives while waiting for the reply discards it unread and
                    // reports CANCEL instead of parsing.
                    if (request.isCancelled()) {
                        resultCode = ResultCode.CANCEL;
                        return;
                    }
                    byte[] responseBytes = EntityUtils.toByteArray(response.getEntity());

                    Logger.logDebug("HttpClient-> responseCode:"
                            + response.getStatusLine().getStatusCode() + " responseMessage:"
                            + response.getStatusLine().getReasonPhrase());
                    boolean processResult = request.onResponseBytes(responseBytes);
                    // The HTTP status is only logged; the outcome depends solely on what
                    // onResponseBytes returns, so a non-2xx reply with a parsable body still
                    // counts as SUCCESS.
                    resultCode = processResult ? ResultCode.SUCCESS : ResultCode.FAILED;
                    Logger.logDebug("process result:" + processResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logDebug("upload file bytes throw exception." + e.getMessage());
                    resultCode = ResultCode.FAILED;
                } finally {
                    // Each execute builds its own client, so shutting its connection manager down
                    // here releases every connection it opened.
                    if (httpClient != null)
                        httpClient.getConnectionManager().shutdown();
                }
                return;
            }
            HttpRequestType httpRequestType = request.getRequestType();
            HttpClient httpClient = null;
            try {
                try {
                    disableKeepAliveOnOldSdk();
                } catch (Exception ignored) {
                    // 设置失败不影响请求
                }
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                SSLSocketFactory sslFactory = new TrustingSocketFactory(this, keyStore);
                sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                HttpParams httpParams = new BasicHttpParams();
                HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
                HttpConnectionParams.setConnectionTimeout(httpParams, 63000);
                HttpConnectionParams.setSoTimeout(httpParams, 60000);
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", sslFactory, 443));
                ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(
                        httpParams, schemeRegistry);
                httpClient = new DefaultHttpClient(clientConnectionManager, httpParams);

                HttpGet getRequest = new HttpGet(request.getUrl());
                Logger.logDebug("HttpClient-> url:" + request.getUrl());
                String rangeHeader = request.getRangeHeader();
                // The RANGE header is sent only for DOWNLOAD requests with a non-empty range,
                // letting the processor resume a partial download.
                if (HttpRequestType.DOWNLOAD == httpRequestType
                        && !TextUtils.isEmpty(rangeHeader)) {
                    getRequest.setHeader("RANGE", rangeHeader);
                }

                if (request.isCancelled()) {
                    resultCode = ResultCode.CANCEL;
                    return;
                }

                HttpResponse response = httpClient.execute(getRequest);
                if (request.isCancelled()) {
                    resultCode = ResultCode.CANCEL;
                    return;
                }
                Logger.logDebug("HttpClient-> responseCode:"
                        + response.getStatusLine().getStatusCode() + " responseMessage:"
                        + response.getStatusLine().getReasonPhrase());

                // A GET of any other type ends here with the response unread and resultCode left
                // as it was (UNKNOWN for a fresh requester).
                if (HttpRequestType.DOWNLOAD != httpRequestType) {
                    return;
                }
                // The stream is passed with the entity length boxed as a Long, which is negative
                // when the server gives no length. A return of 0 maps to SUCCESS and 3 to
                // STEAMCHANGE; any other value, such as the 1 returned by AbstractRequest, maps to
                // FAILED.
                switch (request.processStream(response.getEntity().getContent(),
                        Long.valueOf(response.getEntity().getContentLength()))) {
                    case 0:
                        resultCode = ResultCode.SUCCESS;
                        break;
                    case 3:
                        resultCode = ResultCode.STEAMCHANGE;
                        break;
                    default:
                        resultCode = ResultCode.FAILED;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logDebug("upload file bytes throw exception." + e.getMessage());
                resultCode = ResultCode.FAILED;
            } finally {
                if (httpClient != null)
                    httpClient.getConnectionManager().shutdown();
            }
        } finally {
            // Runs on every exit, including the early cancel returns and caught exceptions, so
            // listeners always get exactly one completion call per execute.
            request.onRequestComplete(resultCode);
        }
    }
}

/*
 * Apache SSLSocketFactory subclass whose sockets all come from its own TLS SSLContext. That
 * context has a PinnedTrustManager as its only trust manager. HttpRequester registers one instance
 * as the https scheme of each client it builds.
 */
package com.nq.sdk.common.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustingSocketFactory extends SSLSocketFactory {
    SSLContext sslContext;
    final HttpRequester requester;

    public TrustingSocketFactory(HttpRequester defaultRequester, KeyStore der)
            throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException {
        super(der);
        sslContext = SSLContext.getInstance("TLS");
        requester = defaultRequester;
        PinnedTrustManager trustManager = new PinnedTrustManager(defaultRequester, null);
        // Null key managers and a null SecureRandom leave those choices to the provider defaults.
        sslContext.init(null, new TrustManager[] {trustManager}, null);
    }

    @Override
    public final Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The socket does not come from the superclass, so the hostname verifier set by
        // HttpRequester is run here explicitly. A mismatch throws an IOException out of
        // createSocket.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}

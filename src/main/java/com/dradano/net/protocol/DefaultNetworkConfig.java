/*
 * Plugs into the request manager as its CertificateChecker. It exposes the debug flag and
 * application context from ProtocolHelper. It validates a server certificate chain by first
 * rejecting empty input and then delegating to the platform's default X509 trust manager, whose
 * CertificateException signals rejection.
 */
package com.dradano.net.protocol;

import android.content.Context;

import com.nq.ps.network.CertificateChecker;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class DefaultNetworkConfig implements CertificateChecker {

    @Override
    public boolean isTrusted() {
        return ProtocolHelper.isDebugMode();
    }

    @Override
    public Context getContext() {
        return ProtocolHelper.getAppContext();
    }

    @Override
    public void checkServerTrusted(X509Certificate[] serverCertificates, String cert)
            throws CertificateException {
        // A null or empty chain, or a null or empty auth type, is rejected before any platform
        // check runs.
        if (serverCertificates == null || serverCertificates.length == 0
                || cert == null || cert.length() == 0) {
            throw new CertificateException("Empty certificate chain or auth type");
        }
        // Validate the server chain against the platform's trusted CAs
        X509TrustManager defaultTrustManager = getDefaultTrustManager();
        if (defaultTrustManager == null) {
            throw new CertificateException("No default X509TrustManager available");
        }
        // Returning normally means the chain validated; otherwise the platform's exception
        // propagates unchanged.
        defaultTrustManager.checkServerTrusted(serverCertificates, cert);
    }

    private static X509TrustManager getDefaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default CA store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached only when the factory offers no X509TrustManager; checkServerTrusted turns this
        // null into a CertificateException.
        return null;
    }
}

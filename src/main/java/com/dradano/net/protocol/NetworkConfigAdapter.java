/*
 * Certificate checker for the network library. Server chains are validated by the platform's
 * default X509 trust manager, while the trusted flag and the context come from ProtocolHelper.
 */
package com.dradano.net.protocol;

import android.content.Context;

import com.nq.ps.network.CertificateChecker;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class NetworkConfigAdapter implements CertificateChecker {

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            defaultTrustManager().checkServerTrusted(chain, authType);
        } catch (GeneralSecurityException e) {
            // Wrapped as unchecked, keeping the cause, because the override declares no checked
            // exception.
            throw new SecurityException(e.getMessage(), e);
        }
    }

    /**
     * Builds a new factory on each call and returns the first X509 trust manager it offers.
     */
    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trust anchors.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager available");
    }

    @Override
    public boolean isTrusted() {
        return ProtocolHelper.isDebugMode();
    }

    @Override
    public Context getContext() {
        return ProtocolHelper.getAppContext();
    }
}

/*
 * Checks server certificates in two stages. First it applies the platform's default X509 trust
 * manager. Then it also demands that some certificate in the presented chain has a subject name
 * containing one of three fixed wildcard common names. Client checks and the accepted-issuer list
 * are passed straight to the default manager.
 */
package com.nq.sdk.common.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PinnedTrustManager implements X509TrustManager {
    final HttpRequester requester;
    private X509TrustManager delegate;

    public PinnedTrustManager(HttpRequester defaultRequester, KeyStore der) throws KeyStoreException,
            NoSuchAlgorithmException {
        requester = defaultRequester;
        delegate = null;
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
        // Initialising with a null KeyStore makes the factory use the platform's default trust
        // store.
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Only the first manager returned is used, cast to X509TrustManager.
        delegate = (X509TrustManager) trustManagers[0];
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certificates, String authType)
            throws CertificateException {
        delegate.checkClientTrusted(certificates, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType)
            throws CertificateException {
        if (certificates == null) {
            throw new CertificateException("certificates null");
        }
        // The default chain validation runs first and throws on failure, so the name check below
        // only sees chains that are already trusted.
        delegate.checkServerTrusted(certificates, authType);
        boolean isPinnedCertificate = false;
        String certUserName;
        // Every certificate in the chain is scanned, not only the leaf. The test is a substring
        // match on the RFC 2253 subject string, so a subject like "CN=*.name,O=Org" passes when
        // "CN=*.name" is one of the three entries.
        for (X509Certificate certificate : certificates) {
            certUserName = certificate.getSubjectX500Principal().getName();
            if (certUserName.contains("CN=*.acme.example")
                    || certUserName.contains("CN=*.acmesoft.example")
                    || certUserName.contains("CN=*.acmelabs.example")) {
                isPinnedCertificate = true;
                break;
            }
        }

        if (!isPinnedCertificate) {
            throw new CertificateException("Not Acme Mobile Certificates");
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

}

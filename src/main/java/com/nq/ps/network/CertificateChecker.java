package com.nq.ps.network;

import android.content.Context;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**Interface of customized authority checking. */
public interface CertificateChecker {

    /**
     * If certificate check fails, just throws a CertificateException.
     */
    public void checkServerTrusted(
            final X509Certificate[] chain, String authType)
            throws CertificateException;
    
    /**
     * Whether the Logger is enabled depends on this callback.
     * @return true to enable logging; otherwise nothing will be logged.
     */
    boolean isTrusted();

    /**
     * Use this method to get checker's context.
     * 
     * @return The context used to create the checker.
     */
    Context getContext();

}

/*
 * Builds an Apache DefaultHttpClient for Android. createHttpClient first gathers parameters:
 * connect and read timeouts, HTTP/1.1, a UTF-8 content charset and, on old platforms, a proxy
 * taken from the preferred APN. It then builds a thread-safe connection manager whose https scheme
 * uses a TLS socket factory. That factory's SSLContext checks servers with a trust manager that
 * wraps the platform default and, once a chain passes, passes it to RequestManager.getLogger().
 * The proxy lookup gets its Context from that same logger, and any failure there is logged and
 * gives no proxy. Each call builds a fresh client and connection manager, with no state kept
 * between calls.
 */
package com.nq.ps.network;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientFactory 
{
    /**
     * Read timeout: a read on an open socket that gets no data fails after 60 seconds (60 * 1000
     * ms).
     */
    private static final int SOCKET_TIMEOUT_MS          = 60 * 1000;
    /**
     * Time allowed to set up the TCP connection: 20 seconds.
     */
    private static final int CONNECT_TIMEOUT_MS         = 20 * 1000;
    
    public static HttpClient createHttpClient() throws KeyStoreException, 
                                                  NoSuchAlgorithmException, 
                                                  CertificateException, 
                                                  IOException, 
                                                  KeyManagementException, 
                                                  UnrecoverableKeyException {
        HttpParams params = createHttpParams();
        
        // Params must exist first because the connection manager is built from the same object;
        // the checked exceptions declared above all come from this step's trust store and TLS
        // setup.
        ClientConnectionManager ccm = createConnectionManager(params); 
        
        DefaultHttpClient client = new DefaultHttpClient(ccm, params);
        return client;
    }
    
    /**
     * A proxy is set as the default route only when getDefaultProxy finds one, so on API 14 and
     * later, or on Wi-Fi, requests go direct.
     */
    private static HttpParams createHttpParams()
    {
        HttpParams params = new BasicHttpParams();
        
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT_MS);
        
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        
        HttpHost proxy = getDefaultProxy();
        if (proxy != null)
        {
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
        
        return params;
    }
    
    /**
     TLS support
     */
    private static class TlsSocketFactory extends SSLSocketFactory
    {
        /**
         * Both createSocket overrides draw sockets from this context, so servers are checked by
         * ValidatingTrustManager rather than by the empty trust store handed to super.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException 
        {
            super(truststore);

            // Validate server certificates against the system default trust store
            ValidatingTrustManager tm = new ValidatingTrustManager(null);
            // Null key managers mean no client certificate is presented, and a null SecureRandom
            // leaves the platform's default source in place.
            sslContext.init(null, new TrustManager[] {tm}, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException 
        {
            // Layers TLS over an already open socket, then checks the host name against the server
            // certificate with the verifier set in createConnectionManager; a mismatch throws, so
            // the socket is never returned.
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException 
        {
            // Returns an unconnected socket from the same TLS context.
            return sslContext.getSocketFactory().createSocket();
        }
    }

    
    private static ClientConnectionManager createConnectionManager(HttpParams params) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, KeyManagementException, UnrecoverableKeyException
    {
        // Create an empty keystore
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // A KeyStore must be loaded before use; null stream and password initialise it with no
        // entries instead of reading one.
        trustStore.load(null, null);

        // Create the SSL socket factory
        SSLSocketFactory sslSocketFactory = new TlsSocketFactory(trustStore);
        // Browser-compatible matching lets a wildcard certificate name cover subdomains at any
        // depth; createSocket(Socket, ...) reaches this verifier through getHostnameVerifier.
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        // Register the http and https socket factories
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Ports given here are the defaults used when a URL names none: 80 for http, 443 for
        // https.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
        
        // The pooled, thread-safe manager lets the returned client be shared across threads.
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);
        return ccm;
    }
    
    /**
     * Wraps the first trust manager from the platform default TrustManagerFactory; the
     * constructor's null keystore makes the factory use the system's installed CAs.
     */
    private static class ValidatingTrustManager implements X509TrustManager 
    {
        private X509TrustManager delegate = null;
            
        public ValidatingTrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keystore);
            TrustManager trustmanagers[] = factory.getTrustManagers();
            // An empty result is reported as NoSuchAlgorithmException, one of the exceptions
            // createHttpClient already declares.
            if (trustmanagers.length == 0)
                throw new NoSuchAlgorithmException("no trust manager found");
            delegate = (X509TrustManager) trustmanagers[0];
        }
        
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException 
        {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
            // A null chain is rejected before it reaches the delegate or the logger.
            if (chain == null) 
                throw new CertificateException("certificates null");
            
            // The delegate throws CertificateException for an untrusted or invalid chain, so the
            // next call is reached only for chains that passed.
            delegate.checkServerTrusted(chain, authType);
            
            // Hand the validated chain on to the request manager
            RequestManager.getLogger().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() 
        {
            // Advertises the platform CAs as the acceptable issuers.
            return  delegate.getAcceptedIssuers();
        }
    }
    
    /**
     * Returns null on API 14 and later, on Wi-Fi, with no active network, when the preferred APN
     * row is missing, not marked current, or lacks a proxy host or port, and when any step throws.
     */
    private static HttpHost getDefaultProxy()
    {
        /* Before API 14, use the proxy of the preferred APN when not on Wi-Fi */
        HttpHost proxy = null;
        if (android.os.Build.VERSION.SDK_INT < 14)
        {
            try
            {
                // If getting the Context or any lookup below throws, the outer catch logs it and
                // null is returned.
                Context context = RequestManager.getLogger().getContext();
                
                NetworkInfo info = getActiveNetworkInfo2(context);
                if (info==null || isWifi(info))
                    return null;
                
                // Queries the telephony provider's preferred APN; a null cursor skips the lookup
                // and leaves proxy null.
                Cursor c = queryPreferredApn(context, "content://telephony/carriers/preferapn");
                if (c != null) 
                {
                    try 
                    {
                        // An empty cursor means no preferred APN; the finally block still closes
                        // the cursor on this early return.
                        if (!c.moveToFirst())
                            return null;
                        
                        String hostname = getCursorString(c, "proxy");
                        String port = getCursorString(c, "port");
                        int isCurrent = c.getInt(c.getColumnIndex("current"));
                        // Example: a row with current 1, proxy "gw" and port "8080" passes; a
                        // blank or whitespace-only host or port ends the lookup here.
                        if (isCurrent != 1 || isBlank(hostname) || isBlank(port))
                            return null;
                        
                        // A non-numeric port makes parseInt throw NumberFormatException, which the
                        // inner catch logs, leaving proxy null.
                        proxy = new HttpHost(hostname, Integer.parseInt(port));
                    } 
                    catch (Exception e) 
                    {
                        NetLog.error(e);
                    } 
                    finally 
                    {
                        c.close();
                    }
                }
            }
            catch (Exception e)
            {
                NetLog.error(e);
            }
        }
        return proxy;
    }
    
    private static NetworkInfo getActiveNetworkInfo2(Context context)
    {
        // Returns null when no network is active, which getDefaultProxy treats as no proxy.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
    
    private static boolean isWifi(NetworkInfo info)
    {
        String typeName = info.getTypeName();
        // A null type name counts as not Wi-Fi; the match ignores case.
        return ( typeName!=null && typeName.equalsIgnoreCase("WIFI") );
    }
    
    private static Cursor queryPreferredApn(Context context, String apnUri)
    {
        Uri contentUri = Uri.parse(apnUri);
        // Null projection, selection and sort order ask the provider for every column of every
        // row.
        return context.getContentResolver().query(contentUri, null, null, null, null);
    }
    
    private static String getCursorString(Cursor c, String columnName)
    {
        // Reads from the current row, so callers must have moved the cursor to a row first.
        return c.getString(c.getColumnIndex(columnName));
    }
    
    private static boolean isBlank(String s) 
    {
        // Whitespace-only strings count as blank, e.g. "  " trims to length 0.
        return s == null || s.trim().length()==0;
    }
}

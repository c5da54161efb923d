/*
 * X509 trust manager type plus a static helper that changes HttpsURLConnection's process-wide
 * defaults. allowAllSsl installs an AllowAllHostnameVerifier, which delegates to the previous
 * default verifier. It also installs a TLS socket factory from a context initialized with null key
 * and trust managers, so the platform's default managers apply.
 */
package com.prirelio.cropimage;

import android.util.Log;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

final class TrustAllCertsManager implements X509TrustManager {
    private static TrustManager[] trustAllCerts;

    public static void allowAllSsl() {
        HttpsURLConnection.setDefaultHostnameVerifier(new AllowAllHostnameVerifier());
        SSLContext sc = null;
        // Failures are only logged. If getInstance fails, sc stays null and getSocketFactory
        // throws a NullPointerException; if init fails, getSocketFactory is called on an
        // uninitialized context.
        try {
            sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            Log.e("allowAllSSL", e.toString());
        } catch (KeyManagementException e2) {
            Log.e("allowAllSSL", e2.toString());
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}

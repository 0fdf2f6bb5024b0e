package com.lzy.okgo.https;

/*
 * Stand-in for OkGo 3.x's API, written for this project: builds the TLS socket factory that an
 * OkHttp client uses, from a given trust manager, or from certificates to trust (none: the
 * system's own), with a client key store for two-way TLS.
 */

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(X509TrustManager trustManager) {
        return build(null, trustManager);
    }

    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        return build(null, trustManagerFor(certificates));
    }

    /** bksFile: the client's key store (the platform's default type), opened with password. */
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        try (InputStream in = bksFile) {
            // OkGo's own HttpsUtils opens the client key store as BKS; this stub uses the
            // platform's default key store type instead.
            KeyStore clientKeys = KeyStore.getInstance(KeyStore.getDefaultType());
            clientKeys.load(in, password.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(clientKeys, password.toCharArray());
            return build(factory.getKeyManagers(), trustManagerFor(certificates));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static X509TrustManager trustManagerFor(InputStream... certificates) {
        try {
            KeyStore trusted = null;
            // With no certificates, this stub leaves the trust store null, so the system's own
            // roots are trusted; OkGo in that case falls back to a trust manager that accepts any
            // server certificate.
            if (certificates != null && certificates.length > 0) {
                trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null);
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                int index = 0;
                for (InputStream certificate : certificates) {
                    try (InputStream in = certificate) {
                        Certificate cert = certificateFactory.generateCertificate(in);
                        trusted.setCertificateEntry(Integer.toString(index++), cert);
                    }
                }
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(trusted);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("no X509TrustManager");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SSLParams build(KeyManager[] keyManagers, X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = context.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.huawei.baselibrary.Utils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.huawei.baselibrary.common.FoundEnvironment;

/**
 * SSL contexts for the HTTP client. getSSLContext trusts the server certificate shipped as the
 * asset "server.cer" (used when LibraryConfig.isNeedCer); getDefaultSLLContext trusts the
 * server without checking its certificate, for the back end's self-signed one.
 */
public class SSLContextUtil {

    private static final String CER_ASSET = "server.cer";

    /**
     * The back end is addressed by IP, which a certificate's host name never matches, so every
     * host is accepted.
     */
    public static final HostnameVerifier HOSTNAME_VERIFIER = (hostname, session) -> true;

    private SSLContextUtil() {
    }

    public static SSLContext getSSLContext() {
        try (InputStream in = FoundEnvironment.getApplication().getAssets().open(CER_ASSET)) {
            Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(in);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("server", ca);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), new SecureRandom());
            return context;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return getDefaultSLLContext();
        }
    }

    public static SSLContext getDefaultSLLContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, new SecureRandom());
            return context;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return null;
        }
    }
}

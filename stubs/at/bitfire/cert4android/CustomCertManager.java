// Stand-in for cert4android's CustomCertManager: a trust manager that trusts the system certificates
// (when asked to) plus certificates accepted earlier and kept in the app's files; anything else is refused.
package at.bitfire.cert4android;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomCertManager implements X509TrustManager, Closeable {
    private static final String KEYSTORE_FILE = "custom_certs.bks";

    private final X509TrustManager systemTrustManager;
    private final X509TrustManager appTrustManager;

    public CustomCertManager(Context context, boolean trustSystemCerts) {
        systemTrustManager = trustSystemCerts ? trustManagerFor(null) : null;
        X509TrustManager app = null;
        File file = new File(context.getFilesDir(), KEYSTORE_FILE);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
                store.load(in, null);
                app = trustManagerFor(store);
            } catch (Exception e) {
                Constants.log.log(Level.WARNING, "Couldn't load custom certificates", e);
            }
        }
        appTrustManager = app;
    }

    private static X509TrustManager trustManagerFor(KeyStore store) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            Constants.log.log(Level.WARNING, "Couldn't initialize trust manager", e);
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Client certificates are not supported");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (systemTrustManager != null) {
            try {
                systemTrustManager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                if (appTrustManager == null) {
                    throw e;
                }
            }
        }
        // In this stub a certificate that neither trust manager accepts is refused at once;
        // cert4android's CustomCertManager can instead ask the user whether to trust an unknown
        // certificate and keep the answer.
        if (appTrustManager == null) {
            throw new CertificateException("Certificate not trusted");
        }
        appTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager != null ? systemTrustManager.getAcceptedIssuers() : new X509Certificate[0];
    }

    /**
     * A verifier that accepts what the given verifier accepts; with none given, it checks nothing more
     * than that a session exists.
     */
    public HostnameVerifier hostnameVerifier(final HostnameVerifier defaultVerifier) {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return defaultVerifier != null ? defaultVerifier.verify(hostname, session) : session != null;
            }
        };
    }

    @Override
    public void close() {
    }
}

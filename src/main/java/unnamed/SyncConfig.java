/*
 * An SSLSocketFactory that passes every call to an inner factory. That inner factory comes from a
 * TLS context whose only trust manager is the given cert manager, so server certificates are
 * judged by that manager. If the context cannot be created, the inner factory becomes the platform
 * default and only a warning is logged. All socket and cipher-suite methods simply hand on to the
 * inner factory.
 */
package unnamed;

import at.bitfire.cert4android.CustomCertManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS socket factory whose certificates are checked by the cert manager
 */
public final class SyncConfig extends SSLSocketFactory {
    /**
     * The platform's default factory, read once when the class loads and used as the fallback.
     */
    public static final SSLSocketFactory DEFAULT = (SSLSocketFactory) SSLSocketFactory.getDefault();

    private final SSLSocketFactory delegate;

    public SyncConfig(CustomCertManager certManager) {
        SSLSocketFactory factory;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null random source leave those choices to the provider's
            // defaults; only the trust side is replaced.
            context.init(null, new TrustManager[]{certManager}, null);
            factory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            AccountSyncManager.logger.warning("Couldn't create TLS context: " + e);
            // On this path the cert manager is never consulted, because the default factory uses
            // the platform's own trust store.
            factory = DEFAULT;
        }
        delegate = factory;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing socket. autoClose decides whether closing the TLS socket
        // also closes s.
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}

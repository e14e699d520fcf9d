/*
 * Verifies every hostname by handing it, with the session, to OkHttp's OkHostnameVerifier, so the
 * answer is whatever OkHttp decides; INSTANCE is the shared object to pass where a
 * HostnameVerifier is needed.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * 默认的主机名校验（证书中的主机名须与请求的主机一致）
 */
public final class DefaultHostnameVerifier implements HostnameVerifier {
    public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }
}

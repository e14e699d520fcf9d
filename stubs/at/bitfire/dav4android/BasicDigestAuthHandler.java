// Stand-in for dav4android's BasicDigestAuthHandler: sends Basic credentials to one host (or any host when
// none is given) and answers a 401 Digest challenge (RFC 2617, MD5, qop=auth).
package at.bitfire.dav4android;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import okhttp3.Authenticator;
import okhttp3.Challenge;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class BasicDigestAuthHandler implements Interceptor, Authenticator {
    private static final String HEADER = "Authorization";

    private final String host;
    private final String username;
    private final String password;
    private int nonceCount = 0;

    public BasicDigestAuthHandler(String host, String username, String password) {
        this.host = host;
        this.username = username;
        this.password = password;
    }

    private boolean matches(Request request) {
        return host == null || host.equalsIgnoreCase(request.url().host());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header(HEADER) == null && matches(request) && username != null && password != null) {
            request = request.newBuilder().header(HEADER, Credentials.basic(username, password, StandardCharsets.UTF_8)).build();
        }
        return chain.proceed(request);
    }

    @Override
    public Request authenticate(Route route, Response response) {
        Request request = response.request();
        if (!matches(request) || username == null || password == null) {
            return null;
        }
        String sent = request.header(HEADER);
        for (Challenge challenge : response.challenges()) {
            if ("Digest".equalsIgnoreCase(challenge.scheme())) {
                Map<String, String> params = challenge.authParams();
                boolean stale = "true".equalsIgnoreCase(params.get("stale"));
                if (sent != null && sent.startsWith("Digest") && !stale) {
                    return null; // the digest we sent was refused
                }
                String digest = digest(request, params);
                if (digest != null) {
                    return request.newBuilder().header(HEADER, digest).build();
                }
            }
        }
        for (Challenge challenge : response.challenges()) {
            if ("Basic".equalsIgnoreCase(challenge.scheme()) && sent == null) {
                return request.newBuilder().header(HEADER, Credentials.basic(username, password, StandardCharsets.UTF_8)).build();
            }
        }
        return null;
    }

    private synchronized String digest(Request request, Map<String, String> params) {
        String realm = params.get("realm");
        String nonce = params.get("nonce");
        String opaque = params.get("opaque");
        String qop = params.get("qop");
        String algorithm = params.get("algorithm");
        if (realm == null || nonce == null || (algorithm != null && !"MD5".equalsIgnoreCase(algorithm))) {
            return null;
        }
        String uri = request.url().encodedPath() + (request.url().encodedQuery() != null ? "?" + request.url().encodedQuery() : "");
        String ha1 = md5(username + ":" + realm + ":" + password);
        String ha2 = md5(request.method() + ":" + uri);
        StringBuilder header = new StringBuilder("Digest username=\"").append(username)
                .append("\", realm=\"").append(realm).append("\", nonce=\"").append(nonce)
                .append("\", uri=\"").append(uri).append("\", algorithm=MD5");
        String response;
        if (qop != null && qop.contains("auth")) {
            String nc = String.format("%08x", ++nonceCount);
            byte[] random = new byte[8];
            new SecureRandom().nextBytes(random);
            String cnonce = hex(random);
            response = md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":auth:" + ha2);
            header.append(", qop=auth, nc=").append(nc).append(", cnonce=\"").append(cnonce).append("\"");
        } else {
            response = md5(ha1 + ":" + nonce + ":" + ha2);
        }
        header.append(", response=\"").append(response).append("\"");
        if (opaque != null) {
            header.append(", opaque=\"").append(opaque).append("\"");
        }
        return header.toString();
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

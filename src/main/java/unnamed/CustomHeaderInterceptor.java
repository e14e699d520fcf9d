/*
 * Rebuilds each request before passing it down the chain. The default locale is read on every
 * call, so a locale change applies from the next request.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client's User-Agent and Accept-Language to every CardDAV request.
 */
public final class CustomHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Locale locale = Locale.getDefault();
        Request request = chain.request().newBuilder()
                .header("User-Agent", HttpClientFactory.USER_AGENT)
                .header("Accept-Language", locale.getLanguage() + "-" + locale.getCountry() + ", " + locale.getLanguage() + ";q=0.7, *;q=0.5")
                .build();
        return chain.proceed(request);
    }
}

package unnamed;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Writes requests and responses to a LogSink; how much depends on level (see LogLevel).
 */
public final class LoggingInterceptor implements Interceptor {
    private static final long MAX_BODY = 64 * 1024;

    private final LogSink sink;
    public int level = LogLevel.NONE;

    public LoggingInterceptor(LogSink sink) {
        this.sink = sink;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == LogLevel.NONE) {
            return chain.proceed(request);
        }
        sink.log("--> " + request.method() + " " + request.url());
        if (level >= LogLevel.HEADERS) {
            logHeaders(request.headers());
        }
        RequestBody body = request.body();
        if (level >= LogLevel.BODY && body != null && body.contentLength() >= 0 && body.contentLength() <= MAX_BODY) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            sink.log(buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        sink.log("<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + (System.nanoTime() - start) / 1000000L + "ms)");
        if (level >= LogLevel.HEADERS) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (level >= LogLevel.BODY && responseBody != null) {
            MediaType type = responseBody.contentType();
            ResponseBody peek = response.peekBody(MAX_BODY);
            if (type == null || "text".equals(type.type()) || type.subtype().contains("xml") || type.subtype().contains("vcard")) {
                sink.log(peek.string());
            }
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            sink.log(name + ": " + ("Authorization".equalsIgnoreCase(name) ? "██" : headers.value(i)));
        }
    }
}

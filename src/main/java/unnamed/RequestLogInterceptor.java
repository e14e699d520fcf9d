/*
 * Logs each outgoing URI request through android.util.Log, using the owning HttpEngine's
 * LogConfig, when that config is set and its tag is loggable at its level.
 */
package unnamed;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class RequestLogInterceptor implements HttpRequestInterceptor
{
        final HttpEngine owner;

        public final void process(HttpRequest paramHttpRequest, HttpContext paramHttpContext)
        {
            LogConfig localLogConfig = owner.logConfig;
            // The config is read on every request, so changing or clearing owner.logConfig takes
            // effect at once; requests that are not HttpUriRequest are never logged.
            if ((localLogConfig != null) && (Log.isLoggable(localLogConfig.tag, localLogConfig.level)) && ((paramHttpRequest instanceof HttpUriRequest)))
            {
                String description = HttpEngine.describeRequest((HttpUriRequest)paramHttpRequest, false);
                Log.println(localLogConfig.level, localLogConfig.tag, description);
            }
        }

        private RequestLogInterceptor(HttpEngine paramHttpEngine)
        {
            this.owner = paramHttpEngine;
        }

        /**
         * The byte is ignored; it lets package code reach the private constructor.
         */
        RequestLogInterceptor(HttpEngine paramHttpEngine, byte b)
        {
            this(paramHttpEngine);
        }
}

/*
 * Keep-alive policy that gives every connection the same reuse time, whatever the response says.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class FixedKeepAliveStrategy implements ConnectionKeepAliveStrategy
{
  final HttpManager owner;

  FixedKeepAliveStrategy(HttpManager paramHttpManager)
  {
    this.owner = paramHttpManager;
  }

  public final long getKeepAliveDuration(HttpResponse paramHttpResponse, HttpContext paramHttpContext)
  {
    // 180000 ms, which is three minutes; neither the response headers nor owner are consulted.
    return 180000L;
  }
}

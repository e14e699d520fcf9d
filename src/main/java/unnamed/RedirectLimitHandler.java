/*
 * Redirect policy that follows 301 and 302 responses the default handler rejects, for a limited
 * number of calls.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

final class RedirectLimitHandler extends DefaultRedirectHandler
{
  int redirectCount;
  final HttpManager owner;

  RedirectLimitHandler(HttpManager paramHttpManager)
  {
    this.owner = paramHttpManager;
  }

  public final boolean isRedirectRequested(HttpResponse paramHttpResponse, HttpContext paramHttpContext)
  {
    // Incremented on every call, whether or not the response is a redirect.
    this.redirectCount = (1 + this.redirectCount);
    boolean i = super.isRedirectRequested(paramHttpResponse, paramHttpContext);
    // also follow 301/302 responses the default handler rejects, up to 5 attempts
    if ((!i) && (this.redirectCount < 5))
    {
      int j = paramHttpResponse.getStatusLine().getStatusCode();
      // Example: on the fourth call the count is 4, so a rejected 302 is followed. On the fifth
      // call the count is 5 and the default answer stands.
      if ((j == 301) || (j == 302))
      {
        return true;
      }
    }
    return i;
  }
}

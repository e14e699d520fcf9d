/*
 * Performs one cloud RPC synchronously. execute copies the body, content type and cache flag into
 * an HttpRequest2 for the context's app id, and adds id, operationType and gzip parameters, a
 * fresh uuid header and any configured headers. It then sends the request through the context's
 * CloudClient and blocks for the result. Every failure path throws RpcException, with transport
 * error codes translated to RPC codes.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import com.soldabex.safe.internal.HttpTransportException;
import com.soldabex.safe.internal.RpcException;

public final class CloudRequest extends BaseCloudRequest
{
  private CloudContext cloudContext;

  public final Object execute()
  {
    String appId = this.cloudContext.getAppId();
    HttpRequest2 httpReq = new HttpRequest2(appId);
    httpReq.body = this.body;
    httpReq.contentType = this.contentType;
    httpReq.shouldCache = this.shouldCache;
    httpReq.putParam("id", String.valueOf(this.requestId));
    httpReq.putParam("operationType", this.operationType);
    CloudContext cloudCtx = this.cloudContext;
    String gzipEnabled = String.valueOf(cloudCtx.isGzipEnabled());
    httpReq.putParam("gzip", gzipEnabled);
    // A new random UUID per execution, so repeated calls of the same request carry different uuid
    // headers.
    String uuid = UUID.randomUUID().toString();
    BasicHeader header = new BasicHeader("uuid", uuid);
    httpReq.addHeader(header);
    CloudContext cloudCtx2 = this.cloudContext;
    List localList1 = cloudCtx2.getParams().headers;
    // A null or empty header list adds nothing.
    if ((localList1 != null) && (!localList1.isEmpty()))
    {
      Iterator localIterator = localList1.iterator();
      while (localIterator.hasNext())
      {
        Header h = (Header)localIterator.next();
        httpReq.addHeader(h);
      }
    }
    long tid = Thread.currentThread().getId();
    StringBuilder sb = new StringBuilder();
    sb.append("threadid = ").append(tid).append("; ");
    String dbg = httpReq.toString();
    sb.append(dbg);
    try
    {
      CloudClient client = this.cloudContext.getClient();
      Future future = client.send(httpReq);
      // Blocks the calling thread until the client's future completes, is cancelled or fails.
      Object result = future.get();

      HttpResult httpResult = (HttpResult)result;
      // A future that completes with a null result is reported as code 9.
      if (httpResult == null)
        throw new RpcException(Integer.valueOf(9), "response is null");
      Object body =  httpResult.getBody();
      return body;
    }
    catch (InterruptedException e)
    {
        throw new RpcException(Integer.valueOf(13), "", e);
    }
    catch (ExecutionException exception)
    {
      // Only an HttpTransportException cause keeps its code and description; any other cause, or
      // none, becomes code 9 wrapping the ExecutionException.
      Throwable throwable = exception.getCause();
      if ((throwable == null) || (!(throwable instanceof HttpTransportException)))
        throw new RpcException(Integer.valueOf(9), "", exception);
      HttpTransportException ex = (HttpTransportException)throwable;
      int i = ex.getCode();
      // map transport error codes to RPC error codes; unknown codes pass through
      switch (i)
      {
      case 1:
        i = 2;
        break;
      case 2:
        i = 3;
        break;
      case 3:
        i = 4;
        break;
      case 4:
        i = 5;
        break;
      case 5:
        i = 6;
        break;
      case 6:
        i = 7;
        break;
      case 7:
        i = 8;
        break;
      // Example: transport code 8 becomes RPC code 15 and 9 becomes 16, while an unlisted code
      // such as 12 is rethrown as 12.
      case 8:
        i = 15;
        break;
      case 9:
        i = 16;
        break;
      default:
        break;
      }
      String str = ex.getDescription();
      // The thrown exception carries the mapped code and the transport's description, without the
      // original exception as cause.
      throw new RpcException(Integer.valueOf(i), str);
    }
    catch (CancellationException localCancellationException)
    {
      throw new RpcException(Integer.valueOf(13), "", localCancellationException);
    }
  }

  public CloudRequest(CloudContext cloudContext, Method method, int paramInt1, String paramString, byte[] paramArrayOfByte, boolean paramBoolean)
  {
    // The other arguments pass through unchanged; the content type is always
    // application/x-www-form-urlencoded for this class.
    super(method, paramInt1, paramString, paramArrayOfByte, "application/x-www-form-urlencoded", paramBoolean);
    this.cloudContext = cloudContext;
  }
}

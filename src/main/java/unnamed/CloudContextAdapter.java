/*
 * Backs CloudContext with a CloudParams object and the owning CloudProxyFactory; plain values come
 * straight from the params.
 */
package unnamed;

import android.content.Context;

final class CloudContextAdapter implements CloudContext
{
  final CloudProxyFactory owner;
  final CloudParams params;

  CloudContextAdapter(CloudProxyFactory paramCloudProxyFactory, CloudParams paramCloudParams)
  {
    this.owner = paramCloudProxyFactory;
    this.params = paramCloudParams;
  }

  public final String getAppId()
  {
    return this.params.appId;
  }

  public final CloudClient getClient()
  {
    // Resolved on every call, from the application context of the factory's stored context.
    Context localContext = this.owner.context.getApplicationContext();
    return CloudClientFactory.forContext(localContext);
  }

  public final CloudParams getParams()
  {
    return this.params;
  }

  public final boolean isGzipEnabled()
  {
    return this.params.gzip;
  }
}

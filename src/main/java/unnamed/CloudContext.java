/*
 * Per-proxy settings a cloud request reads: app id, client, parameters and the gzip switch.
 */
package unnamed;

public interface CloudContext
{
	public String getAppId();

	public CloudClient getClient();

	public CloudParams getParams();

	public boolean isGzipEnabled();
}

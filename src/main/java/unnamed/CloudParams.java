package unnamed;

import java.util.List;

/**
 * Settings of a cloud service proxy: the gateway address (appId), whether replies may be gzipped,
 * and extra HTTP headers (org.apache.http.Header) sent with every call.
 */
public final class CloudParams {
    public String appId;
    public boolean gzip;
    public List headers;
}

/*
 * Plain data holder with public fields; iconKey is transient, so Java serialization skips it.
 */
package unnamed;

/**
 * 一个可下载文件：地址、大小、是否加密，以及列表显示用的名称、版本和图标
 */
public class DownloadInfo {
    public String url;
    public long size;
    public boolean encrypt;
    public String name;
    public String versionName;
    public String iconUrl;
    public transient CacheKey iconKey;
}

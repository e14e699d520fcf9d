/*
 * Holds a scanned file's path, name, md5, size, directory flag and cache key.
 */
package unnamed;

public final class VirusFileEntity {

    public boolean isDirectory;
    public String path;
    public String md5;
    public String name;
    public long size;
    public ScanCacheKey cacheKey;
}

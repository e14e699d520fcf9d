package unnamed;

import java.util.List;

/**
 * 系统缓存清理信息
 *
 */
public class CacheItem extends CleanItem {
    public String packageName;
    /**
     * SystemCacheCleanTask deletes each path here when the item is cleaned.
     */
    public List<String> paths;
    public String label;
}

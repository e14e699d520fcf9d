package unnamed;

/**
 * 系统缓存清理的处理工厂类
 */
final class CacheTaskFactory extends BaseOptimizer {
    private CacheTaskFactory() {
    }

    /**
     * Single shared instance that pairs the per-package cache scan with the system cache clean
     * task.
     */
    private static CacheTaskFactory instance = new CacheTaskFactory();

    public static CacheTaskFactory getInstance() {
        return instance;
    }

    @Override
    final ScanTask3 buildTask(ScanCallback2 callback) {
        return new PackageCacheSizeTask(callback);
    }

    @Override
    final DeleteTask buildBoundTask(CleanRule rule) {
        return new SystemCacheCleanTask(rule);
    }
}

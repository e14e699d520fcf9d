/*
 * Eagerly created singleton BaseOptimizer whose hooks build an AdFileScanTask around a scan
 * callback and a CacheEntryDeleteTask for a clean rule.
 */
package unnamed;

final class OptimizeDelegateFactory extends BaseOptimizer {
    private static OptimizeDelegateFactory INSTANCE = new OptimizeDelegateFactory();

    private OptimizeDelegateFactory() {
    }

    public static OptimizeDelegateFactory getInstance() {
        return INSTANCE;
    }

    @Override
    final ScanTask3 buildTask(ScanCallback2 scanCallback) {
        return new AdFileScanTask(scanCallback);
    }

    @Override
    final DeleteTask buildBoundTask(CleanRule cleanBundleRule) {
        return new CacheEntryDeleteTask(cleanBundleRule);
    }
}

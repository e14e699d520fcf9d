/*
 * Singleton that pairs the large-file scan with its delete task, so both sides of large-file
 * cleanup come from one factory.
 */
package unnamed;

/**
 * 大文件清理的处理工厂类
 */
final class LargeFileTaskFactory extends BaseOptimizer {
    private LargeFileTaskFactory() {
    }

    private static LargeFileTaskFactory instance = new LargeFileTaskFactory();

    public static LargeFileTaskFactory getInstance() {
        return instance;
    }

    @Override
    final ScanTask3 buildTask(ScanCallback2 request) {
        return new LargeFileScanTask(request);
    }

    @Override
    final DeleteTask buildBoundTask(CleanRule rule) {
        return new LargeFileDeleteTask(rule);
    }

}

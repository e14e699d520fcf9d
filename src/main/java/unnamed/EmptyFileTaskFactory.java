/*
 * Singleton that pairs the scan for empty files and folders with its delete task, so both sides of
 * that cleanup come from one factory.
 */
package unnamed;

/**
 * 清除空文件夹
 */
final class EmptyFileTaskFactory extends BaseOptimizer {
    private EmptyFileTaskFactory() {
    }

    private static EmptyFileTaskFactory instance = new EmptyFileTaskFactory();

    public static EmptyFileTaskFactory getInstance() {
        return instance;
    }

    @Override
    final ScanTask3 buildTask(ScanCallback2 request) {
        return new EmptyFileScanTask(request);
    }

    @Override
    final DeleteTask buildBoundTask(CleanRule rule) {
        return new EmptyFileDeleteTask(rule);
    }

}

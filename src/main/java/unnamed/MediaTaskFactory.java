/*
 * Singleton that pairs the image scan with MediaDeleteTask, which removes both the image store
 * rows and the files of the chosen items.
 */
package unnamed;

/**
 * 垃圾清理的处理工厂类
 */
final class MediaTaskFactory extends BaseOptimizer {
    private MediaTaskFactory() {
    }

    private static MediaTaskFactory instance = new MediaTaskFactory();

    public static MediaTaskFactory getInstance() {
        return instance;
    }

    @Override
    final ScanTask3 buildTask(ScanCallback2 callback) {
        return new ImageScanTask(callback);
    }

    @Override
    final DeleteTask buildBoundTask(CleanRule rule) {
        return new MediaDeleteTask(rule);
    }
}

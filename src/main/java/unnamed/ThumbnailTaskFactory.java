/*
 * An eagerly created singleton that pairs ThumbnailScanTask with ThumbnailDeleteTask, each built
 * around the request passed to buildTask or buildBoundTask.
 */
package unnamed;

final class ThumbnailTaskFactory extends BaseOptimizer {

    @Override
    final ScanTask3 buildTask(ScanCallback2 request) {
        return new ThumbnailScanTask(request);
    }

    @Override
    final DeleteTask buildBoundTask(CleanRule request) {
        return new ThumbnailDeleteTask(request);
    }

    private static ThumbnailTaskFactory instance = new ThumbnailTaskFactory();

    private ThumbnailTaskFactory() {
    }

    public static ThumbnailTaskFactory getInstance() {
        return instance;
    }

}

/*
 * An eagerly created singleton that pairs VideoScanTask for scanning with VideoDeleteTask for
 * deletion, each built on the given request.
 */
package unnamed;

final class VideoTaskFactory extends BaseOptimizer {

    @Override
    final ScanTask3 buildTask(ScanCallback2 request) {
        return new VideoScanTask(request);
    }

    @Override
    final DeleteTask buildBoundTask(CleanRule request) {
        return new VideoDeleteTask(request);
    }

    private static VideoTaskFactory instance = new VideoTaskFactory();

    private VideoTaskFactory() {
    }

    public static VideoTaskFactory getInstance() {
        return instance;
    }

}

/*
 * An eagerly created singleton that pairs SoftwareScanTask, which finds folders of packages that
 * are not installed, with FileDeleteTask, which removes them, each built on the given request.
 */
package unnamed;

final class SoftwareTaskFactory extends BaseOptimizer {

    @Override
    final ScanTask3 buildTask(ScanCallback2 request) {
        return new SoftwareScanTask(request);
    }

    @Override
    final DeleteTask buildBoundTask(CleanRule request) {
        return new FileDeleteTask(request);
    }

    private static SoftwareTaskFactory instance = new SoftwareTaskFactory();

    private SoftwareTaskFactory() {
    }

    public static SoftwareTaskFactory getInstance() {
        return instance;
    }

}

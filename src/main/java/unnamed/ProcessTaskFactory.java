/*
 * An eagerly created singleton that pairs ProcessScanTask, which finds running processes, with
 * KillProcessTask, which stops them, each built on the given request.
 */
package unnamed;

final class ProcessTaskFactory extends BaseOptimizer {

    @Override
    final DeleteTask buildBoundTask(CleanRule request) {
        return new KillProcessTask(request);
    }

    @Override
    final ScanTask3 buildTask(ScanCallback2 request) {
        return new ProcessScanTask(request);
    }

    private static ProcessTaskFactory instance = new ProcessTaskFactory();

    private ProcessTaskFactory() {
    }

    public static ProcessTaskFactory getInstance() {
        return instance;
    }

}

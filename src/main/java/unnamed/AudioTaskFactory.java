/*
 * An eagerly created singleton that pairs AudioScanTask for scanning with AudioDeleteTask for
 * deletion, each built around the request passed in.
 */
package unnamed;

final class AudioTaskFactory extends BaseOptimizer {

    @Override
    final ScanTask3 buildTask(ScanCallback2 request) {
        return new AudioScanTask(request);
    }

    @Override
    final DeleteTask buildBoundTask(CleanRule request) {
        return new AudioDeleteTask(request);
    }

    private static AudioTaskFactory instance = new AudioTaskFactory();

    private AudioTaskFactory() {
    }

    public static AudioTaskFactory getInstance() {
        return instance;
    }

}

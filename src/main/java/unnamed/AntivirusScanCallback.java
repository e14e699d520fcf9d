/*
 * Passes only progress and final results of a scan on to the wrapped ScanTaskObserver, and turns
 * error codes into a GuardAntivirusException for it. Start, per-item, pause and finish events are
 * dropped.
 */
package unnamed;

import com.soldabex.safe.common.exception.GuardAntivirusException;

import java.util.List;

/**
 * Adapts a ScanTaskObserver (progress, results, Throwable errors) to the scan events.
 */
final class AntivirusScanCallback implements ScanEventListener {
    private final ScanTaskObserver observer;

    AntivirusScanCallback(ScanTaskObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
        observer.onProgress(progress);
    }

    @Override
    public void onItemResult(VirusAppEntity entity, int position, boolean isApkFile) {
    }

    @Override
    public void onResults(List<VirusAppEntity> results) {
        observer.onResults(results);
    }

    @Override
    public void onError(int code, String message) {
        // Codes 1 and 5 are swallowed and never reach the observer; every other code becomes an
        // exception carrying the message.
        if (code != 1 && code != 5) {
            observer.onError(new GuardAntivirusException(message));
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinish() {
    }
}

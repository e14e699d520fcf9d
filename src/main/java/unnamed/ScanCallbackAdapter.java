/*
 * Lets a caller that wants one package's verdict use the general scan event interface. Progress,
 * per-item, start, pause and finish events are dropped. Only the final result list and
 * non-recoverable errors reach the VirusListener.
 */
package unnamed;

import com.soldabex.safe.common.exception.GuardAntivirusException;

import java.util.List;

/**
 * Adapts a single-package VirusListener to the scan events: the scanned entry is reported once the
 * final results arrive, errors as an exception.
 */
final class ScanCallbackAdapter implements ScanEventListener {
    private final VirusListener listener;

    ScanCallbackAdapter(VirusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onItemResult(VirusAppEntity entity, int position, boolean isApkFile) {
    }

    @Override
    public void onResults(List<VirusAppEntity> results) {
        // Only the first entry is reported, and only once. An empty or null list reports nothing,
        // so the listener then hears neither a verdict nor an error.
        if (results != null && !results.isEmpty()) {
            listener.onVirusFound(results.get(0));
        }
    }

    @Override
    public void onError(int code, String message) {
        // Codes 1 and 5 (no network, cloud scan off) still end with local results.
        if (code != 1 && code != 5) {
            listener.onError(new GuardAntivirusException(message));
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinish() {
    }
}

package unnamed;

import java.util.List;

interface ScanListener2 {
    /**
     * Reports the scan progress in percent.
     */
    void onProgress(int percent);

    void onError(int engineId, String path, String error);

    /**
     * Called when scan finished.
     */
    void onFinished(List<VirusAppEntity> result, boolean hasMore);

    /**
     * onStop is the cancellation path. onFinished with hasMore false is the normal end.
     */
    void onStop();

    void onReady();
}

/*
 * Callback for the download stage: cumulative byte counts and timed speed samples.
 */
package unnamed;

public interface DownloadCallback extends StageCallback {
    void onBytes(long totalBytes);
    void onSample(long totalBytes, long elapsedTime);
}

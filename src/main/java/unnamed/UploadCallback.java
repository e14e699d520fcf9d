/*
 * Callback for the upload stage: cumulative byte counts and timed samples.
 */
package unnamed;

public interface UploadCallback extends StageCallback {
    void onBytes(long totalBytes);
    void onSample(long totalBytes, long elapsedTime);
}

/*
 * Implemented by code that must learn how a recording ended; neither method carries any data.
 */
package unnamed;

/**
 * Result of one recording: the file is complete, or recording failed.
 */
public interface RecorderCallback {
    void onSuccess();

    void onFailure();
}

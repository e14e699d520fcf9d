/*
 * A recorder is given its callback, started with a file path by start3, and later ended with stop.
 */
package unnamed;

/**
 * Records audio into a file until stopped, then reports through the callback.
 */
public interface AudioRecorder {
    void setCallback(RecorderCallback callback);

    /**
     * Starts recording into path; false when recording could not start.
     */
    boolean start3(String path);

    void stop();
}

/*
 * Implements AudioRecorder with at most one live MediaRecorder. start3 tries each audio source in
 * turn and keeps the first recorder that starts. stop releases that recorder and tells the
 * callback whether a valid file was written.
 */
package unnamed;

import android.media.MediaRecorder;

/**
 * Records the call through MediaRecorder: the voice-call source where the device allows it, else
 * the microphone, AMR narrow-band.
 */
public final class CallRecorder implements AudioRecorder {

    private MediaRecorder recorder;
    private RecorderCallback callback;

    @Override
    public void setCallback(RecorderCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean start3(String path) {
        // Sources are tried in this order, and the first whose whole setup and start succeed wins.
        // false means every source failed.
        int[] sources = {MediaRecorder.AudioSource.VOICE_CALL, MediaRecorder.AudioSource.MIC};
        for (int source : sources) {
            MediaRecorder mediaRecorder = new MediaRecorder();
            try {
                mediaRecorder.setAudioSource(source);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setOutputFile(path);
                mediaRecorder.prepare();
                mediaRecorder.start();
                recorder = mediaRecorder;
                return true;
            } catch (Exception e) {
                Logger2.debug("CallRecorder", "source " + source + " failed: " + e);
                // Each failed attempt releases its own recorder before the next source is tried.
                mediaRecorder.release();
            }
        }
        return false;
    }

    @Override
    public void stop() {
        MediaRecorder mediaRecorder = recorder;
        // The field is cleared before stopping, so a second stop call returns at once and never
        // releases the same recorder twice.
        recorder = null;
        if (mediaRecorder == null) {
            return;
        }
        boolean ok;
        try {
            mediaRecorder.stop();
            ok = true;
        } catch (RuntimeException e) {
            // stop() throws when no valid audio was captured
            ok = false;
        } finally {
            // Release runs even when stop throws.
            mediaRecorder.release();
        }
        // When no callback is set, the outcome is dropped.
        RecorderCallback cb = callback;
        if (cb != null) {
            if (ok) {
                cb.onSuccess();
            } else {
                cb.onFailure();
            }
        }
    }
}

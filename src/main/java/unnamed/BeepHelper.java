/*
 * Plays a short beep on the music stream and vibrates once. The ToneGenerator is created lazily on
 * the first beep and kept until close releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beep and short vibration after a code was read; silent when the ringer is not in normal mode.
 */
public final class BeepHelper {
    private final Activity activity;
    private ToneGenerator tone;

    public BeepHelper(Activity activity) {
        this.activity = activity;
        // The activity's volume keys then adjust the music stream that the beep uses.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /** Plays the beep. */
    public synchronized void a() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            try {
                if (tone == null) {
                    // Volume 80 on ToneGenerator's 0 to 100 scale. The constructor can throw a
                    // RuntimeException when the audio system refuses; that skips only the beep,
                    // and the vibration still runs.
                    tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                }
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            } catch (RuntimeException ignore) {
            }
        }
        // The vibration runs whatever the ringer mode.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200L);
        }
    }

    public synchronized void close() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}

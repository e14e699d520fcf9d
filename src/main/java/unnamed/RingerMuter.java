/*
 * Holds the audio state saved while ringing is silenced: ringer mode, ring volume and vibrate
 * settings. It also keeps a MediaPlayer, the AudioManager and a RingerMuterHandler that restores
 * this state.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

public final class RingerMuter {
    int savedRingerMode;

    /**
     * Starts at 1 until a real volume is saved, and is re-read after each restore.
     */
    int savedStreamVolume = 1;

    int streamType;

    boolean muted;

    /**
     * Vibrate settings saved while a red-list call rings, restored when it ends.
     */
    int savedVibrateWhenRinging;

    int savedVibrateSetting;

    int volumeLevel;

    MediaPlayer mediaPlayer;

    Handler handler = new RingerMuterHandler(this);

    AudioManager audioManager;

    Context context;

    public RingerMuter(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        // "audio" is the value of Context.AUDIO_SERVICE, so this gets the system AudioManager.
        audioManager = (AudioManager) this.context.getSystemService("audio");
    }
}

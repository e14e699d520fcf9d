/*
 * Gives clients of AudioPlayerService a binder that exposes the service and a stop operation, plus
 * listener classes that turn MediaPlayer callbacks into PlaybackListener states. The service's
 * timer and media player are reached through its static accessors. Both stopping and completion
 * clear the timer, so no progress tick arrives after them. The buffering and progress listeners
 * also keep their latest values in public fields for readers.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Binder;

import com.soldabex.safe.common.media.player.AudioPlayerService;
import com.soldabex.safe.common.media.player.IAudioPlayer;

/**
 * The binder of AudioPlayerService (under both names its clients use), and the MediaPlayer
 * listeners that turn player events into PlaybackListener states.
 */
public final class AudioPlayerBinder extends Binder {
    /**
     * Both fields hold the same service object.
     */
    public final AudioPlayerService service;
    public final AudioPlayerService playerService;

    public AudioPlayerBinder(AudioPlayerService service) {
        this.service = service;
        this.playerService = service;
    }

    /** Stops playback and the progress timer; the player can be reset and used again. */
    public void stopPlay() {
        // The timer is cleared first, so no further progress ticks fire even if stopping the
        // player fails.
        AudioPlayerService.setTimer(service, null);
        MediaPlayer player = AudioPlayerService.getMediaPlayer(service);
        if (player != null) {
            try {
                // isPlaying and stop throw IllegalStateException in some player states, for
                // example after release; that exception is printed and ignored, so this call never
                // fails.
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public static final class PreparedListener implements MediaPlayer.OnPreparedListener {
        final AudioPlayerBinder binder;
        final PlaybackListener listener;

        public PreparedListener(AudioPlayerBinder binder, PlaybackListener listener) {
            this.binder = binder;
            this.listener = listener;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Only reports the state; this listener does not start playback.
            listener.onStateChanged(IAudioPlayer.PlayerState.Prepared);
        }
    }

    public static final class CompletionListener implements MediaPlayer.OnCompletionListener {
        final AudioPlayerBinder binder;
        final PlaybackListener listener;

        public CompletionListener(AudioPlayerBinder binder, PlaybackListener listener) {
            this.binder = binder;
            this.listener = listener;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The timer is cleared before Finish is reported, so no later progress tick can report
            // Playing after the end.
            AudioPlayerService.setTimer(binder.service, null);
            listener.onStateChanged(IAudioPlayer.PlayerState.Finish);
        }
    }

    public static final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
        final AudioPlayerBinder binder;
        final PlaybackListener listener;

        public SeekCompleteListener(AudioPlayerBinder binder, PlaybackListener listener) {
            this.binder = binder;
            this.listener = listener;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // A seek while paused reports nothing, so the last reported state stays as it was.
            if (mp.isPlaying()) {
                listener.onStateChanged(IAudioPlayer.PlayerState.Playing);
            }
        }
    }

    /** Keeps the buffered percentage of a streamed recording. */
    public static final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
        final AudioPlayerBinder binder;
        public int percent;

        public BufferingListener(AudioPlayerBinder binder) {
            this.binder = binder;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Overwritten on each update, so readers see only the latest value, which is 0 until
            // the first update.
            this.percent = percent;
        }
    }

    /** Called by the service's timer while playing: the recording is (still) playing. */
    public static final class ProgressListener {
        final AudioPlayerBinder binder;
        final PlaybackListener listener;
        public int position;
        public int duration;

        public ProgressListener(AudioPlayerBinder binder, PlaybackListener listener) {
            this.binder = binder;
            this.listener = listener;
        }

        /**
         * Each tick stores position and duration and reports Playing again, so listeners get
         * repeated Playing states for as long as the timer runs.
         */
        public void onProgress(int position, int duration) {
            this.position = position;
            this.duration = duration;
            listener.onStateChanged(IAudioPlayer.PlayerState.Playing);
        }
    }
}

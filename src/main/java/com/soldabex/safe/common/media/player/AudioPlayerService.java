/*
 * Keeps the playback state for clients bound through AudioPlayerBinder: the player created in
 * onCreate, the progress timer, an error flag, the current file path and the progress listener.
 * Clients read and write all of this through static accessors that take the service instance.
 * onDestroy cancels the timer and releases the player, so a later getMediaPlayer returns null.
 */
package com.soldabex.safe.common.media.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AudioPlayerBinder;

/**
 * Bound service that owns the MediaPlayer used to play recordings. Clients reach its state through
 * the static accessors with the service taken from the AudioPlayerBinder; while playing, a timer
 * reports the progress once a second to the progress listener.
 */
public class AudioPlayerService extends Service {
    private MediaPlayer mediaPlayer;
    private Timer timer;
    private boolean error;
    private String dataPath;
    private AudioPlayerBinder.ProgressListener progressListener;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder wrapping this same service.
        return new AudioPlayerBinder(this);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public static MediaPlayer getMediaPlayer(AudioPlayerService service) {
        // Accepts a null service and returns no player for it.
        return service == null ? null : service.mediaPlayer;
    }

    public static void setMediaPlayer(AudioPlayerService service, MediaPlayer player) {
        service.mediaPlayer = player;
    }

    /**
     * Unlike getMediaPlayer and isError, the remaining accessors require a non-null service.
     */
    public static Timer getTimer(AudioPlayerService service) {
        return service.timer;
    }

    public static void setTimer(AudioPlayerService service, Timer timer) {
        // Passing a different timer cancels the old one, so at most one timer reports progress.
        // Passing null cancels and clears the current timer, while passing the timer already held
        // leaves it running.
        if (service.timer != null && service.timer != timer) {
            service.timer.cancel();
        }
        service.timer = timer;
    }

    /** A new task (a TimerTask runs on one timer only) that reports the playback position. */
    public static TimerTask getTimerTask(final AudioPlayerService service) {
        return new TimerTask() {
            @Override
            public void run() {
                // The fields are read again on every tick, so a listener or player set later is
                // picked up, and a null one skips that tick.
                MediaPlayer player = service.mediaPlayer;
                AudioPlayerBinder.ProgressListener listener = service.progressListener;
                if (player == null || listener == null) {
                    return;
                }
                try {
                    if (player.isPlaying()) {
                        // Runs on the Timer's own thread, not the main thread; both values are in
                        // milliseconds.
                        listener.onProgress(player.getCurrentPosition(), player.getDuration());
                    }
                } catch (IllegalStateException e) {
                    // the player was reset or released meanwhile
                }
            }
        };
    }

    public static void setError(AudioPlayerService service, boolean error) {
        service.error = error;
    }

    public static boolean isError(AudioPlayerService service) {
        // A missing service counts as an error.
        return service == null || service.error;
    }

    public static void setDataPath(AudioPlayerService service, String path) {
        service.dataPath = path;
    }

    public static String getDataPath(AudioPlayerService service) {
        return service.dataPath;
    }

    public static void setProgressListener(AudioPlayerService service, AudioPlayerBinder.ProgressListener listener) {
        service.progressListener = listener;
    }
}

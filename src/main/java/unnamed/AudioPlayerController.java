/*
 * Binds to AudioPlayerService as soon as it is built and keeps the binder that the connection
 * callback hands back. Binding is asynchronous, so binder stays null until onServiceConnected
 * runs, and stop and release do nothing before then. release frees the service's timer and
 * MediaPlayer, then unbinds this controller.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.soldabex.safe.common.media.player.AudioPlayerService;
import com.soldabex.safe.common.media.player.IAudioPlayer;

import java.util.Timer;

public final class AudioPlayerController implements IAudioPlayer {
    ServiceConnection connection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects AudioPlayerService's onBind to return an AudioPlayerBinder; any
            // other binder type throws ClassCastException here.
            binder = (AudioPlayerBinder) service;
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Clearing the binder makes stop and release no-ops until the service connects again.
            binder = null;
        }
    };
    public AudioPlayerBinder binder;
    private Context context;

    public AudioPlayerController(Context context) {
        this.context = context;
        // BIND_AUTO_CREATE starts the service if it is not already running.
        this.context.bindService(new Intent(this.context, AudioPlayerService.class), connection,
                Context.BIND_AUTO_CREATE);
    }

    /** Stops any playback. */
    public final void stop() {
        if (binder != null) {
            binder.stopPlay();
        }
    }

    public final void release() {
        if (binder != null) {
            // The timer is purged, then cancelled, then cleared on the service, so a later release
            // finds null and skips this block.
            if (AudioPlayerService.getTimer(binder.playerService) != null) {
                AudioPlayerService.getTimer(binder.playerService).purge();
                AudioPlayerService.getTimer(binder.playerService).cancel();
                AudioPlayerService.setTimer(binder.playerService, (Timer) null);
            }
            if (AudioPlayerService.getMediaPlayer(binder.playerService) != null) {
                AudioPlayerService.getMediaPlayer(binder.playerService).release();
                AudioPlayerService.setMediaPlayer(binder.playerService, (MediaPlayer) null);
            }
            try {
                // unbindService throws if this connection is no longer bound, for example on a
                // second release; the catch keeps that from propagating.
                this.context.unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Callback that receives each IAudioPlayer state change while a recording plays.
 */
package unnamed;

import com.soldabex.safe.common.media.player.IAudioPlayer;

/**
 * Told of each state change of a recording being played.
 */
public interface PlaybackListener {
    void onStateChanged(IAudioPlayer.PlayerState state);
}

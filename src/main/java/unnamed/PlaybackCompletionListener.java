/*
 * Closes the audio player dialog when playback reaches the end, reaching it through the load
 * callback; the dismiss handler then releases the player and stops the timer.
 */
package unnamed;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    final AudioFileCallback owner;

    PlaybackCompletionListener(final AudioFileCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        this.owner.owner.dismiss();
    }
}

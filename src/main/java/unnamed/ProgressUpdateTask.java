/*
 * Timer task that copies the player position, in milliseconds, into the seek bar on each tick,
 * which in turn refreshes the progress text.
 */
package unnamed;

import java.util.TimerTask;

final class ProgressUpdateTask extends TimerTask
{
    final AudioPlayerDialog owner;

    ProgressUpdateTask(final AudioPlayerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Skips the tick while paused, and while there is no seek bar or no player.
        if (this.owner.paused || this.owner.seekBar == null || this.owner.mediaPlayer == null) {
            return;
        }
        try {
            // Runs on the Timer thread; any Throwable is printed and that tick is dropped.
            this.owner.seekBar.setProgress(this.owner.mediaPlayer.getCurrentPosition());
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

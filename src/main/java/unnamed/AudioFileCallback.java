/*
 * Receives the result of the background decryption of a recording and starts playback in the
 * owning dialog. On success it swaps the loading layout for the play layout and creates the
 * MediaPlayer from the file, but only if none exists yet. It then sets the seek bar range to the
 * track duration, starts the progress timer and playback, and registers a listener that closes the
 * dialog at the end. If no player exists afterwards, or the task fails, it dismisses the dialog
 * and shows a toast.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.Timer;

public final class AudioFileCallback implements TaskCallback
{
    final AudioPlayerDialog owner;
    
    public AudioFileCallback(final AudioPlayerDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onSuccess(final Object obj) {
        final File file = (File)obj;
        if (this.owner.loadingLayout != null && this.owner.playLayout != null) {
            this.owner.loadingLayout.setVisibility(View.GONE);
            this.owner.playLayout.setVisibility(View.VISIBLE);
        }
        if (file != null && file.exists()) {
            if (this.owner.mediaPlayer == null) {
                this.owner.mediaPlayer = MediaPlayer.create(this.owner.getContext(), Uri.fromFile(file));
            }
            if (this.owner.mediaPlayer != null) {
                this.owner.updateProgress(0);
                // The seek bar max is the duration in milliseconds, so seek bar progress values
                // serve directly as seekTo positions and as the elapsed time in the progress text.
                this.owner.seekBar.setMax(this.owner.mediaPlayer.getDuration());
                (this.owner.progressTimer = new Timer()).schedule(this.owner.progressTask, 0L, 500L);
                this.owner.mediaPlayer.start();
            }
        }
        // Also reached when the file was null or missing, because the player then stays null
        // unless one already existed.
        if (this.owner.mediaPlayer == null) {
            this.owner.dismiss();
            ToastManager.getInstance().showMessage("播放录音失败");
        }
        else {
            this.owner.mediaPlayer.setOnCompletionListener((MediaPlayer.OnCompletionListener)new PlaybackCompletionListener(this));
        }
    }
    
    @Override
    public final void onFailure(final Throwable t) {
        if (this.owner.loadingLayout != null && this.owner.playLayout != null) {
            this.owner.loadingLayout.setVisibility(View.GONE);
            this.owner.playLayout.setVisibility(View.VISIBLE);
        }
        this.owner.dismiss();
        ToastManager.getInstance().showMessage("播放录音失败");
    }
}

/*
 * Modal dialog that plays a recording. Showing it runs the assigned copy task on a new thread
 * while a loading layout is visible, and the task's callback builds the MediaPlayer and starts
 * playback. A Timer task pushes the playback position into the seek bar, whose change events
 * refresh the elapsed/total text. Dragging the seek bar pauses and seeks, and the button toggles
 * the paused flag. copyTask must be set before show(), otherwise onShow does nothing. Dismissing
 * cancels the task, stops the timer, releases the player and deletes the temp file.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public final class AudioPlayerDialog extends AlertDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
    /**
     * Created once in the constructor and scheduled by the load callback; java.util.TimerTask
     * allows an instance to be scheduled only once.
     */
    TimerTask progressTask;
    public TextView titleView;
    public AudioFileCopyTask copyTask;
    public File audioFile;
    RelativeLayout playLayout;
    LinearLayout loadingLayout;
    private ImageButton playPauseButton;
    private Drawable pauseIcon;
    private Drawable playIcon;
    private TextView progressTips;
    AppCompatSeekBar seekBar;
    /**
     * Null until the load callback creates it, and set back to null on dismiss after release.
     */
    MediaPlayer mediaPlayer;
    Timer progressTimer;
    /**
     * While true, the progress task skips its updates and a finished drag does not resume
     * playback.
     */
    boolean paused;
    /**
     * The decrypted copy, set by the copy task and deleted on dismiss.
     */
    File tempFile;
    
    public AudioPlayerDialog(final Activity activity) {
        super(activity);
        this.progressTask = new ProgressUpdateTask(this);
        final AppHolder instance = AppHolder.instance;
        final SkinProxy currentSkin = SkinManager.getCurrentSkin(AppHolder.getContext());
        // Layout, view ids and drawables are all resolved by name through the current skin.
        final View view = currentSkin.inflate("common_dialog_audio_player");
        this.playLayout = (RelativeLayout)view.findViewById(currentSkin.getId("layout_play"));
        this.loadingLayout = (LinearLayout)view.findViewById(currentSkin.getId("layout_loading"));
        this.playPauseButton = (ImageButton)view.findViewById(currentSkin.getId("ib_play_pause"));
        this.progressTips = (TextView)view.findViewById(currentSkin.getId("tv_progress_tips"));
        this.titleView = (TextView)view.findViewById(currentSkin.getId("tv_title"));
        this.seekBar = (AppCompatSeekBar)view.findViewById(currentSkin.getId("asb_play_control"));
        this.pauseIcon = currentSkin.getDrawable("common_ic_play_pause");
        this.playIcon = currentSkin.getDrawable("common_ic_play_continue");
        this.setView(view);

        // Back presses and outside touches cannot close the dialog, so only the cancel button,
        // playback completion or a load failure dismiss it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        view.findViewById(currentSkin.getId("bt_cancel_play")).setOnClickListener(new CancelClickListener(this));
        this.setOnShowListener((DialogInterface.OnShowListener)this);
        this.setOnDismissListener((DialogInterface.OnDismissListener)this);
        this.seekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)this);
        this.playPauseButton.setOnClickListener(this);
    }
    
    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        // Without a task there is nothing to load, and the loading layout is not switched on.
        if (this.copyTask == null) {
            return;
        }
        if (this.loadingLayout != null && this.playLayout != null) {
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.playLayout.setVisibility(View.GONE);
        }
        TaskManager.getDefault();
        TaskManager.runInNewThread(this.copyTask);
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        if (this.copyTask != null) {
            // cancel(true) asks for interruption of a copy that is still running.
            this.copyTask.cancel(true);
            this.copyTask = null;
        }
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer = null;
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        // Removes the decrypted temporary copy so it does not outlast the dialog.
        FileUtils.deleteFile(this.tempFile);
    }
    
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        // Runs for both timer updates and user drags, so the text follows the seek bar either way;
        // n is in milliseconds because the max is the duration.
        this.updateProgress(n);
    }
    
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        // Pausing during the drag keeps the audio from moving while the thumb is held.
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }
    
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        this.mediaPlayer.seekTo(progress);
        // Resumes only if the user had not paused; for example, a drag to 30000 while playing
        // seeks to 30 s and restarts playback there.
        if (!this.paused) {
            this.mediaPlayer.start();
        }
        this.updateProgress(progress);
    }
    
    @Override
    public final void onClick(final View view) {
        // The flag flips first, so the icon shows the next action: the play icon while paused, the
        // pause icon while playing.
        this.paused = !this.paused;
        this.playPauseButton.setImageDrawable(this.paused ? this.playIcon : this.pauseIcon);
        if (this.mediaPlayer != null) {
            // start() is called when not paused, and also when paused while the player was not
            // playing.
            if (this.mediaPlayer.isPlaying() && this.paused) {
                this.mediaPlayer.pause();
            }
            else {
                this.mediaPlayer.start();
            }
        }
    }
    
    final void updateProgress(final int n) {
        // Text is position/total, with both values formatted from milliseconds.
        this.progressTips.setText(DateFormatUtil.formatDuration(n) + "/" + DateFormatUtil.formatDuration(this.seekBar.getMax()));
    }
}

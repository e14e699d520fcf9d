/*
 * Receives the outcome of a record download and updates the play button. On success it re-enables
 * the button, tells the adapter which entity and file finished and sets a fixed label; on failure
 * it re-enables the button, clears its text and shows a failure toast text taken from the skin.
 * Progress updates are ignored.
 */
package unnamed;

import android.widget.Button;

import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;

final class DownloadRecordCallback implements ProgressCallback {
    final ProtectLogAdapter owner;
    Button playButton;
    ProtectLogEntity logEntity;
    private boolean playAfterDownload;
    String fileName;


    public DownloadRecordCallback(ProtectLogAdapter protectLogAdapter, String fileName, Button playButton, ProtectLogEntity logEntity, boolean playImmediately) {
        this.owner = protectLogAdapter;
        this.fileName = fileName;
        this.playButton = playButton;
        this.logEntity = logEntity;
        this.playAfterDownload = playImmediately;
    }

    @Override
    public void onProgress(int now) {
    }

    @Override
    public void onSuccess2(Object data) {
        playButton.setClickable(true);
        owner.onRecordDownloaded(logEntity, fileName);
        playButton.setText("点击播放");
        Logger2.error("trace", "down success");
    }

    @Override
    public void onError(Throwable ex) {
        ex.printStackTrace();
        playButton.setClickable(true);
        playButton.setText("");
        ToastManager.getInstance().showMessage(SkinManager.getCurrentSkin(AppContext.getContext()).getString("hc_down_recorder_failed"));
    }

}

/*
 * Handles message 15 by restoring the RingerMuter's saved ringer mode and ring-stream volume, then
 * clearing its muted flag. Other message codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class RingerMuterHandler extends Handler {
    final RingerMuter muter;

    RingerMuterHandler(RingerMuter muter) {
        this.muter = muter;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 15:
            // Restores the ringer mode and ring stream volume
            try {
                if (muter.audioManager != null) {
                    muter.audioManager.setRingerMode(muter.savedRingerMode);
                }
                // Ringer mode 0 is RINGER_MODE_SILENT, so the volume is only touched otherwise.
                // Stream 2 is STREAM_RING: it is lowered one step with the UI shown, then set to
                // the saved level.
                if (muter.savedRingerMode != 0) {
                    muter.audioManager.adjustStreamVolume(2, -1, 1);
                    muter.audioManager.setStreamVolume(2, muter.savedStreamVolume, 2);
                    // Re-reads the volume the stream actually took, so the saved value matches the
                    // device.
                    muter.savedStreamVolume = muter.audioManager.getStreamVolume(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // muted is cleared even when restoring threw, because the exception is caught above.
            muter.muted = false;
            default:
        }
    }
}

/*
 * Makes a red-list caller's phone ring loudly, then puts the sound settings back when the call
 * ends. On ringing it saves the ringer mode, vibrate setting and stream 2 volume into the shared
 * RingerMuter. It then sets ringer mode 2, writes 1 to the vibrate setting, raises stream 2 to its
 * maximum and loops the default ringtone through a MediaPlayer. On idle it restores the saved
 * values and releases the player. Only received calls from red-list numbers are touched, other
 * call states are ignored, and nothing happens while blocking is disabled.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.soldabex.safe.module.filter.IFilterStrategy;

import java.io.IOException;

/**
 * desc: 红名单来电时以最大音量响铃，通话结束后恢复原设置
 */
@Deprecated
public final class RingerMuteReceiver extends EventListener {

    private RedListDao redListDao;
    /**
     * Holds the saved settings and the player across events, so each ringing event needs a later
     * idle event for a red-list number to restore them.
     */
    private RingerMuter ringerState;

    public RingerMuteReceiver() {
        redListDao = RedListDao.getInstance();
        ringerState = new RingerMuter(AppHolder.getContext());
    }

    @Override
    public int getPriority() {
        return 96;
    }

    @Override
    public String getEventName() {
        return "event_name_call_receiver";
    }

    @Override
    public void onEvent(Event event) {
        IFilterStrategy strategy = CallFilterStrategy.getInstance();
        if (!strategy.isBlockingEnabled()) {
            return;
        }

        if (event != null) {
            Object[] args = event.getArgs();
            final boolean isReceived = (boolean) args[0];
            final String number = (String) args[1];
            final int callState = (int) args[2];

            if (isReceived && redListDao.queryFirst(number) != null) {
                switch (callState) {
                    case TelephonyManager.CALL_STATE_IDLE: {
                        // 恢复来电前的响铃与振动设置
                        RingerMuter ringer = this.ringerState;
                        try {
                            // muted is set only in the ringing branch, so an idle event with no
                            // earlier ring restores nothing.
                            if (ringer.audioManager != null && ringer.muted) {
                                // Above release 15 the vibrate flag is restored through the system
                                // setting, otherwise through the AudioManager vibrate setting.
                                if (Build.VERSION.SDK_INT > 15) {
                                    Settings.System.putInt(ringer.context.getContentResolver(),
                                            "vibrate_when_ringing", ringer.savedVibrateWhenRinging);
                                } else {
                                    ringer.audioManager.setVibrateSetting(0, ringer.savedVibrateSetting);
                                }
                                // Steps stream 2 down once, then sets it to the saved volume, then
                                // restores the ringer mode.
                                ringer.audioManager.adjustStreamVolume(2, -1, 1);
                                ringer.audioManager.setStreamVolume(2, ringer.savedStreamVolume, 2);
                                ringer.audioManager.setRingerMode(ringer.savedRingerMode);
                                if (Build.VERSION.SDK_INT >= 15) {
                                    // Posts message 15 to the RingerMuter handler after two
                                    // seconds, on release 15 and above.
                                    ringer.handler.sendEmptyMessageDelayed(15, 2000L);
                                }
                                if (ringer.mediaPlayer != null) {
                                    // The player is stopped, released and dropped, so the next
                                    // ringing event builds a new one.
                                    ringer.mediaPlayer.stop();
                                    ringer.mediaPlayer.release();
                                    ringer.mediaPlayer = null;
                                }
                            }
                        } catch (Exception e) {
                            // Any failure during restore is printed and swallowed, leaving the
                            // later steps undone.
                            e.printStackTrace();
                        }
                        break;
                    }
                    case TelephonyManager.CALL_STATE_RINGING: {
                        // 保存当前设置，切换为正常模式、最大音量并循环播放默认铃声
                        RingerMuter ringer = this.ringerState;
                        if (ringer.audioManager != null) {
                            // Marked muted before saving, so the idle branch knows there is state
                            // to restore.
                            ringer.muted = true;
                            // Values are read before anything is changed, so restore returns to
                            // the pre-call settings; a second ringing event before idle would save
                            // the already forced values instead.
                            ringer.savedRingerMode = ringer.audioManager.getRingerMode();
                            if (Build.VERSION.SDK_INT > 15) {
                                ringer.savedVibrateWhenRinging = Settings.System.getInt(
                                        ringer.context.getContentResolver(), "vibrate_when_ringing", 1);
                                Settings.System.putInt(ringer.context.getContentResolver(), "vibrate_when_ringing", 1);
                            } else if (Build.VERSION.SDK_INT == 15) {
                                // Release 15 saves and writes the same system setting as later
                                // releases.
                                ringer.savedVibrateWhenRinging = Settings.System.getInt(
                                        ringer.context.getContentResolver(), "vibrate_when_ringing", 1);
                                Settings.System.putInt(ringer.context.getContentResolver(), "vibrate_when_ringing", 1);
                            } else {
                                ringer.savedVibrateSetting = ringer.audioManager.getVibrateSetting(0);
                                ringer.audioManager.setVibrateSetting(0, 1);
                            }
                            ringer.savedStreamVolume = ringer.audioManager.getStreamVolume(2);
                            ringer.audioManager.setRingerMode(2);
                            ringer.audioManager.setStreamVolume(2, ringer.audioManager.getStreamMaxVolume(2), 2);
                            try {
                                if (ringer.mediaPlayer == null) {
                                    ringer.mediaPlayer = new MediaPlayer();
                                }
                                Uri defaultUri = RingtoneManager.getDefaultUri(1);
                                // reset clears any earlier source so a reused player can take the
                                // ringtone again; prepare runs synchronously before start.
                                ringer.mediaPlayer.reset();
                                ringer.mediaPlayer.setDataSource(ringer.context, defaultUri);
                                ringer.mediaPlayer.setLooping(true);
                                ringer.mediaPlayer.prepare();
                                ringer.mediaPlayer.start();
                            } catch (IOException e) {
                                // An IOException only stops playback; the saved settings and
                                // forced volume stay in place until idle.
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}

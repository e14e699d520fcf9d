/*
 * Posts a notification about expired call recordings. Tapping it opens CallRecordFragment with a
 * flag asking it to show the clean dialog. The logo, title and text come from the current skin,
 * and a single instance is shared through getInstance.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.soldabex.safe.theme.skin.SkinProxy.R2;

/**
 * 过期通话录音的清理提醒
 *
 */
public class CallRecordCleanNotifier {
    
    private static CallRecordCleanNotifier instance;
    
    /**
     * 发送清理过期录音文件的通知.
     */
    void showOutDateFileNotify() {
        Context context = AppHolder.getContext();
        Bundle arg = new Bundle();
        arg.putBoolean("extra_key_is_show_clean_dialog", true);
        // Request code 0 with FLAG_UPDATE_CURRENT means a repeat call updates the extras of the
        // matching PendingIntent instead of creating another one.
        PendingIntent pending = PendingIntent.getActivity(
                context, 0, ActivityNavigator.createIntentWithFlags(
                    CallRecordFragment.class, arg, 0),
                PendingIntent.FLAG_UPDATE_CURRENT);
        int logo = SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(R2.mipmap, "common_ic_logo");
        String app_name = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("app_name");
        String notify_content = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("cr_notify_clean_file");
        NotificationUtils.notify2("record_clean_helper", 150,
                NotificationUtils.buildNotification(logo, app_name, notify_content, pending));
    }
    
    private CallRecordCleanNotifier() {}
    
    /**
     * Creates the shared instance lazily on the first call.
     */
    public static CallRecordCleanNotifier getInstance() {
        if (instance == null) {
            synchronized (CallRecordCleanNotifier.class) {
                instance = new CallRecordCleanNotifier();
            }
        }
        return instance;
    }
}

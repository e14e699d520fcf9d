package unnamed;

import android.app.PendingIntent;
import android.content.Intent;

import com.soldabex.safe.lt.R;
import com.soldabex.safe.module.callscan.presenter.ScanResultActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 扫描结果以通知的方式展现，待用户点击后显示扫描结果
 */
public final class ScanResultNotifier extends EventListener {

    @Override
    public String getEventName() {
        return "safe_scan_result";
    }

    @Override
    public void onEvent(Event event) {
        Intent intent = new Intent(AppHolder.getContext(), ScanResultActivity.class);
        // args[0] must be a Serializable list. ScanResultDispatcher puts the results there,
        // possibly null.
        intent.putExtra("entities", (Serializable) (List) event.getArgs()[0]);
        intent.putExtra("notification", "notification");
        // Needed because the activity is started from the application context, outside any task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The fixed request code 1 with FLAG_UPDATE_CURRENT makes a newer scan replace the extras
        // of an earlier, untapped notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppHolder.getContext(), 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtils.notify2("安全扫描", 98,
                NotificationUtils.buildNotification(
                        R.drawable.common_ic_logo_small,
                        AppHolder.getContext().getString(R.string.common_notify),
                        "点击查看电话防诈骗扫描结果详情", pendingIntent));
        // Marks the event handled after the notification is posted.
        event.handled = true;
    }

    @Override
    public int getPriority() {
        return 5;
    }
}

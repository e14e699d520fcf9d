/*
 * Posts an ongoing notification that shows the number of unread spam calls and unread spam SMS in
 * a custom skin layout. The counts come from the two DAOs, and the given intent becomes the tap
 * action. The notification is posted through NotificationUtils.notify2 under a fixed tag and id,
 * so each call replaces the last one instead of adding another.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.soldabex.safe.theme.skin.SkinProxy;

public final class CountNotifier {
    // 通知栏显示未读信息
    public static void showCountNotification(Intent intent) {
        // Rows with read state 0 count as unread here; the whole list is loaded only to take its
        // size.
        int numCall = SpamCallDao.getInstance().queryByReadState(0).size();
        int numSms = SpamSmsDao.getInstance().queryByReadState(0).size();
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // updates its extras with the newest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppHolder.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int logoId = SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.mipmap, "common_ic_logo");
        String text = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("app_name");
        Context context = AppHolder.getContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(logoId);
        builder.setContentTitle(text);
        // Left empty because the counts appear in the custom content view set below.
        builder.setContentText("");
        builder.setContentIntent(pendingIntent);
        // Sound and vibration are cleared so that refreshing the counts stays silent.
        builder.setSound(null);
        builder.setVibrate(null);
        Notification notification = builder.build();
        // 自定义布局
        RemoteViews contentView = new RemoteViews(AppHolder.getContext().getPackageName(), SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("common_notification_layout"));
        contentView.setTextViewText(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("sms_count"), String.valueOf(numSms));
        contentView.setTextViewText(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("call_count"), String.valueOf(numCall));
        contentView.setTextColor(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("sms_count"), SkinManager.getCurrentSkin(AppHolder.getContext()).getColor("black_red"));
        contentView.setTextColor(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("call_count"), SkinManager.getCurrentSkin(AppHolder.getContext()).getColor("black_red"));
        notification.contentView = contentView;
        // Assignment, not OR, so this replaces any flags the builder set; an ongoing notification
        // cannot be swiped away by the user.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Tag "通信卫士" and id 1001 are the same on every call; removing this notification needs that
        // same pair, for example through NotificationUtils.sendCancelBroadcast.
        NotificationUtils.notify2("通信卫士", 1001, notification);
    }
}

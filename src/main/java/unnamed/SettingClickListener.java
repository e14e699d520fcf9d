/*
 * Handles clicks on the settings screen by comparing the view id against skin ids in turn. The
 * four switches flip their check box and save state in their own settings store; the notification
 * switch also posts or cancels the ongoing notification. Feedback and about open their screens.
 * The update check posts an app_softupdate event with a loading dialog when the device is online.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.theme.skin.SkinProxy;

final class SettingClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    SettingClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("switch_aoto_start")) {
            SettingViewDelegate viewDelegate = (SettingViewDelegate) fragment.viewDelegate;
            // The box is flipped from its own state, while the stored flag is flipped from
            // AutoBootSettings. They stay in step only because onViewCreated loads the box from
            // that store.
            viewDelegate.autoStartBox.setChecked(!viewDelegate.autoStartBox.getChecked());
            if (AutoBootSettings.getInstance().isAutoBoot()) {
                AutoBootSettings.getInstance().setAutoBoot(false);
            } else {
                AutoBootSettings.getInstance().setAutoBoot(true);
            }
        } else if (viewId == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("switch_showin_title")) {
            SettingViewDelegate viewDelegate = (SettingViewDelegate) fragment.viewDelegate;
            viewDelegate.showInBox.setChecked(!viewDelegate.showInBox.getChecked());
            // Decides from the stored flag rather than from the box, as the auto-start case does.
            if (NotificationConfig.getInstance().isNotificationEnabled()) {
                NotificationConfig.getInstance().setNotificationEnabled(false);
                // Cancels notification id 1001 under the same tag used to post it below.
                NotificationUtils.sendCancelBroadcast("通信卫士", 1001);
            } else {
                Intent innerIntent = ActivityNavigator.createIntentWithFlags(HomeFragment3.class, new Bundle(), 268435456);
                SkinProxy proxy = SkinManager.getDefaultSkin(AppHolder.getContext());
                PendingIntent pendingIntent = PendingIntent.getActivity(AppHolder.getContext(), 0, innerIntent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
                // The icon and app name come from the default skin, not from the current skin used
                // for the view ids.
                Notification notification = NotificationUtils.buildNotification(proxy.getResourceId(SkinProxy.R2.mipmap, "common_ic_logo"), proxy.getString("app_name"), "", pendingIntent);
                RemoteViews contentView = new RemoteViews(AppHolder.getContext().getPackageName(), proxy.getLayoutId("common_notification_layout"));
                // This assignment replaces any flags that buildNotification set.
                notification.flags = 2;
                // The custom RemoteViews layout replaces the built content view, and the same
                // pendingIntent is set again as the content intent.
                notification.contentView = contentView;
                notification.contentIntent = pendingIntent;
                NotificationUtils.notify2("通信卫士", 1001, notification);
                // The enabled flag is saved only after notify2 returns, so an exception while
                // building the notification leaves it off.
                NotificationConfig.getInstance().setNotificationEnabled(true);
            }
        } else if (viewId == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("switch_callorcome_title")) {
            SettingViewDelegate viewDelegate = (SettingViewDelegate) fragment.viewDelegate;
            viewDelegate.callOrComeBox.setChecked(!viewDelegate.callOrComeBox.getChecked());
            // Unlike the first two switches, this one saves the box's new checked state directly.
            FloatingWindowSettings.getInstance().setShown(viewDelegate.callOrComeBox.getChecked());
        } else if (viewId == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("setting_feedback")) {
            fragment.startActivity(new Intent(fragment.getActivity(), com.soldabex.safe.module.feedback.presenter.FeedbackActivity.class));
        } else if (viewId == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("check_update")) {
            if (!Network.isNetworkConnected(AppHolder.getContext())) {
                // When offline, only a toast is shown and no dialog is opened.
                Toast.makeText(fragment.getContext(), ((SettingViewDelegate) fragment.viewDelegate).getProxy().getString("network_unavailable"), Toast.LENGTH_LONG).show();
            } else {
                LoadingDialogBuilder dialogBuilder = LoadingDialogs.showLoadingDialog(fragment.getActivity());
                // The dialog builder goes out with the event, together with the activity and true,
                // to whichever handler receives app_softupdate.
                EventBusHolder.getInstance().post(new Event("app_softupdate", fragment.getActivity(), Boolean.valueOf(true), dialogBuilder));
            }
        } else if (viewId == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("ll_info")) {
            ActivityNavigator.startActivity(fragment.getActivity(), AboutFragment.class);
        } else if (viewId == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_mark")) {
            SettingViewDelegate viewDelegate = (SettingViewDelegate) fragment.viewDelegate;
            viewDelegate.callMarkBox.setChecked(!viewDelegate.callMarkBox.getChecked());
            // Same pattern as the floating-window switch: the box's new checked state is saved
            // directly.
            TpSafeConfigImpl.getInstance().setCallMarkedFunctionEnabled(viewDelegate.callMarkBox.getChecked());
        }
    }
}

/*
 * Binds the personal settings page: resolves views by skin resource name into fields of
 * MyHomeDelegate, seeds checkbox states from stored settings and loads the avatar.
 * MinePageFragment calls bindViews once its view exists, and its click handling relies on the
 * fields set here.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.SettingCheckBox;
import com.soldabex.safe.module.floatingwindow.FloatingWindowConfig;
import com.soldabex.safe.theme.skin.SkinProxy;

/**
 * 个人信息设置界面绑定类
 */
public final class SettingsViewBinder implements DataBinder {

    public static void bindViews(MyHomeDelegate delegate) {
        SkinProxy skin = SkinManager.getCurrentSkin(delegate.getAttachedContext());
        delegate.logoutButton = delegate.get(skin.getResId("btn_quit_login"));
        delegate.forgetPwdText = delegate.get(skin.getResId("btn_modify_pwd"));
        delegate.avatarView = delegate.get(skin.getResId("cv_user_header"));
        delegate.accountNameText = delegate.get(skin.getResId("tv_audit"));
        delegate.subtitleText = delegate.get(skin.getResId("tv_call_record_message_count"));
        delegate.statusText = delegate.get(skin.getResId("tv_order_message_count"));
        delegate.versionLabel = delegate.get(skin.getResId("tv_feedback_message_count"));
        delegate.notifyCheckBox = delegate.get(skin.getResId("cb_voice_setting"));
        delegate.vibrateCheckBox = delegate.get(skin.getResId("cb_shake_setting"));
        delegate.floatingWindowCheckBox = delegate.get(skin.getResId("floating_window"));

        // The config must be assigned before the floating-window checkbox reads isShown from it.
        delegate.floatingWindowConfig = FloatingWindowConfig.INSTANCE;
        delegate.floatingWindowCheckBox.setChecked(delegate.floatingWindowConfig.isShown());

        delegate.notifyCheckBox.setChecked(MyFragmentSettings.isVoiceEnabled());
        delegate.vibrateCheckBox.setChecked(MyFragmentSettings.isShakeEnabled());
        delegate.<SettingCheckBox>get(skin.getResId("common_setting_notify")).setChecked(AppSettings.isNotifyIcon());

        delegate.dividerView = delegate.get(skin.getResId("special_setting"));
        delegate.footerView = delegate.get(skin.getResId("special_line"));
        // The special-setting entry and its separator line stay visible only when the DeviceChecks
        // test passes; otherwise both are removed from layout.
        if (!DeviceChecks.isHuawei()) {
            delegate.dividerView.setVisibility(View.GONE);
            delegate.footerView.setVisibility(View.GONE);
        }
        delegate.updateLogoutVisibility();
        delegate.refreshPage();
        // The avatar is cached per own phone number; with no cached bitmap the skin's default
        // header image is shown instead.
        Bitmap bitmap = LocalImageLoader.loadCachedBitmap(HeartPreferences.getInstance().getSelfPhone());
        if (bitmap != null) {
            delegate.avatarView.setImageBitmap(bitmap);
        } else {
            delegate.avatarView.setImageDrawable(skin.getDrawable("common_ic_default_header"));
        }

        // Clicks on the floating-window checkbox go to CheckToggleListener rather than to the
        // page's shared click listener.
        delegate.floatingWindowCheckBox.setOnClickListener(new CheckToggleListener(delegate));
    }

}

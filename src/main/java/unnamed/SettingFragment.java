/*
 * Builds the settings screen. onViewCreated binds the four switch boxes onto the delegate and
 * loads each one from its settings store. initListeners registers one SettingClickListener for the
 * four switches and the feedback, update-check and about views.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.SettingCheckBox;

public class SettingFragment extends ToolbarFragment<SettingViewDelegate, SettingBinder> {

    @Override
    public final SettingBinder createDataBinder() {
        return new SettingBinder();
    }

    @Override
    public final String getTitle() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getString("common_setting_title");
    }

    @Override
    protected final Class<SettingViewDelegate> getDelegateClass() {
        return SettingViewDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Drawable getRightIcon() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SettingViewDelegate delegate = viewDelegate;
        ((SettingCheckBox) delegate.get(delegate.getProxy().getId("switch_aoto_start"))).setChecked(true);
        delegate.callOrComeBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("switch_callorcome_title"));
        delegate.showInBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("switch_showin_title"));
        delegate.autoStartBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("switch_aoto_start"));
        delegate.callMarkBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("call_mark"));
        // Each box starts from its store so that the click listener, which flips the box and the
        // store separately, keeps the two matching.
        viewDelegate.autoStartBox.setChecked(AutoBootSettings.getInstance().isAutoBoot());
        viewDelegate.callOrComeBox.setChecked(FloatingWindowSettings.getInstance().isShown());
        // The notification setting defaults to on when nothing is saved, so a fresh install shows
        // this box checked.
        viewDelegate.showInBox.setChecked(NotificationConfig.getInstance().isNotificationEnabled());
        viewDelegate.callMarkBox.setChecked(TpSafeConfigImpl.getInstance().isCallMarkedFunctionEnabled());
    }

    @Override
    protected final void initListeners() {
        // After the base listeners, one SettingClickListener is registered for seven ids. An id
        // left out of this array gets no click handling, even if the listener checks for it.
        super.initListeners();
        ((SettingViewDelegate) viewDelegate).setOnClickListener(new SettingClickListener(this), new int[]{SkinManager.getCurrentSkin(AppHolder.getContext()).getId("switch_aoto_start")
                , SkinManager.getCurrentSkin(AppHolder.getContext()).getId("switch_showin_title"), SkinManager.getCurrentSkin(AppHolder.getContext()).getId("switch_callorcome_title")
                , SkinManager.getCurrentSkin(AppHolder.getContext()).getId("setting_feedback"), SkinManager.getCurrentSkin(AppHolder.getContext()).getId("check_update"),
                SkinManager.getCurrentSkin(AppHolder.getContext()).getId("ll_info"),SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_mark")});
    }

}

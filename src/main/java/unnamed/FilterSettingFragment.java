/*
 * Shows the filter settings screen through a TpSettingFragment delegate and sets it up in two
 * steps. onViewCreated looks up each setting row as a SettingCheckBox, stores it in a delegate
 * field, and fills it from current values in TpSafeConfigImpl, its preferences, CallFilterStrategy
 * and FloatingWindowSettings. bindClickListeners sends taps on all those rows, plus several rows
 * with no field here, to one FilterSettingClickListener, which reads the same delegate fields when
 * it toggles a row.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.SettingCheckBox;

public class FilterSettingFragment extends ToolbarFragment {
    @Override
    public final DataBinder createDataBinder() {
        // The binder is empty because state is read and written directly through the delegate and
        // the config singletons.
        return new EmptyListBinder();
    }

    @Override
    public final String getTitle() {
        // The title comes from the delegate's proxy rather than from the skin manager used for the
        // icon.
        return ((TpSettingFragment) delegate).getProxy().getString("protect_setting_title");
    }

    @Override
    public final Drawable getRightIcon() {
        if (BuildFlags.featureS) {
            return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
        }
        return super.getRightIcon();
    }

    @Override
    protected final Class<TpSettingFragment> getDelegateClass() {
        return TpSettingFragment.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TpSettingFragment delegate = (TpSettingFragment) this.delegate;
        // The SMS module is attached only when the registry returns a SmsBlockService; a null or
        // other module leaves filterController as it was.
        Module module = ModuleRegistryHolder.getRegistry().getModule("ZZX_SMS");
        if (module != null && module instanceof SmsBlockService) {
            delegate.filterController = ((SmsBlockService) module);
        }
        // initViews runs only in builds with featureP, featureQ or featureS set; other builds skip
        // it.
        if (BuildFlags.featureP) {
            delegate.initViews();
        } else if (BuildFlags.featureQ) {
            delegate.initViews();
        } else if (BuildFlags.featureS) {
            delegate.initViews();
        }
        // The click listener dereferences these fields, so they must be assigned before any row
        // can be tapped.
        delegate.ruleCheckBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("intercept_model"));
        delegate.blackListBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("black_list"));
        delegate.whiteListBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("white_list"));
        delegate.callMarkBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("call_mark"));
        delegate.callMissedBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("call_missed"));
        delegate.callSilentBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("call_silent"));
        delegate.timeRangeBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("silent_period"));
        delegate.logValidityBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("log_validity"));
        delegate.callFloatBox = (SettingCheckBox) delegate.get(delegate.getProxy().getId("call_float"));
        delegate.callMarkBox.setChecked(TpSafeConfigImpl.getInstance().isCallMarkedFunctionEnabled());
        // The missed-call reminder reads as on when its key has never been written.
        delegate.callMissedBox.setChecked(TpSafeConfigImpl.getInstance().preferences.getBoolean("miss_call_reminder_function_enable", true));
        delegate.callFloatBox.setChecked(FloatingWindowSettings.getInstance().isShown());
        delegate.callSilentBox.setChecked(CallFilterStrategy.getInstance().isNightSilence());
        // The silence row shows the period as start and end joined by a dash; for example, "22:00"
        // and "07:00" give "22:00-07:00".
        delegate.timeRangeBox.setContentDescription(
                CallFilterStrategy.getInstance().getNightSilenceStartTime() + "-" + CallFilterStrategy.getInstance().getNightSilenceEndTime());
        // The validity and rule rows show the stored enums' getValue() text, read once here when
        // the view is created.
        delegate.logValidityBox.setContentDescription(TpSafeConfigImpl.getInstance().getInterceptLogValidity().getValue());
        delegate.ruleCheckBox.setItemText(TpSafeConfigImpl.getInstance().getInterceptRule().getValue());
    }

    @Override
    protected final void bindClickListeners() {
        super.bindClickListeners();
        ((TpSettingFragment) delegate).setOnClickListener(new FilterSettingClickListener(this), SkinManager
                .getCurrentSkin(AppHolder.getContext()).getId("call_float"), SkinManager.getCurrentSkin(AppHolder.getContext()).getId("intercept_model"), SkinManager
                .getCurrentSkin(AppHolder.getContext()).getId("black_list"), SkinManager.getCurrentSkin(AppHolder.getContext()).getId("white_list"), SkinManager
                .getCurrentSkin(AppHolder.getContext()).getId("call_mark"), SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_missed"), SkinManager
                .getCurrentSkin(AppHolder.getContext()).getId("call_silent"), SkinManager.getCurrentSkin(AppHolder.getContext()).getId("silent_period"), SkinManager
                .getCurrentSkin(AppHolder.getContext()).getId("log_validity"), SkinManager.getCurrentSkin(AppHolder.getContext()).getId("pseudo_sms_upload"), SkinManager
                .getCurrentSkin(AppHolder.getContext()).getId("sms_keyword"), SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_block_reply"), SkinManager
                .getCurrentSkin(AppHolder.getContext()).getId("call_waiting"));
    }
}

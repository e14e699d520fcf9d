/*
 * Inflates the skin layout hc_main_setting_layout and handles taps on the switch. The switch is
 * flipped locally first, and the new value is then passed to the static
 * HeartConnMainSettingBinder.submitSetting.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.SettingCheckBox;

/**
 * View of the heart settings screen: one switch that lets the server inform connected people by
 * SMS. Tapping it flips the switch and sends the new value.
 */
public class SmsInformSettingDelegate extends BaseViewDelegate implements View.OnClickListener {
    public HeartConnMainSettingBinder binder;
    public SettingCheckBox smsInformCheckBox;

    @Override
    protected int getLayoutId() {
        return getProxy().getLayoutId("hc_main_setting_layout");
    }

    @Override
    public void onClick(View v) {
        // Taps on other views, or taps before smsInformCheckBox is assigned, are ignored.
        if (smsInformCheckBox != null && v.getId() == smsInformCheckBox.getId()) {
            boolean checked = !smsInformCheckBox.getChecked();
            smsInformCheckBox.setChecked(checked);
            HeartConnMainSettingBinder.submitSetting(checked);
        }
    }
}

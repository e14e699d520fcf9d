/*
 * Wires the traffic settings screen onto its view delegate. onCreate sets up the toolbar, resolves
 * three skinned view ids and attaches one shared click listener that dispatches on the clicked id.
 * The two switches are flipped by the delegate and stored through TrafficSettingsBinder. The value
 * row opens a dialog whose positive button writes TrafficConfig. refreshCheckBoxes redraws the
 * rows from the stored values: once at start, after the month switch and after a threshold is
 * saved.
 */
package com.soldabex.safe.module.traffic.presenter;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.component.ui.ToolBar;

import unnamed.LoadingDialogBuilder;
import unnamed.TrafficConfig;
import unnamed.TrafficSettingDelegate;
import unnamed.TrafficSettingLeftClick;
import unnamed.TrafficSettingsBinder;

/**
 * Traffic settings: the open Wi-Fi check, the monthly warning switch and its percent threshold,
 * all kept in TrafficConfig.
 */
public class TrafficSettingActivity extends BaseActivity<TrafficSettingDelegate, TrafficSettingsBinder> {

    @Override
    protected Class<TrafficSettingDelegate> getViewDelegateClass() {
        return TrafficSettingDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TrafficSettingDelegate delegate = mViewDelegate;
        ToolBar toolBar = (ToolBar) delegate.get(delegate.getProxy().getViewId("traffic_setting_toolbar"));
        toolBar.setTitle(delegate.getProxy().getString("traffic_setting_title"));
        toolBar.setOnToolbarClickListener(new TrafficSettingLeftClick(delegate));
        // The ids are resolved once and kept final so the listener can compare v.getId() against
        // them.
        final int wifiId = delegate.getProxy().getViewId("traffic_scb_setting_wifi_check");
        final int monthId = delegate.getProxy().getViewId("traffic_scb_setting_notify_month_state");
        final int valueId = delegate.getProxy().getViewId("traffic_scb_setting_notify_month_value");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An if/else chain is used because these ids are known only at runtime and cannot
                // be switch case labels.
                if (v.getId() == wifiId) {
                    StatisticsType.TrafficSettingWifiCheck.hit();
                    // The value toggleCheckBox returns is what gets stored, so the stored setting
                    // follows the box's new state.
                    TrafficSettingsBinder.setWifiCheckEnabled(delegate.toggleCheckBox(wifiId));
                } else if (v.getId() == monthId) {
                    StatisticsType.TrafficSettingReminder.hit();
                    TrafficSettingsBinder.setMonthWarnEnabled(delegate.toggleCheckBox(monthId));
                    // Only the month switch redraws every row afterwards; the Wi-Fi switch does
                    // not.
                    delegate.refreshCheckBoxes();
                } else if (v.getId() == valueId) {
                    StatisticsType.TrafficReminderValueSetting.hit();
                    showThresholdDialog(delegate);
                }
            }
        };
        delegate.get(wifiId).setOnClickListener(listener);
        delegate.get(monthId).setOnClickListener(listener);
        delegate.get(valueId).setOnClickListener(listener);
        // The first draw runs after all listeners are attached, so rows show the stored state from
        // the start.
        delegate.refreshCheckBoxes();
    }

    /**
     * Asks for the warning threshold in percent of the monthly limit (1 to 100).
     */
    private void showThresholdDialog(final TrafficSettingDelegate delegate) {
        final LoadingDialogBuilder builder = new LoadingDialogBuilder(this);
        builder.setTitle(delegate.getProxy().getString("traffic_setting_title"));
        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The current threshold is only a hint. An untouched field stays empty and leaves the
        // threshold unchanged.
        editText.setHint(String.valueOf(TrafficConfig.getMonthThreshold()));
        builder.setCustomView(editText);
        builder.setPositiveButton(delegate.getProxy().getString("common_material_dialog_button_positive"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Empty input does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(text)) {
                    int percent;
                    try {
                        percent = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        // Text that is not an int, for example a value too large such as
                        // "99999999999", is dropped and the dialog stays open.
                        return;
                    }
                    // Values outside 1 to 100, such as 0 or 150, are ignored and the dialog stays
                    // open. Entering 80 stores 80, closes the dialog and redraws.
                    if (percent >= 1 && percent <= 100) {
                        TrafficConfig.getInstance();
                        TrafficConfig.setMonthThreshold(percent);
                        builder.dialog.dismiss();
                        delegate.refreshCheckBoxes();
                    }
                }
            }
        });
        builder.setNegativeButton(delegate.getProxy().getString("common_material_dialog_button_negative"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without touching the stored threshold.
                builder.dialog.dismiss();
            }
        });
        builder.showSizedDialog();
    }
}

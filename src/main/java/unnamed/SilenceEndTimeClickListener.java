/*
 * Click handler for a time field of TpSettingFragment. Each click builds a dialog holding a
 * TimePicker seeded from timeView's text, with the title and button labels looked up by name
 * through the fragment's skin proxy. The confirm button gets SilenceEndTimeSetListener and the
 * cancel button gets SilenceEndTimeCancelListener. Both receive this builder so they close the
 * same dialog, and the set listener also gets the picker and this listener so it can reach
 * timeView.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

/**
 * Opens a 24-hour time picker seeded from timeView. On confirm, the chosen time is written back to
 * timeView.
 */
public final class SilenceEndTimeClickListener implements View.OnClickListener {
    final TpSettingFragment fragment;
    final Context context;
    final TextView timeView;

    public SilenceEndTimeClickListener(TpSettingFragment fragment, Context context, TextView timeView) {
        this.fragment = fragment;
        this.context = context;
        this.timeView = timeView;
    }

    @Override
    @TargetApi(23)
    public final void onClick(View view) {
        // A new builder and picker are made on every click, so no dialog state carries over
        // between openings.
        LoadingDialogBuilder loadingDialogBuilder = new LoadingDialogBuilder(this.context);
        // timeView must hold "H:M" with integer parts, e.g. "07:00". Any other text throws before
        // the dialog is shown.
        String[] parts = this.timeView.getText().toString().split(":");
        TimePicker timePicker = new TimePicker(this.context);
        // Integer.valueOf parses the zero-padded text the set listener writes, e.g. "07" gives 7,
        // so a chosen time round-trips.
        timePicker.setCurrentHour(Integer.valueOf(parts[0]));
        timePicker.setCurrentMinute(Integer.valueOf(parts[1]));
        // 24-hour display matches the HH:mm text the confirm handler writes back.
        timePicker.setIs24HourView(Boolean.valueOf(true));
        loadingDialogBuilder.setCustomView(timePicker);
        loadingDialogBuilder.setTitle(this.fragment.getProxy().getString("tp_filter_silence_time_picker_title"));
        loadingDialogBuilder.setPositiveButton(this.fragment.getProxy().getString("common_material_dialog_button_positive"), new SilenceEndTimeSetListener(this, timePicker, loadingDialogBuilder));
        loadingDialogBuilder.setNegativeButton(this.fragment.getProxy().getString("common_material_dialog_button_negative"), new SilenceEndTimeCancelListener(this, loadingDialogBuilder));
        loadingDialogBuilder.showSizedDialog();
    }
}

/*
 * Confirm handler for the start-time picker. It reads the picker's hour and minute, writes them as
 * HH:mm into the parent's timeView and dismisses the dialog, so the next click seeds the picker
 * with this time.
 */
package unnamed;

import android.view.View;
import android.widget.TimePicker;

final class SilenceStartTimeSetListener implements View.OnClickListener {
    final SilenceStartTimeClickListener parent;
    final TimePicker timePicker;
    final LoadingDialogBuilder dialog;

    SilenceStartTimeSetListener(SilenceStartTimeClickListener parent, TimePicker timePicker, LoadingDialogBuilder dialog) {
        this.parent = parent;
        this.timePicker = timePicker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both values are zero-padded to two digits, e.g. hour 7 and minute 5 give "07:05", the
        // form the opener parses.
        int hour = this.timePicker.getCurrentHour();
        int minute = this.timePicker.getCurrentMinute();
        String time = String.format("%02d", new Object[]{Integer.valueOf(hour)}) + ":" + String.format("%02d", new Object[]{Integer.valueOf(minute)});
        // Written through parent, the same TextView whose text the opener splits on ':'.
        this.parent.timeView.setText(time);
        this.dialog.dialog.dismiss();
    }
}

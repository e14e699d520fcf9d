/*
 * Confirm handler for the end-time picker. It reads the picker's hour and minute, writes them as
 * HH:mm into the parent's timeView and closes the dialog, so the next click seeds the picker with
 * this time.
 */
package unnamed;

import android.view.View;
import android.widget.TimePicker;

final class SilenceEndTimeSetListener implements View.OnClickListener {
    final SilenceEndTimeClickListener parent;
    final TimePicker timePicker;
    final LoadingDialogBuilder dialog;

    SilenceEndTimeSetListener(SilenceEndTimeClickListener parent, TimePicker timePicker, LoadingDialogBuilder dialog) {
        this.parent = parent;
        this.timePicker = timePicker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both values are zero-padded to two digits, e.g. hour 23 and minute 0 give "23:00", the
        // form the opener parses.
        int hour = this.timePicker.getCurrentHour();
        int minute = this.timePicker.getCurrentMinute();
        String time = String.format("%02d", new Object[]{Integer.valueOf(hour)}) + ":" + String.format("%02d", new Object[]{Integer.valueOf(minute)});
        // Written through parent, the same TextView whose text the opener splits on ':'.
        this.parent.timeView.setText(time);
        this.dialog.dialog.dismiss();
    }
}

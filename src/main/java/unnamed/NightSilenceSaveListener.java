/*
 * Save handler of a time-range dialog. It writes both times to the CallFilterStrategy singleton,
 * refreshes the content description of the fragment's timeRangeBox, and then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Saves the night-silence start and end times shown in the two views.
 */
public final class NightSilenceSaveListener implements View.OnClickListener {
    final TpSettingFragment fragment;
    final TextView startTimeView;
    final TextView endTimeView;
    final LoadingDialogBuilder dialog;

    public NightSilenceSaveListener(TpSettingFragment fragment, TextView startTimeView, TextView endTimeView, LoadingDialogBuilder dialog) {
        this.fragment = fragment;
        this.startTimeView = startTimeView;
        this.endTimeView = endTimeView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Stored as the raw view text, in the "HH:mm" form the pickers write.
        CallFilterStrategy.getInstance().setNightSilenceStartTime(this.startTimeView.getText().toString());
        // No parsing or range check happens here, so a span that crosses midnight, such as 22:00
        // to 07:00, or an empty text is stored as it is.
        CallFilterStrategy.getInstance().setNightSilenceEndTime(this.endTimeView.getText().toString());
        // Rebuilt from the strategy after saving, as sound name, "-", rule name.
        this.fragment.timeRangeBox.setContentDescription(CallFilterStrategy.getInstance().getSoundName() + "-" + CallFilterStrategy.getInstance().getRuleName());
        // The dialog closes only after both writes, so its views are read while it is still
        // showing.
        this.dialog.dialog.dismiss();
    }
}

package unnamed;

import android.view.View;

/**
 * Dialog button handler that only dismisses the dialog. The fragment reference is not used.
 */
public final class LogValidityCloseListener implements View.OnClickListener {
    final TpSettingFragment fragment;
    final LoadingDialogBuilder dialog;

    public LogValidityCloseListener(TpSettingFragment fragment, LoadingDialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dialog.dismiss();
    }
}

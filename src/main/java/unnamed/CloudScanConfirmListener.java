package unnamed;

import android.view.View;

/**
 * Confirm action for a dialog. It closes the dialog first, then forwards the click if a listener
 * was given.
 */
public final class CloudScanConfirmListener implements View.OnClickListener {
    final VirusMainDelegate delegate;

    final LoadingDialogBuilder dialog;

    final View.OnClickListener listener;

    public CloudScanConfirmListener(VirusMainDelegate delegate, LoadingDialogBuilder dialog,
                               View.OnClickListener listener) {
        this.delegate = delegate;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
        if (listener != null)
            listener.onClick(v);
    }
}

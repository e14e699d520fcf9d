package unnamed;

import android.view.View;

/**
 * Closes the dialog only; the click is not forwarded.
 */
public final class ScanProcessDelegate$2 implements View.OnClickListener {
    final ScanProcessDelegate delegate;

    final LoadingDialogBuilder dialog;

    public ScanProcessDelegate$2(ScanProcessDelegate delegate, LoadingDialogBuilder dialog) {
        this.delegate = delegate;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
    }
}

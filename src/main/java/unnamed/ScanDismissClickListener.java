/*
 * Click listener that first dismisses the dialog inside the given LoadingDialogBuilder, then
 * forwards the click to the wrapped listener if there is one.
 */
package unnamed;

import android.view.View;

public final class ScanDismissClickListener implements View.OnClickListener {

    final ScanResultDelegate delegate;

    final LoadingDialogBuilder builder;

    final View.OnClickListener listener;

    public ScanDismissClickListener(ScanResultDelegate delegate,
                                    LoadingDialogBuilder builder,
                                    View.OnClickListener listener) {
        super();
        this.delegate = delegate;
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing first means the wrapped listener runs after the dialog is closed.
        builder.dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}

/*
 * Click handler that only dismisses the wrapped loading dialog, which cancels the download prompt.
 */
package unnamed;

import android.view.View;

final class PluginDownloadCancelClick implements View.OnClickListener {
    final LoadingDialogBuilder dialog;

    PluginDownloadCancelClick(LoadingDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
    }
}

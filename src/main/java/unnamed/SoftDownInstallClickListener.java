/*
 * Handles the download button of an item's dialog: it dismisses the dialog, then opens the item's
 * fileUrl with an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SoftDownInstallClickListener implements android.view.View.OnClickListener {
    final SoftDownloadFragment outer;
    final LoadingDialogBuilder dialog;
    final SoftDownItem item;


    SoftDownInstallClickListener(SoftDownloadFragment softdown, LoadingDialogBuilder dialogBuilder, SoftDownItem downItem) {
        outer = softdown;
        dialog = dialogBuilder;
        item = downItem;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        dialog.dialog.dismiss();
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // No MIME type is set, so any app that handles the URL can take it.
            intent.setData(Uri.parse(item.fileUrl));
            outer.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String failed = SkinManager.getCurrentSkin(
                    AppContext.getContext()).getString("download_failed");
            ToastManager.getInstance().showMessage(failed);
        }
    }
}

/*
 * Confirm-button handler for the plugin download prompt. It closes the dialog, checks
 * connectivity, then starts PluginDownloadService with the plugin model, URL and target path.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.plugin.PluginDownloadService;
import com.soldabex.safe.plugin.model.PluginModel;

import java.io.File;

final class PluginDownloadConfirmClick implements View.OnClickListener {
    final LoadingDialogBuilder dialog;
    final PluginModel model;
    final File file;

    PluginDownloadConfirmClick(LoadingDialogBuilder dialog, PluginModel model, File file) {
        this.dialog = dialog;
        this.model = model;
        this.file = file;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
        // With no network a toast is shown and nothing starts; the dialog is already closed either
        // way.
        if (!Network.isNetworkConnected(AppHolder.getContext())) {
            Toast.makeText(AppHolder.getContext(), R.string.network_is_not_available,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The shared listener is registered before the service starts, so it can receive the
        // finished download's event and run the install.
        EventBusHolder.getInstance().register(PluginDownloader.downloadCallback);
        Intent intent = new Intent(AppHolder.getContext(), PluginDownloadService.class);
        intent.putExtra("extra_info", model);
        intent.putExtra("extra_url", model.downloadUrl);
        intent.putExtra("extra_path", file.getPath());
        intent.putExtra("extra_show_dialog", true);
        AppHolder.getContext().startService(intent);
    }
}

/*
 * Handles "plugin_download" events: on success it installs the downloaded file, and on failure it
 * shows a toast.
 */
package unnamed;

import android.widget.Toast;

import com.soldabex.safe.plugin.model.PluginModel;

final class PluginDownloadListener extends EventListener {
    @Override
    public final String getName() {
        return "plugin_download";
    }

    @Override
    public final void onEvent(Event event) {
        if (event != null) {
            // Event data layout: [0] success flag, [1] PluginModel, [2] downloaded file path; a
            // null event or data array is ignored.
            Object[] obj = event.getData();
            if (obj != null) {
                if ((boolean) obj[0]) {
                    PluginModel pluginModel = (PluginModel) obj[1];
                    PluginEntry entry = PluginRegistryHolder.getRegistry().findByName(pluginModel.appName);
                    PluginModel model = pluginModel;
                    // When they are equal, the registry entry's own model instance is passed on,
                    // so the paths written during install update the object that the entry holds.
                    if (pluginModel.equals(entry.model)) {
                        model = entry.model;
                    }
                    PluginDownloader.installDownloadedPlugin((String) obj[2], model, entry);
                } else {
                    Toast.makeText(AppHolder.getContext(), "插件下载失败，请检查您的网络连接状态！",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

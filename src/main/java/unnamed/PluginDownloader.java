/*
 * Drives plugin downloads and installs. startPluginDownload picks a cache file named by the MD5 of
 * the download URL. It then rejoins a running download, installs a cached file whose MD5 matches,
 * asks for confirmation, or starts PluginDownloadService directly. The service's result comes back
 * as an event to the shared downloadCallback listener, which calls installDownloadedPlugin. That
 * method checks the file's MD5. It then hands non-dynamic plugins to the system installer, or
 * copies dynamic ones into private storage and loads them, and saves the new paths through
 * PluginInfoDao.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.plugin.IPlugin;
import com.soldabex.safe.plugin.PluginDownloadService;
import com.soldabex.safe.plugin.PluginManager;
import com.soldabex.safe.plugin.PluginPackage;
import com.soldabex.safe.plugin.PluginRebootActivity;
import com.soldabex.safe.plugin.model.PluginModel;

import java.io.File;
import java.util.List;

public final class PluginDownloader {
    /**
     * One shared listener instance; the confirm-click handler registers this same object before
     * starting the service.
     */
    static EventListener downloadCallback = new PluginDownloadListener();

    //加载插件列表
    public static void loadPluginList() {
        PluginConfigTask task = new PluginConfigTask();
        TaskManager.getDefault().execute(task);
        List<PluginModel> pluginModels = PluginInfoDao.getInstance().queryAllOrdered("asc");
        if (pluginModels == null || pluginModels.isEmpty()) {
            pluginModels = PluginInfoDao.getInstance().queryAllOrdered("asc");
        }

        if (pluginModels != null) {
            for (PluginModel model : pluginModels) {

            }
        }
    }

    /**
     * Installs a downloaded file only if its MD5 matches model.md5, compared case-insensitively.
     * Any exception, including a failed cast or copy, ends in a stack trace and the same failure
     * toast as a mismatch.
     */
    static void installDownloadedPlugin(String downFilepath, PluginModel model, PluginEntry entry) {
        try {
            String fileMd5 = DigestUtil.digestFileToHex(new File(downFilepath), "MD5");
            // An empty digest is treated as a mismatch.
            if (EmptyChecks.isEmptyText(fileMd5) || !fileMd5.equalsIgnoreCase(model.md5)) {
                Toast.makeText(AppHolder.getContext(), "加载插件文件失败！",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!model.isDynamic) {
                // Non-dynamic plugins are opened in the system package installer as an APK.
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an Activity.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(downFilepath)),
                        "application/vnd.android.package-archive");
                AppHolder.getContext().startActivity(intent);
                entry.setEnabled(entry.isEnabled());
                // A previous download at a different path is deleted before the new path is
                // recorded and saved.
                if (!EmptyChecks.isEmptyText(model.downFilepath)
                        && !model.downFilepath.equalsIgnoreCase(downFilepath)) {
                    FileUtils.deleteFile(new File(model.downFilepath));
                }
                model.downFilepath = downFilepath;
                PluginInfoDao.getInstance().replace(model);
            } else {
                // The installed copy is named by the MD5 of the download URL plus ".apk".
                // Reinstalling from the same URL therefore overwrites the same file in the private
                // "plugin" directory.
                String digest = DigestUtil.digestToHex(model.downloadUrl
                        .getBytes(), "MD5");
                String fileName = digest + ".apk";
                File targetFile = new File(AppHolder.getContext().getDir("plugin",
                        Context.MODE_PRIVATE), fileName);
                FileUtils.copyFile(new File(downFilepath), targetFile);

                IPlugin plugin = entry.plugin;
                if (plugin != null) {
                    // Failures while unloading the old plugin are swallowed, so the new APK still
                    // gets loaded.
                    try {
                        plugin.unload();
                    } catch (Throwable ignored) {

                    }
                }
                // A null result shows only a failure toast and leaves the stored model record
                // unchanged.
                plugin = PluginManager.getInstance(AppHolder.getContext()).loadApk(targetFile.getPath(), true);
                if (plugin != null) {
                    entry.plugin = plugin;
                    entry.needsUpdate = false;
                    // Clears the stored update flag, keyed by the entry name plus "_update"; for
                    // example, name "abc" gives key "abc_update".
                    PluginSettings.setBoolean(entry.name + "_update", false);
                    plugin.load();
                    entry.setEnabled(true);
                    // Stale download and install files are removed only when they differ from the
                    // new paths, compared case-insensitively, so a same-path reinstall keeps its
                    // files.
                    if (!EmptyChecks.isEmptyText(model.downFilepath)
                            && !downFilepath.equalsIgnoreCase(model.downFilepath)) {
                        FileUtils.deleteFile(new File(model.downFilepath));
                    }
                    if (!EmptyChecks.isEmptyText(model.installFilepath)
                            && !targetFile.getPath().equalsIgnoreCase(model.installFilepath)) {
                        FileUtils.deleteFile(new File(model.installFilepath));
                    }
                    model.downFilepath = downFilepath;
                    model.installFilepath = targetFile.getPath();
                    PluginInfoDao.getInstance().replace(model);
                    Toast.makeText(AppHolder.getContext(), "插件加载成功！", Toast.LENGTH_SHORT).show();
                    // The cast requires loadApk to return a PluginPackage. Its shouldReboot flag
                    // opens PluginRebootActivity in a new task.
                    if (((PluginPackage) plugin).shouldReboot) {
                        Intent intent = new Intent(AppHolder.getContext(), PluginRebootActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppHolder.getContext().startActivity(intent);
                    }
                } else {
                    Toast.makeText(AppHolder.getContext(), "插件加载失败！",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppHolder.getContext(), "加载插件文件失败！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts or rejoins getting a plugin. reInstall only decides whether a confirmation dialog
     * appears before a fresh download.
     */
    public static void startPluginDownload(Context context, final PluginEntry entry,
                                           final PluginModel model, boolean reInstall) {
        // The local file name is the hex MD5 of the URL, so each URL maps to one fixed cache file
        // with no extension.
        String digest = DigestUtil.digestToHex(model.downloadUrl.getBytes(), "MD5");
        File pluginDir = new File(AppConfig.getStoragePath() + File.separator + "plugins");
        // mkdirs is tried only when the directory is missing; if it fails, the method stops with a
        // toast about external storage.
        if (!pluginDir.exists() && !pluginDir.mkdirs()) {
            Toast.makeText(AppHolder.getContext(), "创建插件目录失败，请检查扩展卡是否已挂载！",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        final File file = new File(pluginDir, digest);
        // If a download for this URL is already tracked, the same intent is sent again, skipping
        // the network check, cache check and listener registration.
        if (PluginDownloadService.downloads.get(model.downloadUrl) != null) {
            Intent intent = new Intent(AppHolder.getContext(), PluginDownloadService.class);
            intent.putExtra("extra_info", model);
            intent.putExtra("extra_url", model.downloadUrl);
            intent.putExtra("extra_path", file.getPath());
            intent.putExtra("extra_show_dialog", true);
            AppHolder.getContext().startService(intent);
            return;
        }
        // A cached file whose MD5 matches is installed at once, with no network or dialog; a
        // mismatch falls through to a fresh download.
        if (file.exists()) {
            String md5 = DigestUtil.digestFileToHex(file, "MD5");
            if (!EmptyChecks.isEmptyText(md5)
                    && md5.equalsIgnoreCase(model.md5)) {
                installDownloadedPlugin(file.getPath(), model, entry);
                return;
            }
        }
        if (reInstall) {
            final LoadingDialogBuilder dialog = new LoadingDialogBuilder(context);
            dialog.setTitle(context.getString(R.string.plugin_update_tips, entry.getDisplayName()));
            dialog.setMessage(String.format(context.getString(R.string.plugin_download_enquire), entry
                    .getDisplayName()));
            dialog.setPositiveButton(R.string.common_material_dialog_button_positive, new PluginDownloadConfirmClick(dialog, model, file));
            dialog.setNegativeButton(R.string.common_material_dialog_button_negative, new PluginDownloadCancelClick(dialog));
            dialog.showSizedDialog();
        } else {
            if (!Network.isNetworkConnected(AppHolder.getContext())) {
                Toast.makeText(AppHolder.getContext(), R.string.network_is_not_available, Toast.LENGTH_LONG).show();
                return;
            }
            // The listener is registered before the service starts, so it is in place when the
            // result event is posted.
            EventBusHolder.getInstance().register(downloadCallback);
            Intent intent = new Intent(AppHolder.getContext(), PluginDownloadService.class);
            intent.putExtra("extra_info", model);
            intent.putExtra("extra_url", model.downloadUrl);
            intent.putExtra("extra_path", file.getPath());
            intent.putExtra("extra_show_dialog", true);
            AppHolder.getContext().startService(intent);
        }
    }
}

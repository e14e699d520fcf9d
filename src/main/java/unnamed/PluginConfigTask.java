/*
 * Background task that syncs the plugins bundled in assets with the copies on disk. It reads a
 * JSON array from plugin/config.ini, and for each entry either reinstalls the plugin from assets
 * through PluginInstaller or loads the existing file from files/plugin. A loaded plugin is
 * registered, enabled and started. The version stored per package name in PluginSettings decides
 * which path an entry takes on each run.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import com.soldabex.safe.plugin.PluginManager;
import com.soldabex.safe.plugin.PluginPackage;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: 读取安装插件
 */

public final class PluginConfigTask extends Task {

    @Override
    protected final Object compute() throws Exception {
        // The body runs only when PluginSettings reports isFirstLaunch as false.
        if (PluginSettings.isFirstLaunch()) {
            return null;
        }
        Context context = AppHolder.getContext();
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inStream = assetManager.open("plugin/config.ini");
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
            String str;
            // Lines are joined with no separator, which is harmless for JSON because newlines are
            // only whitespace there.
            while (null != (str = reader.readLine())) {
                builder.append(str);
            }
            reader.close();

            //用json解析文件
            JSONArray jsonArray = new JSONArray(builder.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                PluginConfig config = new PluginConfig();
                // optString returns an empty string for a missing key, so these fields are not
                // null.
                config.appName = jsonObject.optString("appName");
                config.pkgName = jsonObject.optString("pkgName");
                config.fileName = jsonObject.optString("fileName");
                config.md5 = jsonObject.optString("md5");
                config.version = jsonObject.optString("version");

                String localVersion = PluginSettings.getString(config.pkgName);
                // A version mismatch reinstalls from assets. For example, config "1.2" with stored
                // "1.1" reinstalls, while stored "1.2" takes the local-load branch.
                if (!localVersion.equals(config.version)) {
                    PluginInstaller.installPlugin(config);
                    continue;
                }else{
                    //如果当前包名和版本名都相同，则直接读取本地的插件
                    File pluginDir = new File(context.getFilesDir(), "plugin");
                    if (pluginDir.exists() || pluginDir.mkdirs()) {
                        File pluginFile = new File(pluginDir, config.fileName);
                        // If the local file is missing or fails to load, pkg is null, and the else
                        // branch falls back to a fresh install from assets.
                        PluginPackage pkg = PluginManager.getInstance(AppHolder.getContext()).loadApk(pluginFile.getPath());
                        if (pkg != null) {
                            final PluginEntry pl = new PluginEntry(pkg);
                            pl.setEnabled(true);
                            PluginRegistryHolder.getRegistry().register(pl);
                            pl.loadPlugin();
                            // Writes the same version again, keeping the stored value in step with
                            // the config.
                            PluginSettings.putString(config.pkgName, config.version);
                        }else{
                            PluginInstaller.installPlugin(config);
                        }
                    }else{
                    //插件目录无法创建时，直接安装插件并结束
                    PluginInstaller.installPlugin(config);
                    // Returning here skips the remaining entries and leaves the first-launch flag
                    // unchanged.
                    return null;
                    }

                }
            }
            // Reached only after every entry was handled without an exception or the early return
            // above.
            PluginSettings.setFirstLaunch(false);
        } catch (Exception ex) {
            //读不到文件，不需要记录异常
        }
        return null;
    }
}

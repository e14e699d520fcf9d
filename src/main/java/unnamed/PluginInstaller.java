/*
 * Installs one bundled plugin. It copies the plugin file from assets into files/plugin and checks
 * the copy's MD5 against the config. It then loads the file through PluginManager, registers it
 * enabled and records its version, which lets PluginConfigTask load it from disk on a later run.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import com.soldabex.safe.plugin.PluginManager;
import com.soldabex.safe.plugin.PluginPackage;

import java.io.File;
import java.io.InputStream;

public final class PluginInstaller {



    /**
     * 读取本地的插件，并且加载到内存中<br/>
     *
     * @param config 插件配置信息<br/>
     */
    static void installPlugin(PluginConfig config) {
      try {
          // An entry with no file name is skipped, and nothing is copied or recorded.
          if (config.fileName == null ||config.fileName.length()==0){
              return ;
          }
          Context context = AppHolder.getContext();
          File pluginDir = new File(context.getFilesDir(), "plugin");
          if (pluginDir.exists() || pluginDir.mkdirs()) {
              AssetManager assetManager = context.getAssets();
              InputStream inStream = assetManager.open("plugin/" + config.fileName);
              File pluginFile = new File(pluginDir, config.fileName);
              // Overwrites any earlier copy with the same file name.
              FileUtils.copyStreamToFile(inStream, pluginFile);
              String md5Hex = DigestUtil.digestFileToHex(pluginFile, "MD5");
              Logger2.debug("plugin", "app:", config.appName, " md5:", md5Hex);
              // On an MD5 mismatch, the copied file stays on disk but is not loaded, and no
              // version is stored, so the next run tries to install it again.
              if (config.md5.equalsIgnoreCase(md5Hex)) {
                    PluginPackage pkg = PluginManager.getInstance(AppHolder.getContext()).loadApk(pluginFile.getPath());
                  if (pkg != null) {
                      final PluginEntry pl = new PluginEntry(pkg);
                      pl.setEnabled(true);
                      PluginRegistryHolder.getRegistry().register(pl);
                      pl.loadPlugin();
                      // Stored only after a successful load, so a failed load is retried on the
                      // next run.
                      PluginSettings.putString(config.pkgName, config.version);
                  }
              }
          }
      }catch (Exception e){
          // Every failure here is printed and swallowed; callers get no signal.
          e.printStackTrace();
      }
    }

}

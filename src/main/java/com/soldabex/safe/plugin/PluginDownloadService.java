package com.soldabex.safe.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.soldabex.safe.plugin.model.PluginModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Event;
import unnamed.EventBusHolder;

/**
 * Downloads a plugin APK (extras extra_info: the PluginModel, extra_url, extra_path, extra_show_dialog)
 * and posts "plugin_download" with {true, model, path} when done or {false, model} on failure.
 */
public class PluginDownloadService extends Service {
    /** Downloads in progress, by URL. */
    public static final Map<String, PluginModel> downloads = new ConcurrentHashMap<String, PluginModel>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final PluginModel model = (PluginModel) intent.getSerializableExtra("extra_info");
        final String url = intent.getStringExtra("extra_url");
        final String path = intent.getStringExtra("extra_path");
        if (model == null || url == null || path == null || downloads.containsKey(url)) {
            return START_NOT_STICKY;
        }
        if (intent.getBooleanExtra("extra_show_dialog", false)) {
            Toast.makeText(this, "正在下载" + (model.appName == null ? "插件" : model.appName), Toast.LENGTH_SHORT).show();
        }
        downloads.put(url, model);
        new Thread(new Runnable() {
            public void run() {
                boolean ok = download(url, new File(path));
                downloads.remove(url);
                Event event = ok ? new Event("plugin_download", true, model, path) : new Event("plugin_download", false, model);
                EventBusHolder.getInstance().post(event);
            }
        }, "PluginDownload").start();
        return START_NOT_STICKY;
    }

    private static boolean download(String url, File target) {
        HttpURLConnection conn = null;
        File tmp = new File(target.getPath() + ".tmp");
        try {
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return (!target.exists() || target.delete()) && tmp.renameTo(target);
        } catch (Exception e) {
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

// Stand-in for the Qihoo 360 virus-database update SDK (com.qihoo.antivirus.update.UpdateCommand).
// The vendor's update server can't be had: the stand-in asks the local server that the "soldabex.server" setting
// names (GET /qihoo/update?version=<the engine's data version>) for the newest engine data a run has published.
// When that data is newer, it downloads it into files/avedb.zip and keeps its version in files/avedb.version.
// It reports through the SDK's broadcast actions: DATA_FILE_DOWNLOAD_INI_E (data_file_count 1 when there is newer
// data, else 0), DATA_FILE_DOWNLOAD_BEGIN_E / _END_E (data_file_path), UPDATE_CHECK_OVER_E (data_file_version,
// the engine's version now), UPDATED_FILE_NOTIFY_E after new data was taken, or ERROR_E (error_code) on a failure.
package com.qihoo.antivirus.update;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class UpdateCommand {

    private static final String PREFIX = "com.qihoo.antivirus.update.action.";

    private UpdateCommand() {
    }

    /**
     * @return 0 when the update has started, negative on bad arguments.
     */
    public static int startUpdate(final Context context, int mode, final String version, HashMap<String, String> params) {
        if (context == null || params == null || params.get("product") == null) {
            return -1;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            public void run() {
                File db = app.getFileStreamPath("avedb.zip");
                File versionFile = app.getFileStreamPath("avedb.version");
                try {
                    String have = versionFile.exists() ? new String(read(new FileInputStream(versionFile)), StandardCharsets.UTF_8) : "0";
                    JSONObject newest = new JSONObject(new String(read(new URL(System.getProperty("soldabex.server")
                            + "/qihoo/update?version=" + have).openStream()), StandardCharsets.UTF_8));
                    String url = newest.optString("url");
                    send(app, new Intent(PREFIX + "DATA_FILE_DOWNLOAD_INI_E").putExtra("data_file_count", url.length() > 0 ? 1 : 0));
                    if (url.length() > 0) {
                        send(app, new Intent(PREFIX + "DATA_FILE_DOWNLOAD_BEGIN_E").putExtra("data_file_path", db.getPath()));
                        write(db, read(new URL(url).openStream()));
                        have = String.valueOf(newest.getLong("version"));
                        write(versionFile, have.getBytes(StandardCharsets.UTF_8));
                        send(app, new Intent(PREFIX + "DATA_FILE_DOWNLOAD_END_E").putExtra("data_file_path", db.getPath()));
                    }
                    send(app, new Intent(PREFIX + "UPDATE_CHECK_OVER_E").putExtra("data_file_version", have));
                    if (url.length() > 0) {
                        send(app, new Intent(PREFIX + "UPDATED_FILE_NOTIFY_E"));
                    }
                } catch (Exception e) {
                    send(app, new Intent(PREFIX + "ERROR_E").putExtra("error_code", String.valueOf(e)));
                }
            }
        }, "AvUpdate").start();
        return 0;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}

// Stand-in for the Qihoo 360 virus-database update SDK (com.qihoo.antivirus.update.UpdateCommand).
// No vendor update server is reachable here: the stand-in runs the update check against the database
// already in the app's files (files/avedb.zip) and reports through the SDK's broadcast actions.
package com.qihoo.antivirus.update;

import android.content.Context;
import android.content.Intent;

import java.io.File;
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
                send(app, new Intent(PREFIX + "DATA_FILE_DOWNLOAD_INI_E").putExtra("data_file_count", db.exists() ? 1 : 0));
                send(app, new Intent(PREFIX + "UPDATE_CHECK_OVER_E")
                        .putExtra("data_file_version", db.exists() ? String.valueOf(db.lastModified()) : "0"));
                if (db.exists()) {
                    send(app, new Intent(PREFIX + "UPDATED_FILE_NOTIFY_E"));
                }
            }
        }, "AvUpdate").start();
        return 0;
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}

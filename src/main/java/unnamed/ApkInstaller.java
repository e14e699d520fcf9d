/*
 * Builds an ACTION_VIEW intent that opens the given apk with the system installer, choosing a
 * content or a file uri by platform level.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded apk to the system package installer.
 */
public final class ApkInstaller {
    /** Authority of the FileProvider that shares downloaded packages with the installer. */
    static final String AUTHORITY = "com.soldabex.safe.fileprovider";

    private ApkInstaller() {}

    public static void install(Context context, File apk) {
        // A null or missing file is ignored silently, so the caller gets no error.
        if (apk == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From API 24 on, file uris may not leave the app, so a FileProvider content uri is used
        // with a temporary read grant for the receiving app.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the start work from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

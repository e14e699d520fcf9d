/*
 * Collects the root directories of mounted external storage as path strings. The primary storage
 * root comes first when it is mounted. After it comes the root of every app-specific files
 * directory the context reports, found by cutting that path at /Android/data/. addPath drops
 * missing or unreadable directories and duplicates, so the primary root is listed once even though
 * the app's first files directory lies under it.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储设备工具：列出已挂载的外部存储根目录
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    /**
     * 已挂载的外部存储根目录（主存储在前）；没有可用存储时返回 null
     */
    public static List<String> getStoragePaths() {
        List<String> paths = new ArrayList<>();
        // The primary root is skipped unless its state is exactly MEDIA_MOUNTED, so read-only
        // media are left out here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            addPath(paths, Environment.getExternalStorageDirectory());
        }
        Context context = AppHolder.getContext();
        if (context != null) {
            // Entries can be null for a volume that is not available right now, which is why the
            // loop checks for null.
            File[] dirs = context.getExternalFilesDirs(null);
            if (dirs != null) {
                for (File dir : dirs) {
                    if (dir == null) {
                        continue;
                    }
                    // <root>/Android/data/<package>/files -> <root>
                    String path = dir.getAbsolutePath();
                    int index = path.indexOf("/Android/data/");
                    // Requiring index > 0 also skips a path that starts with /Android/data/,
                    // because its root would be empty.
                    if (index > 0) {
                        addPath(paths, new File(path.substring(0, index)));
                    }
                }
            }
        }
        // An empty result becomes null, so callers must check for null rather than for an empty
        // list.
        return paths.isEmpty() ? null : paths;
    }

    private static void addPath(List<String> paths, File dir) {
        // Duplicates are compared as path strings, not as files.
        if (dir != null && isValidStorage(dir) && !paths.contains(dir.getPath())) {
            paths.add(dir.getPath());
        }
    }

    /**
     * 目录存在且可读
     */
    public static boolean isValidStorage(File dir) {
        return dir != null && dir.exists() && dir.isDirectory() && dir.canRead();
    }

    /**
     * Does the same check as isValidStorage under another name.
     */
    public static boolean isAvailable(File dir) {
        return isValidStorage(dir);
    }
}

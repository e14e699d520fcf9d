/*
 * Reads entries from the _software table of the DbConfig.OPTIMIZE database. It keeps those whose
 * folder exists on external storage but whose package is not installed, and reports them as
 * directory FileItems with their size. The request is cast to ProgressListener. Items are
 * collected first and passed to onScanItem only after the whole cursor has been read without
 * cancellation. onScanDone then follows unless the task was cancelled, including when the cursor
 * is null or an exception was printed. An unmounted storage also gets onScanDone, with no
 * cancellation check.
 */
package unnamed;

import android.database.Cursor;
import android.os.Build;
import android.os.Environment;

import com.soldabex.safe.config.DbConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class SoftwareScanTask extends ScanTask3 {

    public SoftwareScanTask(ScanCallback2 request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return scanSoftware();
    }

    private Void scanSoftware() {
        if (future.isCancelled()) { return null; }
        ProgressListener listener = (ProgressListener) request;
        String stateStr = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(stateStr)) {
            listener.onScanDone();
        } else {
            try {
                SqlDatabase database = DatabaseFactory.getDatabase(DbConfig.OPTIMIZE);
                database.open();
                String manufacturer = Build.MANUFACTURER;
                Cursor cursor = database.rawQuery("select * from _software", (String[]) null);
                if (cursor == null) {
                    if (!future.isCancelled()) {
                        listener.onScanDone();
                    }
                    database.close();
                    return null;
                }
                if (cursor.getCount() > 0) {
                    //Build list
                    List<FileItem> fileItems = new ArrayList<FileItem>(cursor.getCount());
                    while(cursor.moveToNext()) {
                        if (future.isCancelled()) { break; }
                        String path = cursor.getString(cursor.getColumnIndex("_path"));
                        // Each stored column passes through TextCodec.convert before use, and the
                        // path is then taken as relative to the external storage root.
                        path = TextCodec.convert(path);
                        File sdcard = Environment.getExternalStorageDirectory();
                        File file = new File(sdcard, path);
                        if (!file.exists()) { continue; }
                        String packName = cursor.getString(cursor.getColumnIndex("_package"));
                        packName = TextCodec.convert(packName);
                        boolean installed = PackageUtils.isPackageInstalled(AppHolder.getContext(), packName);
                        //unregister
                        removeByPath(file.getPath(), fileItems);
                        if (installed) { continue; }
                        FileItem fileItem = new FileItem();
                        String name = cursor.getString(cursor.getColumnIndex("_name"));
                        name = TextCodec.convert(name);
                        // One fixed name is skipped when Build.MANUFACTURER equals one fixed
                        // value.
                        if ("Xiaomi".equals(manufacturer) && "小米桌面".equals(name)) { continue; }
                        fileItem.directory = true;
                        fileItem.size = FileUtils.getSize(file);
                        fileItem.name = name;
                        fileItem.path = file.getPath();
                        fileItems.add(fileItem);
                    }
                    // A cancel during the loop breaks out and lands here, and this check stops the
                    // partial list from being reported.
                    if (!future.isCancelled() && !fileItems.isEmpty()) {
                        for (FileItem fileItem : fileItems) {
                            listener.onScanItem(fileItem);
                        }
                    }
                }
                cursor.close();
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!future.isCancelled()) {
                listener.onScanDone();
            }
        }
        return null;
    }

    private static void removeByPath(String path, List<FileItem> items) {
        if (items == null || items.isEmpty()) { return; }
        for (FileItem item : items) {
            if (item.path.equalsIgnoreCase(path)) {
                // Breaking right after remove means the for-each iterator is never advanced over
                // the changed list, which would throw ConcurrentModificationException.
                items.remove(item);
                break;
            }
        }
    }

}

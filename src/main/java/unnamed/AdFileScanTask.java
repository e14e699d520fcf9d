/*
 * Reads every row of the _ad table in the optimize database and decodes each stored path with
 * TextCodec. It resolves that path under the external storage root and reports each file that
 * exists as a FileItem through onItemFound. onScanFinished ends the scan, and is called at once
 * when external storage is not mounted. A cancelled future suppresses every listener call.
 */
package unnamed;

import android.database.Cursor;
import android.os.Environment;

import com.soldabex.safe.config.DbConfig;

import java.io.File;

/**
 * 查找广告文件
 */
final class AdFileScanTask extends ScanTask3 {

    public AdFileScanTask(ScanCallback2 callback) {
        super(callback);
    }

    @Override
    public final Void compute() throws Exception {
        return scanAdFiles();
    }

    private Void scanAdFiles() {
        if (!future.isCancelled()) {
            // request is the callback given to the constructor. It must implement
            // ItemScanListener, or this cast throws before the try block starts.
            ItemScanListener callback = (ItemScanListener) request;
            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                callback.onScanFinished();
            } else {
                try {
                    final SqlDatabase db = DatabaseFactory.getDatabase(DbConfig.OPTIMIZE);
                    db.open();
                    Cursor cursor = db.rawQuery("select * from _ad", null);
                    // A null cursor still ends the scan with onScanFinished. The early return
                    // keeps the listener from hearing the finish a second time below.
                    if (cursor == null) {
                        if (!future.isCancelled()) {
                            callback.onScanFinished();
                        }
                        db.close();
                        return null;
                    }
                    File sdcard = Environment.getExternalStorageDirectory();
                    String name, path, label;
                    while (cursor.moveToNext()) {
                        if (future.isCancelled()) {
                            break;
                        }
                        name = cursor.getString(cursor.getColumnIndex("_name"));
                        path = cursor.getString(cursor.getColumnIndex("_path"));
                        // Both columns are stored encoded, so convert turns them back into a
                        // relative path and a display label.
                        path = TextCodec.convert(path);
                        // The path is taken relative to the storage root, so a stored path that
                        // decodes to Foo/ads gives <root>/Foo/ads.
                        File advFile = new File(sdcard, path);
                        if (advFile.exists()) { // File exists on device
                            label = TextCodec.convert(name);
                            FileItem item = new FileItem();
                            item.name = label;
                            item.path = advFile.getAbsolutePath();
                            item.size = FileUtils.getSize(advFile);
                            if (!future.isCancelled()) {
                                callback.onItemFound(item);
                            }
                        }
                    }
                    cursor.close();
                    db.close();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                if (!future.isCancelled()) {
                    callback.onScanFinished();
                }
            }
        }
        return null;
    }
}

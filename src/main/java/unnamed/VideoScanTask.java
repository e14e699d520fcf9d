/*
 * Scan task that reads the device's external video entries from MediaStore, sorted by title. For
 * each row it builds a MediaItem from the display name, file path, id and size. compute delegates
 * to loadVideos, which returns null on every path. loadVideos checks the task's future for
 * cancellation before querying and again after closing the cursor.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

final class VideoScanTask extends ScanTask3 {

    @Override
    public final Void compute() throws Exception {
        return loadVideos();
    }

    public VideoScanTask(ScanCallback2 listener) {
        super(listener);
    }

    private Void loadVideos() {
        if (future.isCancelled()) {
            return null;
        }

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = AppHolder.getContext().getContentResolver().query(uri, null,
                null, null, "title");
        // A null cursor ends the scan before any row is read.
        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            MediaItem videoItem = new MediaItem();
            try {
                videoItem.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                videoItem.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                videoItem.kind = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                videoItem.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                future.isCancelled();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        if (future.isCancelled()) {
            return null;
        }

        return null;
    }
}

/*
 * Queries the external image media table, ordered by bucket_display_name. Each row's display name,
 * path, id and size are read into a MediaItem. A null cursor skips the loop, and otherwise the
 * cursor is closed once every row has been read.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

final class ImageScanTask extends ScanTask3 {

    public ImageScanTask(ScanCallback2 request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return scanImages();
    }

    private Void scanImages() {
        if (future.isCancelled()) { return null; }
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = AppHolder.getContext().getContentResolver();
        // Ordering by the bucket column groups rows by their folder name.
        Cursor cursor = resolver.query(uri, null, null, null, "bucket_display_name");
        if (cursor != null) {
            while(cursor.moveToNext() ) {
                MediaItem media = new MediaItem();
                try {
                    // getColumnIndexOrThrow throws when a column is missing. The exception is
                    // printed and the next row is read, so one bad row does not end the scan.
                    String n = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    media.name = n;
                    media.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    media.kind = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    media.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    // the cancel state is only polled here, the loop goes on
                    future.isCancelled();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
            if (future.isCancelled()) { return null; }
        }
        return null;
    }

}

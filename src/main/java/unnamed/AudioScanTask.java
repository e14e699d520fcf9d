/*
 * Queries the external audio media table, ordered by title key. For each row it fills a MediaItem
 * with the display name, path, row id and size. A null cursor skips all of this, and the cursor is
 * closed after the loop.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

final class AudioScanTask extends ScanTask3 {

    public AudioScanTask(ScanCallback2 request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return scanAudio();
    }

    private Void scanAudio() {
        if (future.isCancelled()) { return null; }
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = AppHolder.getContext().getContentResolver();
        // A null projection asks for every column.
        Cursor cursor = resolver.query(uri, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
        if (cursor != null) {
            while(cursor.moveToNext() ) {
                MediaItem media = new MediaItem();
                try {
                    // getColumnIndexOrThrow throws when a column is missing. The catch prints the
                    // exception and the loop moves on to the next row, leaving that item partly
                    // filled.
                    String n = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                    media.name = n;
                    media.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    media.kind = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    media.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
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

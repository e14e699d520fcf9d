/*
 * Removes each audio item listed by the request, which it casts to SmsListProvider. Each item is
 * removed first from the external audio media table and then from storage. A media scan is
 * requested only when both steps count as successful. Cancellation is checked before each item and
 * again before the scan request.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

final class AudioDeleteTask extends DeleteTask {

    public AudioDeleteTask(CleanRule request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return deleteAudio();
    }

    private Void deleteAudio() {
        if (future.isCancelled()) { return null; }
        List<MediaItem> audioItems = ((SmsListProvider) request).getList();
        if (audioItems == null || audioItems.isEmpty()) { return null; }
        try {
            for (Object object : audioItems) {
                if (future.isCancelled()) { return null; }
                if (object instanceof MediaItem) {
                    boolean flag = true;
                    MediaItem mediaItem = (MediaItem) object;
                    //delete from resolver
                    String[] args = new String[] { mediaItem.name };
                    // With a path, the row must match both the display name and the data path.
                    // Without one, only the display name is matched, so every row sharing that
                    // name is removed.
                    boolean hasPath = !EmptyChecks.isEmptyText(mediaItem.path);
                    int i = AppHolder.getContext()
                            .getContentResolver()
                            .delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    hasPath
                                            ? MediaStore.Audio.Media.DISPLAY_NAME + "=? AND "
                                                    + MediaStore.Audio.Media.DATA + "=?"
                                            : MediaStore.Audio.Media.DISPLAY_NAME + "=?",
                                    hasPath ? new String[] { mediaItem.name, mediaItem.path } : args);
                    // flag is false only when the resolver returned -1; a failed file deletion
                    // below can also clear it.
                    if (i != -1) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    //delete from storage
                    if (!EmptyChecks.isEmptyText(mediaItem.path)) {
                        // The file is deleted only for a non-empty path, and a false result stops
                        // the scan request below.
                        boolean ok = FileUtils.deleteFile(new File(mediaItem.path));
                        flag = flag && ok;
                    }
                    //notify scan
                    if (future.isCancelled()) { return null; }
                    if (flag) {
                        MediaScannerConnection.scanFile(AppHolder.getContext(), args, null, null);
                    }
                }
            }
        } finally {
            // Emptying the list in finally also covers the early returns for cancellation inside
            // the loop.
            audioItems.clear();
        }
        if (future.isCancelled()) { return null; }
        return null;
    }

}

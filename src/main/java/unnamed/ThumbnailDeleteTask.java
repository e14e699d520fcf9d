/*
 * Removes each thumbnail listed by the request, which it casts to PhotoListProvider. Each one is
 * removed from the external thumbnail table by its data path and then from storage. A media scan
 * of that path is requested only when both steps count as successful. Cancellation is checked
 * before each item and again before the scan, and the list is emptied in a finally block even on
 * an early return.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

final class ThumbnailDeleteTask extends DeleteTask {

    public ThumbnailDeleteTask(CleanRule request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return deleteThumbnails();
    }

    private Void deleteThumbnails() {
        if (future.isCancelled()) { return null; }
        List<MediaItem> thumbnails = ((PhotoListProvider) request).getList();
        if (thumbnails == null || thumbnails.isEmpty()) { return null; }
        try {
            for (Object object : thumbnails) {
                if (future.isCancelled()) { return null; }
                if (object instanceof MediaItem) {
                    boolean flag = true;
                    MediaItem mediaItem = (MediaItem) object;
                    //delete from resolver
                    String[] args = new String[] { mediaItem.path };
                    // Matching on the data column alone removes every row whose stored path equals
                    // the item's path.
                    int i = AppHolder.getContext()
                            .getContentResolver()
                            .delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.Thumbnails.DATA + "=?", args);
                    // flag is false only when the resolver returned -1; a failed file deletion
                    // below can also clear it.
                    if (i != -1) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    //delete from storage
                    if (!EmptyChecks.isEmptyText(mediaItem.path)) {
                        // A null or empty path skips the deletion and leaves flag as the resolver
                        // step set it.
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
            thumbnails.clear();
        }
        if (future.isCancelled()) { return null; }
        return null;
    }

}

/*
 * Removes each video listed by the request, which it casts to FileListProvider. Each one is
 * removed from the external video media table and then from storage. A media scan is requested
 * only when both steps count as successful. Cancellation is checked before each item and again
 * before the scan, and the list is emptied in a finally block.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

final class VideoDeleteTask extends DeleteTask {

    public VideoDeleteTask(CleanRule request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return deleteVideos();
    }

    private Void deleteVideos() {
        if (future.isCancelled()) { return null; }
        List<MediaItem> videoItems = ((FileListProvider) request).getList();
        if (videoItems == null || videoItems.isEmpty()) { return null; }
        try {
            for (Object object : videoItems) {
                if (future.isCancelled()) { return null; }
                if (object instanceof MediaItem) {
                    boolean flag = true;
                    MediaItem mediaItem = (MediaItem) object;
                    //delete from resolver
                    String[] args = new String[] { mediaItem.name };
                    // With a path, the row is matched by its data path alone. Without one, it is
                    // matched by display name, which can hit several rows with the same name. This
                    // differs from AudioDeleteTask, which matches name and path together.
                    boolean byPath = !EmptyChecks.isEmptyText(mediaItem.path);
                    int i = AppHolder.getContext()
                            .getContentResolver()
                            .delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    byPath ? MediaStore.Video.Media.DATA + "=?"
                                            : MediaStore.Video.Media.DISPLAY_NAME + "=?",
                                    byPath ? new String[] { mediaItem.path } : args);
                    // flag is false only when the resolver returned -1; a failed file deletion
                    // below can also clear it.
                    if (i != -1) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    //delete from storage
                    if (!EmptyChecks.isEmptyText(mediaItem.path)) {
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
            videoItems.clear();
        }
        if (future.isCancelled()) { return null; }
        return null;
    }

}

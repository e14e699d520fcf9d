package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

/**
 * 清理媒体文件的任务
 */
final class MediaDeleteTask extends DeleteTask {

    public MediaDeleteTask(CleanRule rule) {
        super(rule);
    }

    @Override
    public final Void compute() throws Exception {
        return deleteMediaEntries();
    }

    /**
     * For each MediaItem, removes the image store rows for its path (or its display name when it has
     * no path) and then deletes its
     * file. The item succeeds only when both steps succeed, and then the media scanner is called.
     */
    private Void deleteMediaEntries() {
        if (!future.isCancelled()) {
            ApkListProvider callback = (ApkListProvider) request;
            List<MediaItem> list = callback.getList();
            if (list != null && !list.isEmpty()) {
                try {
                    for (Object o : list) {
                        if (future.isCancelled()) {
                            return null;
                        }
                        if (o instanceof MediaItem) {
                            MediaItem item = ((MediaItem) o);
                            boolean success;
                            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            String selection = "_display_name=?";
                            // Without a path, every image row with this display name matches,
                            // whatever folder it is in.
                            String[] selectionArgs = new String[]{item.name};
                            if (!EmptyChecks.isEmptyText(item.path)) {
                                selection = MediaStore.Images.Media.DATA + "=?";
                                selectionArgs = new String[]{item.path};
                            }
                            int ret = AppHolder.getContext().getContentResolver().delete(uri, selection, selectionArgs);
                            // delete returns the number of rows removed, so 0 rows still counts as
                            // success here.
                            success = (ret != -1);
                            if (!EmptyChecks.isEmptyText(item.path)) {
                                // With an empty path, success rests on the store delete alone.
                                if (FileUtils.deleteFile(new File(item.path)) && success) {
                                    success = true;
                                } else {
                                    success = false;
                                }
                            }
                            if (future.isCancelled()) {
                                return null;
                            }
                            if (success) {
                                // Notify system to update folder:
                                MediaScannerConnection.scanFile(AppHolder.getContext(), selectionArgs, null, null);
                            }
                        }
                    }
                } finally {
                    list.clear();
                }
                future.isCancelled();
            }
        }
        return null;
    }
}

/*
 * Deletes the files listed by the request, which it casts to CallLogListEditor. Each item is
 * removed from the editor once its file is deleted, or when it has no path at all. clearAll is
 * called afterwards unless the task was cancelled. An empty list goes straight to clearAll.
 */
package unnamed;

import java.io.File;
import java.util.List;

final class FileDeleteTask extends DeleteTask {

    public FileDeleteTask(CleanRule request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return deleteFiles();
    }

    private Void deleteFiles() {
        if (future.isCancelled()) { return null; }
        CallLogListEditor cleaner = (CallLogListEditor) request;
        List<FileItem> list = cleaner.getItems();
        if (list.isEmpty()) {
            cleaner.clearAll();
        } else {
            try {
                for (Object object : list) {
                    if (future.isCancelled()) { return null; }
                    if (object instanceof FileItem) {
                        FileItem fileItem = (FileItem) object;
                        boolean ret = true;
                        // An item without a path keeps ret true, so it is removed from the editor
                        // without touching storage.
                        if (!EmptyChecks.isEmptyText(fileItem.path)) {
                            boolean ok = FileUtils.deleteFile(new File(fileItem.path));
                            ret = ret && ok;
                        }
                        if (future.isCancelled()) { return null; }
                        if (ret) {
                            cleaner.removeItem(fileItem);
                        }
                    }
                }
            } finally {
                // The list is emptied even when cancellation returns from inside the loop, and
                // that early return also skips clearAll.
                list.clear();
            }
            if (!future.isCancelled()) {
                cleaner.clearAll();
            }
        }
        return null;
    }

}

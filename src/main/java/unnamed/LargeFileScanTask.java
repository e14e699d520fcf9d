/*
 * Walks external storage breadth first with a queue of folders, listing each one through this
 * class's own accept filter. Only subfolders and non-.apk files over 10 MiB come back from each
 * listing. Each such file becomes a FileItem with its name, absolute path, size and extension,
 * followed by a 5 ms pause. The walk stops when the queue empties or the future is cancelled, and
 * it is skipped when storage is not mounted.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

final class LargeFileScanTask extends ScanTask3 implements FileFilter {

    public LargeFileScanTask(ScanCallback2 request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return scanLargeFiles();
    }

    private Void scanLargeFiles() {
        if (!future.isCancelled()) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                try {
                    File root = Environment.getExternalStorageDirectory();
                    List<File> directorys = new ArrayList<File>();
                    File[] files;
                    FileItem fileItem = null;
                    String extension, fileName;
                    int pos;
                    directorys.add(root);
                    // remove(0) takes the oldest entry, so folders are visited level by level: the
                    // root first, then each of its subfolders before any grandchild.
                    while (!future.isCancelled() && directorys.size() > 0) {
                        File file = directorys.remove(0);
                        if (!file.isDirectory()) {
                            continue;
                        }
                        // 只列出目录和大于10M的非安装包文件
                        files = file.listFiles(this);
                        // listFiles returns null for a folder that cannot be read, and such
                        // folders are skipped like empty ones.
                        if (files == null || files.length == 0) {
                            continue;
                        }
                        for (File child : files) {
                            if (future.isCancelled()) {
                                break;
                            }
                            if (child.isDirectory()) {
                                directorys.add(child);
                                continue;
                            }
                            fileName = child.getName();
                            fileItem = new FileItem();
                            fileItem.name = fileName;
                            fileItem.path = child.getAbsolutePath();
                            fileItem.size = child.length();
                            // The extension is the text after the last dot. movie.tar.gz gives gz,
                            // while README and a name ending in a dot both give an empty string.
                            pos = fileName.lastIndexOf(".");
                            if (pos == -1) {
                                extension = "";
                            } else {
                                extension = fileName.substring(pos + 1, fileName.length());
                            }
                            fileItem.extension = extension;
                            if (future.isCancelled()) {
                                break;
                            }
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                future.isCancelled();
            }
        }
        return null;
    }


    @Override
    public boolean accept(File pathname) {
        // 10 * 1024 * 1024 is 10,485,760 bytes, so a file must be strictly larger than 10 MiB.
        // Files ending in .apk are excluded whatever their size.
        return pathname.isDirectory() || (!pathname.getName().endsWith(".apk") && pathname.length() > 10 * 1024 * 1024);
    }
}

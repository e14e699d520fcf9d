/*
 * Stores bitmaps as PNG files in an ImageCache folder under the app's cache directory, naming each
 * file by the MD5 hex of its URL plus a suffix. Reads refresh a file's modification time, and
 * writes first prune the oldest files once the folder passes a size cap. Modification time
 * therefore works as a least-recently-used order. A file that no longer decodes is deleted when it
 * is read.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

final class DiskImageCache implements KeyValueCache<String, Bitmap> {
    private String suffix = ".cache";
    public static final DiskImageCache INSTANCE = new DiskImageCache();

    @Override // unnamed.KeyValueCache
    public void put(String key, Bitmap value) {
        putBitmap(key, value);
    }

    @Override // unnamed.KeyValueCache
    public Bitmap get(String key) {
        return getBitmap(key);
    }

    @Override // unnamed.KeyValueCache
    public void remove(String key) {
        Preconditions.checkArgument(key != null && key.length() > 0);
        deleteFile(new File(getDirectory(), md5Key(key) + this.suffix));
    }

    public Bitmap getBitmap(String url) {
        Preconditions.checkArgument(url != null && url.length() > 0);
        // This uses the same name rule as md5Key and putBitmap; if the rules differed, stored
        // entries could not be found.
        File cacheFile = new File(getDirectory(), DigestUtil.digestToHex(url.getBytes(), "MD5") + this.suffix);
        if (!cacheFile.exists()) {
            return null;
        }
        Bitmap result = BitmapFactory.decodeFile(cacheFile.getPath());
        if (result == null) {
            // Removing an undecodable file makes later calls see a plain miss.
            deleteFile(cacheFile);
        } else {
            // Touching the file marks it as recently used, which matters for the pruning in
            // putBitmap.
            cacheFile.setLastModified(System.currentTimeMillis());
        }
        return result;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        // A null bitmap is ignored before the URL is checked, so an empty URL passes silently in
        // that case.
        if (bitmap != null) {
            Preconditions.checkArgument(url != null && url.length() > 0);
            File cacheDir = getDirectory();
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                long length = FileUtils.getSize(cacheDir);
                // over 32 MB: drop the least recently used 40% of the files
                if (length > 33554432) {
                    File[] files = cacheDir.listFiles();
                    if (files != null) {
                        int fileCount = files.length;
                        // After sorting, the files run oldest first by modification time.
                        Arrays.sort(files, new LastModifiedComparator(this));
                        // With 10 files, limit = (int)(4.0 + 1.0) = 5, so the 5 oldest are
                        // deleted; with 1 file, (int)1.4 = 1, so that file is deleted.
                        int limit = (int) (0.4 * fileCount + 1.0);
                        for (int i = 0; i < limit; i++) {
                            deleteFile(files[i]);
                        }
                    }
                }
                try {
                    FileOutputStream out = new FileOutputStream(new File(cacheDir, DigestUtil.digestToHex(url.getBytes(), "MD5") + this.suffix));
                    // PNG is lossless, so the quality argument of 100 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String md5Key(String key) {
        return DigestUtil.digestToHex(key.getBytes(), "MD5");
    }

    private static void deleteFile(File file) {
        FileUtils.deleteFile(file);
    }

    private static File getDirectory() {
        return new File(AppHolder.getContext().getCacheDir(), "ImageCache");
    }
}

/*
 * Writes a bitmap to a file as JPEG and then puts the bitmap decoded back from that file into the
 * image cache under the given key; compute() is the entry point through which AsyncLoadTask runs
 * this.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class BitmapSaveTask extends AsyncLoadTask {
    private Bitmap bitmap;
    private String filePath;
    private ScanCacheKey cacheKey;

    @Override
    protected final Object compute() throws Exception {
        return writeBitmap();
    }

    BitmapSaveTask(Bitmap bitmap, String filePath, ScanCacheKey cacheKey) {
        this.bitmap = bitmap;
        this.filePath = filePath;
        this.cacheKey = cacheKey;
    }

    /**
     * A file that cannot be opened ends the method before caching; flush and close failures are
     * only logged. The cached bitmap is the decoded JPEG at quality 60, not the passed object, and
     * the method returns false on both paths.
     */
    protected final Boolean writeBitmap() throws Exception {
        Bitmap bitmap = this.bitmap;
        String filePath = this.filePath;
        if (null != filePath){
            File myCaptureFile = new File(filePath);
            FileOutputStream bos = null;
            try {
                bos = new FileOutputStream(myCaptureFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            try {
                bos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        ImageLoader.put(cacheKey, BitmapFactory.decodeFile(this.filePath));
        return false;
    }
}

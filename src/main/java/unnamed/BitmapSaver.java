/*
 * Saves a bitmap to the image cache directory on the calling thread: it builds the path and cache
 * key and calls BitmapSaveTask's write directly rather than through its task entry point, and any
 * exception is only printed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class BitmapSaver {
    public static void saveBitmap(String bitmapName, Bitmap bitmap) {
        String filePath = buildFilePath(bitmapName);

        try {
            ScanCacheKey scanCacheKey = ImageLoader.stringKey(filePath);
            BitmapSaveTask task = new BitmapSaveTask(bitmap,
                    filePath,
                    scanCacheKey);
            task.writeBitmap();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the name is empty or external storage is not mounted; otherwise it creates
     * the cache directory if missing and returns the directory, a separator and the name joined.
     */
    static String buildFilePath(String fileName) {
        if(!TextUtils.isEmpty(fileName) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
             File file = new File(AppConfig.getImageCacheDir());
             if (!file.exists()) {
                 file.mkdirs();
             }
             return file + File.separator + fileName;
         }
         return null;
    }
}

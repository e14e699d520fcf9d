/*
 * Stores and reads small images by name in the app cache directory on external storage.
 * cacheImageFromUri turns the name into a file path and runs CompressImageTask synchronously to
 * write and cache the image. loadCachedBitmap reads the image back, trying the ImageLoader memory
 * cache before decoding the file. Both methods key the cache by the same file path, so entries
 * written by one are found by the other.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public final class LocalImageLoader {

    public static void cacheImageFromUri(String binderType, Uri avaUri) {
        String filePath = getCachePath(binderType);
        CacheKey cacheEntry = ImageLoader.stringKey(filePath);

        try {
            CompressImageTask task = new CompressImageTask(avaUri, filePath, cacheEntry);
            // Runs on the calling thread. Any failure is only logged, and the caller gets no
            // result.
            task.compressAndSave();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap loadCachedBitmap(String binderType) {
        Bitmap image = null;

        // A null or empty name yields null without touching storage.
        if(binderType != null && binderType.length() != 0){
            String filePath = getCachePath(binderType);

            // filePath is null when external storage is not mounted, and the result is then null.
            if(filePath != null){
                if(filePath.length() > 0){
                    CacheKey cacheEntry= ImageLoader.stringKey(filePath);
                    image = ImageLoader.get(cacheEntry);
                }

                // On a cache miss the file is decoded, and a successful decode is cached so the
                // next call is served from memory.
                if (image == null){
                    image = BitmapFactory.decodeFile(filePath);

                    if(image != null){
                        CacheKey cacheEntry= ImageLoader.stringKey(filePath);
                        ImageLoader.put(cacheEntry,image);
                    }
                }
            }
        }

        return image;
    }

    /**
     * Returns the cache directory path plus separator plus name, creating the directory if needed.
     * It returns null when the name is empty or the storage state is not "mounted".
     */
    private static String getCachePath(String binderType) {
        String cachePath = null;

        if(!TextUtils.isEmpty(binderType)){
            String state = Environment.getExternalStorageState();

            if (state.equals("mounted")) {
                File pathFolder = new File(AppConfig.getCacheDirectory());

                if(!pathFolder.exists()){
                    pathFolder.mkdirs();
                }

                String filePath = pathFolder + File.separator + binderType;

                return filePath;
            }
        }

        return cachePath;
    }

    /**
     * 获取文件的绝对路径
     *
     * @param uri 文件的uri
     * @return 图片的绝对路径
     */
    static String resolveUriPath(Uri uri) {
        // A Uri with no scheme or the file scheme maps straight to its path, and a content Uri is
        // looked up through the MediaStore DATA column. Any other scheme, a null cursor, an empty
        // result or a missing column gives null.
        if (uri != null) {
            String scheme = uri.getScheme();

            if (scheme == null)
                return uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                return uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = (AppHolder.getContext()).getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);

                if (cursor != null) {
                    String path = null;

                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index >= 0) {
                            path = cursor.getString(index);
                        }
                    }

                    // The value has already been copied into path, so the cursor can be closed
                    // before returning.
                    cursor.close();

                    return path;
                }
            }
        }

        return null;
    }
}

/*
 * Task that downsamples the image behind a Uri, re-encodes it as JPEG at quality 80 into
 * targetPath, then decodes that file and stores the bitmap in ImageLoader under the given
 * CacheKey. compute() delegates to compressAndSave(), and LocalImageLoader also calls
 * compressAndSave() directly on its own thread. The returned value is Boolean.FALSE in every case,
 * so it says nothing about whether the write succeeded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

final class CompressImageTask extends Task{

    private Uri uri;
    private String targetPath;
    private CacheKey cacheEntry;

    @Override
    protected final Object compute() throws Exception {
        return compressAndSave();
    }

    CompressImageTask(Uri uri, String targetPath, CacheKey cacheEntry){
        this.uri = uri;
        this.targetPath = targetPath;
        this.cacheEntry = cacheEntry;
    }

    protected final Boolean compressAndSave() throws Exception {
        Uri uriParam = uri;
        String targetPathParam = targetPath;
        Bitmap bitmap = null;

        // With a null targetPath nothing is written, but the decode and cache steps after this
        // block still run.
        if(targetPathParam == null){
        }else {
            String uriPath = LocalImageLoader.resolveUriPath(uriParam);
            String decodePath = null;

            // An empty resolved path, such as a content Uri with no DATA value, skips the
            // compression and write entirely.
            if(!TextUtils.isEmpty(uriPath)){
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                BitmapFactory.Options opts = new BitmapFactory.Options();
                // This first decode only fills outWidth and outHeight, so the sample size can be
                // chosen without allocating pixels.
                opts.inJustDecodeBounds = true;
                decodePath = LocalImageLoader.resolveUriPath(uriParam);

                // 只读取图片尺寸
                BitmapFactory.decodeFile(decodePath, opts);
                opts.inJustDecodeBounds = false;
                float outWidth = opts.outWidth;
                float maxWidth = 480f;
                float outHeight = opts.outHeight;
                float maxHeight = 480f;
                int sampleSize = 1;

                // The sample size is the truncated ratio of the longer side to 480. For example,
                // 2000x1000 gives (int)(2000/480) = 4. Square images, and images whose longer side
                // is at most 480, keep a sample size of 1.
                if (outWidth > outHeight && outWidth > maxWidth) {
                    sampleSize = (int) (opts.outWidth / maxWidth);
                } else if (outWidth < outHeight && outHeight > maxHeight) {
                    sampleSize = (int) (opts.outHeight / maxHeight);
                }

                if(sampleSize <= 0){
                    sampleSize = 1;
                }

                opts.inSampleSize = sampleSize;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                opts.inPurgeable = true;
                opts.inInputShareable = true;
                bitmap = BitmapFactory.decodeFile(uriPath, opts);
                // Compressing into memory first lets the file be written with a single call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

                try {
                    FileOutputStream fos = new FileOutputStream(targetPathParam);
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Re-reading from targetPath means the cache holds the downsampled, compressed image
        // rather than the source.
        bitmap = BitmapFactory.decodeFile(targetPath);

        CacheKey cacheEntry = this.cacheEntry;
        ImageLoader.put(cacheEntry, bitmap);

        return Boolean.FALSE;
    }
}

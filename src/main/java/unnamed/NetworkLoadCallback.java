/*
 * Completes a network image load started by MemoryBitmapCache. A non-null bitmap is stored in
 * memory under the sized key and on disk under the bare URL. The caller's callback is then told,
 * unless it has already been garbage collected. Running out of memory during these steps clears
 * the shared caches instead of propagating the error.
 */
package unnamed;

import android.graphics.Bitmap;

final class NetworkLoadCallback implements Callback<Bitmap> {
    final SizedImageKey sizedKey;
    final String url;

    NetworkLoadCallback(SizedImageKey key, String url) {
        this.sizedKey = key;
        this.url = url;
    }

    @Override
    public void onSuccess2(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                MemoryBitmapCache.INSTANCE.put(this.sizedKey, bitmap);
                // Disk entries are keyed by URL alone, so a later request for another size can
                // find this file.
                DiskImageCache.INSTANCE.putBitmap(url, bitmap);
                if (this.sizedKey.callback != null) {
                    BitmapCallback cb = this.sizedKey.callback.get();
                    if (cb != null) {
                        cb.onBitmapLoaded(this.url, bitmap);
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                CallbackHolder.getInstance().clearAll();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        if (this.sizedKey.callback != null) {
            BitmapCallback cb = this.sizedKey.callback.get();
        }
    }
}

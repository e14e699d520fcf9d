/*
 * Cache key for a URL image at a requested size: URL u at 100x50 gives "u_w_100_h_50", and the
 * two-argument constructor uses 0x0. The callback is held only weakly.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Locale;

final class SizedImageKey extends ScanCacheKey<String> {
    WeakReference<BitmapCallback> callback;
    int height;
    String url;
    int width;

    @Override
    public String createKey() {
        return String.format(Locale.getDefault(), "%s_w_%d_h_%d", this.url, this.width, this.height);
    }

    SizedImageKey(String url, BitmapCallback callback) {
        this(url, 0, 0, callback);
    }

    SizedImageKey(String url, int width, int height, BitmapCallback callback) {
        this.url = url;
        this.callback = new WeakReference(callback);
        this.width = width;
        this.height = height;
    }
}

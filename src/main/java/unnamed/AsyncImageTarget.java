/*
 * Receives loaded bitmaps for one list row's image view and shows one only when its source equals
 * the URL most recently set, so a recycled row ignores bitmaps for its earlier entity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class AsyncImageTarget implements BitmapCallback {
	ImageView picView;
	String url;

	public AsyncImageTarget(ImageView picView) {
		this.picView = picView;
	}

	public final synchronized void setUrl(String url) {
		this.url = url;
	}

	@Override
	public final void onBitmapLoaded(String src, Bitmap bitmap) {
		if (!android.text.TextUtils.isEmpty(src) && src.equals(url) && bitmap != null) {
			picView.setImageBitmap(bitmap);
		}
	}
}

/*
 * Draws a loaded bitmap into one row's icon view, but only for a non-empty key equal to pendingKey
 * and a non-null bitmap; other results are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ListIconCallback implements BitmapCallback {

    String pendingKey;
    ImageView iconView;

    public ListIconCallback (ImageView v) {
        iconView = v;
    }

    @Override
    public final void onBitmapLoaded(String sizedKey, Bitmap bitmap) {
        if (!EmptyChecks.isEmptyText(sizedKey) && sizedKey.equals(pendingKey) && bitmap != null) {
            iconView.setImageBitmap(bitmap);
        }
    }
}

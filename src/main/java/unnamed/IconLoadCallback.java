/*
 * Bitmap callback bound to one ImageView. A loaded bitmap is shown only when it is non-null and
 * its path is non-empty and equals pendingPath.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class IconLoadCallback implements BitmapCallback {

    public IconLoadCallback(ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    ImageView imageView;

    /**
     * Path the view currently expects; results for any other path are dropped.
     */
    String pendingPath;

    @Override
    public final void onBitmapLoaded(String path, Bitmap bitmap) {
        if (!EmptyChecks.isEmptyText(path) &&
                path.equals(pendingPath) &&
                bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}

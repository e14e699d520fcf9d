/*
 * Bitmap callback that applies a loaded image only when its URL equals boundUrl; an empty URL, a
 * different URL or a null bitmap leaves the ImageView unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageViewCallback implements BitmapCallback
{
  String boundUrl;
  ImageView imageView;

  public ImageViewCallback(ImageView paramImageView)
  {
    this.imageView = paramImageView;
  }

  public final void onBitmapLoaded(String paramString, Bitmap paramBitmap)
  {
    // While boundUrl is null, no image is ever applied.
    if ((EmptyChecks.isEmptyText(paramString)) || (!paramString.equals(this.boundUrl)))
      return;
    if (paramBitmap != null)
    {
      this.imageView.setImageBitmap(paramBitmap);
      return;
    }
  }
}

/*
 * Bitmap callback that shows an image only if it was loaded for the URL currently bound, so a
 * reused list row never shows another row's image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageTarget
  implements BitmapCallback
{
  String url;
  ImageView imageView;

  public ImageTarget(ImageView imageView)
  {
    this.imageView = imageView;
  }

  public synchronized void setUrl(String url)
  {
    this.url = url;
  }

  public void onBitmapLoaded(String url, Bitmap bitmap)
  {
    if (EmptyChecks.isEmptyText(url))
      return;
    // A null bound URL also fails this check, so nothing is shown until setUrl runs.
    if (!url.equals(this.url))
      return;
    if (bitmap != null)
    {
      this.imageView.setImageBitmap(bitmap);
    }
  }
}

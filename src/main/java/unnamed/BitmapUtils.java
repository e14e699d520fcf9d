/*
 * Draws a drawable into a fixed 150x150 ARGB bitmap, then masks it with the current skin's
 * "location" SVG image. Pixels of the drawable stay only where the mask is opaque. The paint and
 * the size fields are static and shared by every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;

import com.soldabex.safe.theme.skin.SkinProxy;
import com.soldabex.widget.SvgImageView;

public final class BitmapUtils {
	/**
	 * Replaced by a new anti-aliased paint on every toBitmap call and reset before use, so nothing
	 * carries over between calls.
	 */
	private static Paint paint;
	private static int width = 150; // 图片背景位置标签默认的尺寸
	private static int height = 150;
	private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	public static Bitmap toBitmap(Context context, Drawable drawable) {
		paint = new Paint(1);
		Bitmap bitmap = null;
		if (drawable != null) {
			// Width and height both default to 150, so the drawable is stretched to 150x150
			// whatever its own size.
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 创建一个位图空间
			Canvas localCanvas = new Canvas(bitmap); // 在位图空间添加位置标签
			drawable.setBounds(0, 0, width, height);
			drawable.draw(localCanvas);
			Bitmap localObject1 = SvgImageView.createBitmap(context, width, height, SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.raw, "location"));
			paint.reset();
			paint.setFilterBitmap(false);
			// DST_IN keeps the already-drawn drawable pixels scaled by the mask's alpha, so every
			// area where the location image is transparent becomes transparent in the result.
			paint.setXfermode(xfermode);
			localCanvas.drawBitmap(localObject1, 0.0F, 0.0F, paint);
		}

		// Null when the drawable is null; otherwise the masked bitmap.
		return bitmap;
	}
}

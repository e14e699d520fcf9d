/*
 * Stand-in for the SVG image widget library (com.soldabex.widget), which no registry serves.
 * Only the member the app calls: createBitmap renders a raw image resource into a bitmap of the
 * given size. Without an SVG renderer, a resource the platform cannot decode gives an opaque
 * full-size bitmap (a mask that keeps everything).
 */
package com.soldabex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

public class SvgImageView {

    public static Bitmap createBitmap(Context context, int width, int height, int rawResId) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap decoded = null;
        if (rawResId != 0) {
            try {
                decoded = BitmapFactory.decodeStream(context.getResources().openRawResource(rawResId));
            } catch (Exception ignored) {
                decoded = null;
            }
        }
        if (decoded != null) {
            canvas.drawBitmap(decoded, null, new Rect(0, 0, width, height), null);
        } else {
            canvas.drawColor(Color.BLACK);
        }
        return result;
    }
}

// Stand-in for the Baidu map SDK's MapView: a plain view with no map tiles. It draws a grid, the centre
// coordinates, the markers and the device position relative to the centre, and reports taps as map clicks.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaiduMapOptions options = new BaiduMapOptions();

    public MapView(Context context) {
        super(context);
    }

    /**
     * The options are stored but never read: this view shows no zoom or scale controls and handles
     * no drag or pinch gestures, unlike the SDK's MapView.
     */
    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        if (options != null) {
            this.options = options;
        }
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing here; the SDK's MapView pauses its map rendering.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minH = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minH, heightMeasureSpec));
    }

    /** Degrees of latitude/longitude per pixel at the current zoom (each level halves it). */
    private double degreesPerPixel() {
        // Linear in latitude as well, unlike the SDK's Mercator map; at zoom 12 this is 360 / (256
        // × 4096) ≈ 0.000343 degrees per pixel.
        return 360.0 / (256.0 * Math.pow(2, map.getMapStatus().zoom));
    }

    private float[] toPoint(double latitude, double longitude, int w, int h) {
        LatLng c = map.getMapStatus().target;
        double d = degreesPerPixel();
        return new float[]{(float) (w / 2 + (longitude - c.longitude) / d), (float) (h / 2 - (latitude - c.latitude) / d)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMap(canvas, getWidth(), getHeight());
    }

    void drawMap(Canvas canvas, int w, int h) {
        float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(Color.rgb(0xEE, 0xEA, 0xDF));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xD0, 0xCC, 0xC0));
        float step = 40 * density;
        for (float x = 0; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (float y = 0; y < h; y += step) {
            canvas.drawLine(0, y, w, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).position != null) {
                Marker marker = (Marker) overlay;
                float[] p = toPoint(marker.position.latitude, marker.position.longitude, w, h);
                paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(p[0], p[1], 6 * density, paint);
                if (marker.title != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.title, p[0] + 8 * density, p[1] + 4 * density, paint);
                }
            }
        }
        MyLocationData data = map.getLocationData();
        if (data != null) {
            float[] p = toPoint(data.latitude, data.longitude, w, h);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p[0], p[1], 7 * density, paint);
        }
        paint.setColor(Color.DKGRAY);
        LatLng c = map.getMapStatus().target;
        canvas.drawText(String.format(java.util.Locale.US, "%.5f, %.5f", c.latitude, c.longitude), 8 * density,
                h - 8 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LatLng c = map.getMapStatus().target;
            double d = degreesPerPixel();
            map.performClick(new LatLng(c.latitude - (event.getY() - getHeight() / 2) * d,
                    c.longitude + (event.getX() - getWidth() / 2) * d));
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}

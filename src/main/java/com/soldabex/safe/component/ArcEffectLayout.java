/*
 * Clips a frame layout's children to a shape whose bottom edge is a downward curve. onLayout
 * rebuilds the clip path whenever the layout changes and has a positive size. dispatchDraw applies
 * the most recently built path before the children draw and removes it afterwards.
 */
package com.soldabex.safe.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ScreenUtils;

/**
 *
 * 弧形布局
 *
 */

public class ArcEffectLayout extends FrameLayout {

    /**
     * How far, in pixels, the curve's two sides rise above the bottom edge; set once in init.
     */
    private float arcDepth;

    private int layoutHeight = 0; //布局的高度

    private int layoutWidth = 0; //布局的宽度

    private Path arcPath;

    public ArcEffectLayout(Context context) {
        super(context);
        init();
    }

    public ArcEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(!changed) {
            return;
        }

        layoutHeight = this.getMeasuredHeight();
        layoutWidth = this.getMeasuredWidth();

        if(layoutWidth <= 0 || layoutHeight <= 0) {
            return;
        }

        // The control point sits arcDepth below the bottom, so the curve's midpoint lands exactly
        // on the bottom: 0.25(h-d) + 0.5(h+d) + 0.25(h-d) = h, while both ends sit at h-d.
        Path pathArc = new Path();
        pathArc.moveTo(0, 0);
        pathArc.lineTo(0, layoutHeight - arcDepth);
        pathArc.quadTo(layoutWidth / 2, layoutHeight + arcDepth, layoutWidth, layoutHeight - arcDepth);
        pathArc.lineTo(layoutWidth, 0);
        pathArc.close();
        this.arcPath = pathArc;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.clipPath(arcPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * On a 1920-pixel-high screen the depth is exactly 20dp in pixels; a 960-pixel screen gets
     * half that.
     */
    private void init() {
        // arc depth scaled against a 1920px reference screen height
        this.arcDepth = (float)(ScreenUtils.dpToPx(20.0F) * ScreenUtils.getScreenHeight() * 1.0 / 1920.0);
        // Canvas.clipPath with an arbitrary path is not supported under hardware acceleration
        // before API 18, so older devices draw this view in software.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}

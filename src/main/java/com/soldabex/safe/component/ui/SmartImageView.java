/*
 * An ImageView that sizes its loose dimension from the exact one using ratio (width divided by
 * height), measured inside the padding. When both sides are exact or both are loose, or ratio is
 * 0, it measures as a plain ImageView.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AppHolder;
import unnamed.SkinManager;

/**
 * 描述 智能高度的Imageview
 * 当宽度确定，高度不确定时，使用宽高比来计算高度。
 * 当高度确定，宽度不确定时，使用宽高比来计算宽度
 */

public class SmartImageView extends ImageView {
    //图片的宽高比
    private float ratio = 1.26f;

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = SkinManager.getInstance(AppHolder.newInstance()).obtainStyledAttributes(attrs,"smart_image_view");
        // The 1.26 default is always overwritten here; with no ratio attribute it becomes 0, which
        // turns ratio sizing off until setRatio is called.
        ratio = typedArray.getFloat(SkinManager.getInstance(AppHolder.newInstance()).getStyleableId("smart_image_view_ratio"), 0);
    }

    public SmartImageView(Context context) {
        // Passes null attrs, so the ratio attribute cannot be found and ratio ends up 0.
        this(context, null);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        //宽度精确而高度不精确
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY) {
            if (ratio != 0) {
                // Adding 0.5 before the int cast rounds to nearest. Example: exact width 252, no
                // padding, ratio 1.26 gives 252/1.26 = 200, so height is fixed at 200.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((widthSpecSize / ratio) + 0.5f) + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            }
            //高度精确而宽度不精确
        } else if (widthSpecMode != MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            if (ratio != 0) {
                // Example: exact height 100, ratio 1.26 gives 126 + 0.5, cast to 126, so width is
                // fixed at 126 plus padding.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((heightSpecSize * ratio) + 0.5f) + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

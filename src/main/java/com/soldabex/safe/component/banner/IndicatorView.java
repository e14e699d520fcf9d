/*
 * Draws one icon per pager page in a row, with the current page's icon in the selected drawable
 * state. setupWithViewPager copies the page count and current item from a pager and registers for
 * page changes, after which onPageSelected moves the highlight and redraws. onMeasure sizes the
 * row from the count, the icon's intrinsic size and the margin. onDraw walks the row by
 * translating the canvas one icon plus margin at a time.
 */
package com.soldabex.safe.component.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.SkinManager;

public class IndicatorView extends View implements ViewPager.OnPageChangeListener {

    /**
     * Index of the highlighted icon, set by setupWithViewPager and onPageSelected.
     */
    private int currentPosition;
    /**
     * Copied only in setupWithViewPager; later adapter changes are seen only after calling it
     * again.
     */
    private int count;
    private int itemHeight;
    private int itemWidth;
    private int itemMargin;

    private Drawable itemIcon;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SkinProxy TOP = SkinManager.getCurrentSkin(AppHolder.getContext());
        if (attrs != null) {
            TypedArray typedArray = TOP.obtainStyledAttributes(attrs, "IndicatorView");
            this.itemIcon = typedArray.getDrawable(
                    TOP.getStyleableIndex("IndicatorView_item_icon"));
            // Spacing between icons in pixels, 5 when the attribute is absent.
            this.itemMargin = typedArray.getDimensionPixelOffset(TOP.getStyleableIndex("IndicatorView_item_margin"), 5);
            typedArray.recycle();
        }
        // All icons share one drawable and size; its bounds stay at the origin and onDraw moves
        // the canvas instead.
        this.itemWidth = this.itemIcon.getIntrinsicWidth();
        this.itemHeight = this.itemIcon.getIntrinsicHeight();
        this.itemIcon.setBounds(0, 0, itemWidth, itemHeight);
    }

    public void setupWithViewPager(@NonNull ViewPager viewPager) {
        this.count = viewPager.getAdapter().getCount();
        viewPager.addOnPageChangeListener(this);
        this.currentPosition = viewPager.getCurrentItem();
        // The measured width follows the count.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.count > 0) {
            // The save and restore keep the loop's translations from affecting any other drawing
            // on this canvas.
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            for (int i = 0; i < this.count; i++) {
                if (i == currentPosition) {
                    // The one drawable is redrawn for each page with its state switched, so a
                    // state-list drawable can mark the current page.
                    itemIcon.setState(SELECTED_STATE_SET);
                } else {
                    itemIcon.setState(EMPTY_STATE_SET);
                }
                itemIcon.draw(canvas);
                canvas.translate(this.itemWidth + itemMargin, 0);
            }
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        int widthSize;
        int width = 0;

        //Measure Width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (count > 0) {
            // E.g. no padding, icons 10 px wide, 3 pages and margin 5 give 3 * 10 + 2 * 5 = 40;
            // with no pages the natural width is 0.
            width += getPaddingLeft() + getPaddingRight() + this.itemWidth * count + (this.count - 1) * this.itemMargin;
        }
        //Calculate width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Parent has told us how big to be; never go below it.
            width = Math.max(width, widthSize);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(width, widthSize);
        }
        //Measure Height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //Calculate height
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            //Parent has told us how big to be. So be it.
            height = heightSize;
        } else {
            // Natural height is one icon plus vertical padding, e.g. an 8 px icon with no padding
            // gives 8.
            height = getPaddingTop() + getPaddingBottom() + this.itemHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                //Can't be bigger than...
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }
}

/*
 * Draws the guide overlay in a software layer, so a CLEAR paint can punch a see-through hole in
 * the dim fill it has just drawn. The setters only store style and padding values. setTargetRect
 * applies the padding once and starts layout and redraw. Children are measured against the full
 * view, then placed around the padded target and clamped to stay inside it. The view is focusable
 * and takes focus when attached. It also claims every ACTION_DOWN, so a gesture on the overlay
 * stays with it.
 */
package com.soldabex.safe.component.maskview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ContentClickListener;
import unnamed.GuideLayoutParams;

/**
 * Full-window guide overlay: a dimmed layer with a hole over the target rect (a rectangle with
 * rounded corners, or a circle for graph style 1) and the guide component views placed around
 * the target by their GuideLayoutParams gravity (1 left, 2 above, 3 right, 4 below, 5 over).
 * A tap on the target reports a content click; other taps go to the view's click listener.
 */
public class MaskView extends ViewGroup {
    /**
     * Paint of the dim layer. Its alpha is set apart from its colour.
     */
    private final Paint fullingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * CLEAR sets every pixel it covers to transparent in the view's own layer.
     */
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetRect = new RectF();
    private final RectF fullingRect = new RectF();
    /**
     * False until setFullingRect is called. After that, only that rect is dimmed instead of the
     * whole view.
     */
    private boolean hasFullingRect;
    private int corner;
    private int graphStyle;
    /**
     * When true, no hole is cut and the target stays dimmed.
     */
    private boolean overlayTarget;
    private int padding;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private ContentClickListener contentClickListener;

    public MaskView(Context context) {
        super(context);
        setWillNotDraw(false);
        // The software layer gives the view its own bitmap, so the CLEAR paint leaves a
        // transparent hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        fullingPaint.setColor(Color.BLACK);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setFocusable(true);
        setFocusableInTouchMode(true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFullingColor(int color) {
        // setColor also replaces alpha with the colour's own, so the current alpha is saved and
        // restored. This means setFullingAlpha and this call work in either order.
        int alpha = fullingPaint.getAlpha();
        fullingPaint.setColor(color);
        fullingPaint.setAlpha(alpha);
    }

    public void setFullingAlpha(int alpha) {
        fullingPaint.setAlpha(alpha);
    }

    public void setHighTargetCorner(int corner) {
        this.corner = corner;
    }

    public void setHighTargetGraphStyle(int style) {
        this.graphStyle = style;
    }

    public void setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
    }

    /** Space added around the target on every side. */
    public void setPadding(int padding) {
        // These padding values take effect only on later setTargetRect calls, which is where they
        // are applied.
        this.padding = padding;
    }

    public void setPaddingLeft(int padding) {
        this.paddingLeft = padding;
    }

    public void setPaddingTop(int padding) {
        this.paddingTop = padding;
    }

    public void setPaddingRight(int padding) {
        this.paddingRight = padding;
    }

    public void setPaddingBottom(int padding) {
        this.paddingBottom = padding;
    }

    public void setTargetRect(Rect rect) {
        targetRect.set(rect);
        // Padding grows the target on every side. For example, (100,200,300,260) with padding 8
        // and paddingLeft 4 becomes (88,192,308,268).
        targetRect.left -= padding + paddingLeft;
        targetRect.top -= padding + paddingTop;
        targetRect.right += padding + paddingRight;
        targetRect.bottom += padding + paddingBottom;
        // Layout is requested because child positions depend on the target.
        requestLayout();
        invalidate();
    }

    public void setFullingRect(Rect rect) {
        fullingRect.set(rect);
        hasFullingRect = true;
        invalidate();
    }

    public void setOnContentClickListener(ContentClickListener listener) {
        this.contentClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, whatever the spec mode.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed width is capped at the view's width. MATCH_PARENT gets exactly the full
            // width, and other values get up to it.
            int cw = lp.width > 0 ? MeasureSpec.makeMeasureSpec(Math.min(lp.width, w), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(w, lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            // A fixed height is not capped. Any other height may use up to the full height.
            int ch = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
            child.measure(cw, ch);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Children without GuideLayoutParams go below the target with no spacing or offset.
            int gravity = 4;
            int spacing = 0;
            int offsetX = 0;
            int offsetY = 0;
            if (child.getLayoutParams() instanceof GuideLayoutParams) {
                GuideLayoutParams lp = (GuideLayoutParams) child.getLayoutParams();
                gravity = lp.gravity;
                spacing = lp.spacing;
                offsetX = lp.offsetX;
                offsetY = lp.offsetY;
            }
            int x;
            int y;
            switch (gravity) {
                case 1:
                    // Left of the target, with tops aligned and spacing as the gap.
                    x = (int) targetRect.left - cw - spacing;
                    y = (int) targetRect.top;
                    break;
                case 2:
                    x = (int) targetRect.left;
                    y = (int) targetRect.top - ch - spacing;
                    break;
                case 3:
                    x = (int) targetRect.right + spacing;
                    y = (int) targetRect.top;
                    break;
                case 5:
                    // Gravity 5 puts the component's top-left corner on the target's.
                    x = (int) targetRect.left;
                    y = (int) targetRect.top;
                    break;
                case 4:
                default:
                    x = (int) targetRect.left;
                    y = (int) targetRect.bottom + spacing;
                    break;
            }
            // Full-width components start at the left edge.
            if (cw >= getWidth()) {
                x = 0;
            }
            // Offsets are added, then the position is clamped inside the view. For example, a 300
            // px child at x 900 in a 1080 px view moves to 780. A child wider than the view stays
            // at 0.
            x = Math.max(0, Math.min(x + offsetX, Math.max(0, getWidth() - cw)));
            y = Math.max(0, Math.min(y + offsetY, Math.max(0, getHeight() - ch)));
            child.layout(x, y, x + cw, y + ch);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasFullingRect) {
            canvas.drawRect(fullingRect, fullingPaint);
        } else {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fullingPaint);
        }
        // An empty target, as before setTargetRect, leaves no hole.
        if (!overlayTarget && !targetRect.isEmpty()) {
            if (graphStyle == 1) {
                // The longer side is the diameter, so the circle covers the whole rect. For
                // example, 200×80 gives radius 100.
                float radius = Math.max(targetRect.width(), targetRect.height()) / 2;
                canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, eraserPaint);
            } else {
                // corner is used as both the x and the y radius.
                canvas.drawRoundRect(targetRect, corner, corner, eraserPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift counts, and it must land inside the padded target. The press may start
        // anywhere.
        if (event.getAction() == MotionEvent.ACTION_UP && contentClickListener != null
                && targetRect.contains(event.getX(), event.getY())) {
            contentClickListener.onContentClick();
            return true;
        }
        // Returning true on ACTION_DOWN keeps the rest of the gesture coming here, even without a
        // click listener.
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }
}

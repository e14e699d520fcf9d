/*
 * RecyclerView decoration that reserves divider height below each item in getItemOffsets and
 * paints the divider in onDraw at each child's bottom edge. The divider is the theme's listDivider
 * or a given drawable. Two flags add a divider above the first item and below the last.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分割线
 */

public final class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Passed to obtainStyledAttributes so that index 0 is listDivider.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private final Drawable divider;

    private boolean drawTopDivider;
    private boolean drawLastDivider;

    public LinearDividerDecoration() {
        this(false, false);
    }

    /**
     * @param drawTopDivider 第一个顶部是否绘制分割线
     * @param drawLastDivider 最后一个底部是否绘制分割线
     */
    public LinearDividerDecoration(boolean drawTopDivider, boolean drawLastDivider) {
        this.drawTopDivider = drawTopDivider;
        this.drawLastDivider = drawLastDivider;

        Context context = AppContext.getContext();

        // 使用系统default listDivider
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        // The TypedArray is recycled once its single value is read.
        array.recycle();
    }

    /**
     * Same, with the given divider drawable instead of the theme's listDivider.
     */
    public LinearDividerDecoration(Drawable divider, boolean drawTopDivider, boolean drawLastDivider) {
        this.divider = divider;
        this.drawTopDivider = drawTopDivider;
        this.drawLastDivider = drawLastDivider;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        final int childCount = parent.getChildCount();
        // Dividers span the full canvas width, without parent padding.
        final int width = canvas.getWidth();

        if (drawTopDivider) {
            // The top divider is drawn at y=0 of the canvas, not at the first child's top.
            divider.setBounds(0, 0, width, divider.getIntrinsicHeight());
            divider.draw(canvas);
        }

        // drawLastDivider 为 false 时不画最后一个
        final int eCount = drawLastDivider ? childCount : childCount - 1;

        // childCount counts visible children, so the skipped one is the last on screen. With 5
        // children and drawLastDivider false, dividers go under children 0 to 3; with no children
        // eCount is -1 and nothing is drawn.
        for (int i = 0; i < eCount; i++) {
            final View child = parent.getChildAt(i);

            final int top = child.getBottom();

            divider.setBounds(0, top, width, top + divider.getIntrinsicHeight());

            divider.draw(canvas);
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 reserves the divider height above and below when the top divider is on. Every
        // other item reserves only the bottom, including the last even when drawLastDivider is
        // false.
        if (drawTopDivider && parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, divider.getIntrinsicHeight(), 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }
}

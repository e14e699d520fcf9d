/*
 * Draws the theme's listDivider drawable under RecyclerView items and reserves room for it.
 * getItemOffsets adds the drawable's intrinsic height below every item, while onDraw paints it
 * only under the items that showAllDividers allows.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private boolean showAllDividers;
    private final Drawable divider;

    public DividerItemDecoration(Context context, boolean showAllDividers) {
        this.showAllDividers = showAllDividers;
        // The attribute array must be recycled after reading; the drawable itself is kept for the
        // decoration's lifetime.
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        this.divider = array.getDrawable(0);
        array.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
        int childCount = recyclerView.getChildCount();
        int width = canvas.getWidth();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            // 未开启全部分割线时，只在适配器位置大于2的条目下绘制
            if (showAllDividers || recyclerView.getChildAdapterPosition(child) > 2) {
                int bottom = child.getBottom();
                // The divider spans the full canvas width, from the child's bottom edge down by
                // the drawable's intrinsic height.
                this.divider.setBounds(0, bottom, width, this.divider.getIntrinsicHeight() + bottom);
                this.divider.draw(canvas);
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        // Space is reserved under every item, including those the draw step skips.
        outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
    }
}

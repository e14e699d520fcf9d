/*
 * Paints skin-coloured separators behind a RecyclerView's rows. Each visible row gets a band
 * starting at the previous row's bottom: tall for header rows (view type 0) and 2 px for the
 * others. The space below the last row is filled down to the canvas bottom.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private int dividerHeight;

    public DividerItemDecoration2() {
        paint = new Paint();
        paint.setColor(SkinManager.getCurrentSkin(AppHolder.getContext()).getColor("common_decoration_color"));

        // 头部分割线高度
        dividerHeight = ScreenUtils.dpToPx(8);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        final int width = c.getWidth();
        final RecyclerView.Adapter adapter = parent.getAdapter();

        int lastBottom = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // A child with no adapter position gives -1, which the result adapter's range check
            // maps to type 0, so it gets the tall band.
            if (adapter.getItemViewType(parent.getChildAdapterPosition(child)) == 0) {
                c.drawRect(0, lastBottom, width, lastBottom + dividerHeight, paint);
            } else {
                c.drawRect(0, lastBottom, width, lastBottom + 2, paint);
            }
            lastBottom = child.getBottom();
        }
        c.drawRect(0, lastBottom, width, c.getHeight(), paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Half the divider goes above each row and half below, so every gap is one divider tall;
        // with an odd height such as 17 px each half is 8, and the gap is 16.
        outRect.set(0, dividerHeight / 2, 0, dividerHeight / 2);
    }
}

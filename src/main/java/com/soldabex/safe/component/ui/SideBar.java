/*
 * Draws a vertical index strip of the letters A to Z plus "#", centred in the view. A touch
 * position is mapped to a letter, which is highlighted, and the listener is told each time the
 * touched letter changes. On release the highlight is cleared.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.OnLetterChangedListener;
import unnamed.ScreenUtils;

public class SideBar extends View {

    /**
     * The array is public, static and mutable, so every SideBar shares it; its length (27) sets
     * both the drawing layout and the touch mapping.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint paint;
    // 被选择的字母的参数
    private int selectedIndex = -1;

    /**
     * Each letter gets a fixed slot of 15dp, whatever the view height.
     */
    private int letterHeight;

    private unnamed.OnLetterChangedListener listener;

    public SideBar(Context context) {
        super(context);
        init();

    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(ScreenUtils.dpToPx(13.0F));
        letterHeight = ScreenUtils.dpToPx(15.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int letterHeightTem = letterHeight;

        // Centres the block of slots. Example: height 900px and 30px slots give (900 - 27*30)/2 =
        // 45px top margin; a view shorter than the block makes this negative.
        int marginTop = (getHeight() - letterHeightTem * letters.length) / 2;

        for (int i = 0; i < letters.length; i++) {
            if (i == selectedIndex) {
                paint.setColor(0xFF2196F3);
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(0xFF58B5FF);
                paint.setFakeBoldText(false);
            }
            float letterWidth = paint.measureText(letters[i]);
            float x = width / 2 - letterWidth / 2;
            // y is the text baseline, so each glyph sits on its slot's bottom edge.
            float y = marginTop + letterHeightTem * (i + 1);
            canvas.drawText(letters[i], x, y, paint);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float y = event.getY();


        int oldSelectedIndex = selectedIndex;
        OnLetterChangedListener l = listener;

        int marginTop = (getHeight() - letterHeight * letters.length) / 2;

        // Scales the offset inside the block to a slot. Example: with 45px margin and height 900,
        // y=105 gives (60*27)/810 = 2, the letter "C"; touches above the block give negative
        // values.
        int selectedTem = (int) ((y - marginTop) * letters.length / (getHeight() - marginTop * 2));

        switch (action) {
            // Action 1 is MotionEvent.ACTION_UP; it clears the highlight without telling the
            // listener. Down, move, cancel and every other action take the default branch.
            case 1:
                selectedIndex = -1;
                invalidate();
                break;
            default:

                // The listener fires only on a change to a slot inside range, so dragging within
                // one letter, or above or below the strip, sends nothing.
                if (oldSelectedIndex != selectedTem && selectedTem >= 0 && selectedTem < letters.length) {
                    if (l != null) {
                        l.onTouchingLetterChanged(letters[selectedTem]);
                    }
                    selectedIndex = selectedTem;
                    invalidate();
                }


                break;

        }

        // Returning true for every event keeps the whole gesture on this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }


}

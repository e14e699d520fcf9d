package com.soldabex.safe.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.AppHolder;
import unnamed.SkinManager;

/**
 * 标有未读消息的文本控件
 */
public class NotificationTextView extends TextView {
    /**
     * Never read in this file; badges are drawn whether it is true or false.
     */
    public static boolean enabled = true;

    private String badgeText;
    private Paint bgPaint;
    private TextPaint textPaint;
    private int padding;
    private int overlap;
    private float radius;
    private float badgeOffset;
    /**
     * Set when a top drawable arrives or the count changes; drawBadge clears it so each change is
     * composited once.
     */
    private boolean needsRedraw;

    public NotificationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = SkinManager.getCurrentSkin(AppHolder.getContext()).obtainStyledAttributes(attrs, "NotificationTextView");
        //设置文字画笔
        this.textPaint = new TextPaint();
        this.textPaint.setColor(typedArray.getColor(
                SkinManager.getCurrentSkin(AppHolder.getContext()).getStyleableIndex("NotificationTextView_notificationTextColor"),
                Color.WHITE));
        // Default badge text size is the view's text size minus 2 px.
        this.textPaint.setTextSize(
                typedArray.getDimensionPixelSize(
                        SkinManager.getCurrentSkin(AppHolder.getContext()).getStyleableIndex("NotificationTextView_notificationTextSize"),
                        (int) (getTextSize() - 2.0F)));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        //设置背景画笔
        this.bgPaint = new Paint();
        this.bgPaint.setColor(typedArray.getColor(
                SkinManager.getCurrentSkin(AppHolder.getContext()).getStyleableIndex("NotificationTextView_notificationTextBackground"),
                Color.RED));
        this.bgPaint.setAntiAlias(true);
        //设置提醒文字
        int notificationText = typedArray.getInteger(SkinManager.getCurrentSkin(AppHolder.getContext()).getStyleableIndex("NotificationTextView_notificationText"), 0);
        // A count of 0 becomes empty text, which drawBadge treats as "no badge".
        this.badgeText = notificationText == 0 ? "" : "" + notificationText;
        //设置边距
        this.padding = typedArray.getDimensionPixelOffset(
                SkinManager.getCurrentSkin(AppHolder.getContext()).getStyleableIndex("NotificationTextView_notificationTextPadding"),
                5
        );
        //设置重叠部分
        this.overlap = typedArray.getDimensionPixelSize(
                SkinManager.getCurrentSkin(AppHolder.getContext()).getStyleableIndex("NotificationTextView_notificationOverlapSize"),
                0
        );
        // The badge radius below is half the larger of text width and text height, each plus
        // padding on both sides. For example, text 20 px wide with padding 5 gives 15. It is
        // computed once here from the initial text, and setNotification does not recompute it.
        typedArray.recycle();
        //计算半径
        this.radius = Math.max(textPaint.measureText(badgeText) + padding * 2, textPaint.descent() - textPaint.ascent() + padding * 2) / 2;
        //初始化
        drawBadge();
    }


    /**
     * TextView's own constructor can call this before the fields exist, so textPaint is still
     * null. The constructor's closing drawBadge call then does the work, because needsRedraw is
     * already set.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // drawBadge reads the top drawable, so only a non-null top one arms the redraw.
        needsRedraw = top != null;
        //重绘
        if (textPaint != null) {
            drawBadge();
        }
    }

    /**
     * Composes the top drawable and a round count badge into one bitmap placed at its upper right.
     * It does nothing without a top drawable or with empty text.
     */
    private void drawBadge() {
        if (!needsRedraw || TextUtils.isEmpty(badgeText)) {
            return;
        }
        // Cleared first; the super call below skips our override, so the composed bitmap is not
        // composed again.
        needsRedraw = false;
        //复合图片
        Drawable[] compoundDrawables = getCompoundDrawables();
        Drawable drawable = compoundDrawables[1];
        //图片半径
        final float strokeRadius = Math.max(drawable.getIntrinsicHeight(), drawable.getIntrinsicWidth()) / 2;
        //中心点到xy轴的距离
        badgeOffset = (float) Math.pow(Math.pow(radius + strokeRadius, 2) / 2, 0.5);
        // Same example with overlap 0: width (24.7+15)*2 = 79, height 24.7+15+20 = 59 after
        // truncation. Overlap shrinks both dimensions.
        final Bitmap canvasBitmap = Bitmap.createBitmap(
                (int) ((badgeOffset + radius - overlap) * 2),
                (int) (badgeOffset + radius + strokeRadius - overlap),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(canvasBitmap);
        // Same example: (int)(15+24.7-20) = 19, so the icon's top-left corner sits at (19,19).
        final int drawableOffset = (int) (radius + badgeOffset - strokeRadius);
        drawable.setBounds(
                drawableOffset,
                drawableOffset,
                drawableOffset + drawable.getIntrinsicWidth(),
                drawableOffset + drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        //绘制背景
        final float cx = radius + (badgeOffset - overlap) * 2;
        final float cy = radius + overlap;
        canvas.drawCircle(cx, cy, radius, bgPaint);
        // 绘制文字
        final float textY = cy + (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent();
        canvas.drawText(badgeText, cx, textY, textPaint);
        //绘制
        Drawable drawableWithBadge = new BitmapDrawable(getResources(), canvasBitmap);
        drawableWithBadge.setBounds(0, 0,
                drawableWithBadge.getIntrinsicWidth(),
                drawableWithBadge.getIntrinsicHeight());
        // Only the top slot is replaced; the left, right and bottom drawables are kept.
        super.setCompoundDrawables(compoundDrawables[0],
                drawableWithBadge,
                compoundDrawables[2],
                compoundDrawables[3]);
    }

    /**
     * 设置提醒
     *
     * @param notification 提醒数字
     */
    public void setNotification(int notification) {
        //设置提醒数字
        badgeText = notification == 0 ? "" : "" + notification;
        //需要重绘
        needsRedraw = true;
        //重绘
        drawBadge();
    }

}

/*
 * A circular gauge view. The constructor reads colors and arc thickness from XML, reads the two
 * label strings from the current skin and prepares the paints. onSizeChanged derives the radii and
 * center from the view size, then builds a five-second ValueAnimator that a posted task starts one
 * second later. onDraw draws a white outer ring, a 270-degree background arc and a progress arc
 * whose sweep is the public progress field in degrees, plus two centered labels when
 * HeartPreferences reports a first registration. Setters change a field and then redraw through
 * refreshView, which picks the call that suits the current thread.
 */
package com.soldabex.safe.component.circlemainview;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.lt.R;

import java.util.ArrayList;

import unnamed.AppHolder;
import unnamed.CreditAnimFrame;
import unnamed.HeartPreferences;
import unnamed.SesameCreditEvaluator;
import unnamed.SkinManager;

public class SesameCreditPanel extends View {

    /**
     * Touch targets checked on ACTION_DOWN, where the index of every region that contains the
     * touch is shown in a toast. The constructor leaves the list empty.
     */
    private ArrayList<Region> regions;
    private int highlightWidth = 18; // 刻度尺高亮宽度
    private int width; // 视图宽度
    private int height; // 视图高度
    private int maxValue = 31; // 刻度尺总刻度数
    private int panThickness = 40; // 刻度尺圆环宽度
    private int padding = 6; // 刻度尺与空心圆间隔
    private int startAngle = 160; // 起始角度
    public int progress = 0; // 目前进度
    private RectF outerRect;
    private RectF innerRect;
    private PointF center = new PointF(); // 圆心
    private Paint arcPaint; // 画刻度尺圆弧
    private Paint thinPaint; // 画刻度尺刻度
    private Paint textPaint; // 画刻度尺文字
    private Paint labelPaint;
    private Paint highlightPaint; // 画刻度尺高亮圆弧
    private Paint whitePaint; // 白色画笔
    private int innerRadius; // 刻度尺内环半径
    private int outerRadius; // 刻度尺外环半径
    private Context context;
    /**
     * 默认模式（扇形）
     */
    private boolean isDefault = false;
    ValueAnimator animator;
    float animFraction = 1f;
    String animValueText;
    /**
     * progress / maxValue is integer division, 0 / 31 = 0, so this is 0.34 at construction.
     */
    private float startFraction = ((progress) / maxValue) + 0.34f;

    /**
     * 底部圆弧颜色
     */
    private int innerColor = Color.parseColor("#e07f21");
    /**
     * 进度圆弧颜色
     */
    private int outerColor = Color.parseColor("#ffd823");
    public String flowValue;
    private String flowLabel;

    public SesameCreditPanel(Context context) {
        this(context, null);
    }

    public SesameCreditPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SesameCreditPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (attrs != null) {
            // The attributes are read only when the view is inflated from XML with attributes.
            // Indexes 0, 1 and 2 are the inner color, outer color and thickness, and the
            // R.dimen.circle_stork size is the thickness default.
            TypedArray ta = context.obtainStyledAttributes(attrs, com.soldabex.safe.R.styleable.circle_color_width);
            innerColor = ta.getColor(0, innerColor);
            outerColor = ta.getColor(1, outerColor);
            panThickness = ta.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.circle_stork) );
            ta.recycle();
        }



        // Both labels are read once, here, from the current skin. flowValue is public, so it can
        // be replaced before the next draw.
        flowValue= SkinManager.getCurrentSkin(AppHolder.getContext()).getString("default_flow");
        flowLabel = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("left_flow_current_moth");

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);

        // 画刻度尺刻度
        thinPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        thinPaint.setStyle(Paint.Style.STROKE);
        thinPaint.setStrokeWidth(1);

        // 画刻度尺文字
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(40);
        textPaint.setColor(Color.parseColor("#e0ffffff"));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        labelPaint.setStyle(Paint.Style.STROKE);

        // 初始化画笔画
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setColor(Color.WHITE);

        // 画刻度尺高亮
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(Color.parseColor("#ffd823"));
        highlightPaint.setStrokeWidth(highlightWidth);

        regions = new ArrayList<Region>();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Both radii come from the width alone. Example: w = 600 gives outerRadius 300 * 7 / 10 =
        // 210 and innerRadius 90, and the arcs in onDraw then use radius 210 * 8 / 10 = 168.
        outerRadius = (width / 2) * 7 / 10;
        innerRadius = (width / 2) * 3 / 10;
        center.set(width / 2, height / 2);

        CreditAnimFrame creditAnimFrameC = new CreditAnimFrame();
        creditAnimFrameC.startAngle = 1;
        CreditAnimFrame creditAnimFrameN = new CreditAnimFrame();
        // The evaluator gets this panel. The start frame has startAngle 1 and the end frame keeps
        // its defaults.
        animator = ValueAnimator.ofObject(new SesameCreditEvaluator(this, (byte) 0), creditAnimFrameC, creditAnimFrameN);
        animator.setDuration(5000);
        animator.addUpdateListener(new CreditAnimUpdateListener(this));

        // Each size change builds a new animator and posts another starter one second later.
        postDelayed(new CreditAnimStarter(this), 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        arcPaint.setStrokeWidth(4);
        arcPaint.setColor(Color.WHITE);
        outerRect = new RectF(center.x - outerRadius, center.y - outerRadius, center.x + outerRadius, center.y
                + outerRadius);
        // With a 360-degree sweep the start angle only sets where the closed ring begins.
        canvas.drawArc(outerRect, this.startAngle, 360f, false, arcPaint);

        arcPaint.setStrokeWidth(panThickness);
        arcPaint.setColor(innerColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // Used as a radius: 80% of outerRadius.
        int innerWidth = outerRadius * 8 / 10;
        innerRect = new RectF(center.x - innerWidth, center.y - innerWidth, center.x + innerWidth, center.y
                + innerWidth);
        // Canvas angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 ends at
        // 45, which leaves a 90-degree gap at the bottom.
        canvas.drawArc(innerRect, 135, 270, false, arcPaint);

        highlightPaint.setStrokeWidth(panThickness);
        highlightPaint.setColor(outerColor);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        // progress is a sweep in degrees from the same start, so 135 covers half of the background
        // arc and 270 covers all of it.
        canvas.drawArc(innerRect, 135, progress, false, highlightPaint);


        canvas.save();
        canvas.rotate(0, center.x, center.y);
        canvas.restore();

        // A 10dp gap converted to pixels, placed between the label and the value.
        float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics());
        Rect rect = new Rect();
        // Both labels are drawn only while the first-registration flag is set.
        if (HeartPreferences.getInstance().isFirstRegister()) {
            String currentFlowMonth = flowLabel;
            labelPaint.setTextSize(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 20,
                    getResources().getDisplayMetrics()));
            labelPaint.setColor(Color.WHITE);
            labelPaint.setFakeBoldText(false);
            // The bounds are measured from flowLabel, which was read from the same skin key that
            // is drawn below, so the centering matches.
            labelPaint.getTextBounds(currentFlowMonth, 0,
                    currentFlowMonth.length(), rect);

            // The label baseline sits 10% of the arc box height above center. Example: an arc box
            // 336 high puts it 33.6 px above center.y.
            float y1 = center.y
                    - innerRect.height() / 2.0F * 0.2F;
            canvas.drawText(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("left_flow_current_moth"),
                    center.x
                            - rect.width() / 2, y1, labelPaint);


            String flowValueText = flowValue;
            labelPaint.setTextSize(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 25,
                    getResources().getDisplayMetrics()));
            labelPaint.setColor(Color.WHITE);
            labelPaint.setFakeBoldText(false);
            labelPaint.getTextBounds(flowValueText, 0,
                    flowValueText.length(), rect);

            // The value's baseline sits below the label's baseline by the value text's own height
            // plus the 10dp gap.
            float y2 = y1 + rect.height() + space;
            canvas.drawText(flowValueText,
                    center.x
                            - rect.width() / 2, y2, labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (regions.size() != 0) {
                    for (int i = 0; i < regions.size(); i++) {
                        if (regions.get(i).contains((int) event.getX(), (int) event.getY())) {
                            Toast.makeText(getContext(), String.valueOf(i), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true for every action keeps the whole gesture on this view.
        return true;
    }

    /**
     * 刷新View
     */
    public void refreshView() {
        // invalidate runs only on the main thread, so other threads go through postInvalidate.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 设置是否是默认模式（扇形）
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
        refreshView();
    }

    /**
     * 设置底部圆弧的颜色
     */
    public void setInnerColor(@ColorRes int innerColor) {
        // onDraw passes this value straight to Paint.setColor, so it is used as a color value.
        this.innerColor = innerColor;
        refreshView();
    }

    /**
     * 设置进度圆弧的颜色
     */
    public void setOuterColor(@ColorRes int outerColor) {
        this.outerColor = outerColor;
        refreshView();
    }

    /**
     * 设置圆弧宽度（dp）
     */
    public void setPanThickness(int panThickness) {
        // Converted from dp to pixels and truncated to an int. Example: 10dp at density 3 gives 30
        // px.
        this.panThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, panThickness, getResources().getDisplayMetrics());
        refreshView();
    }
}

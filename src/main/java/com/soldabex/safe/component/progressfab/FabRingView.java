/*
 * Draws an animated arc around the parent floating action button to show progress. Two
 * ObjectAnimators, played together in one AnimatorSet, drive startAngle and sweepAngle through
 * setters that store the value and invalidate, and onDraw paints the arc from those fields. A
 * listener shared by both animators rewrites their values on each repeat, so the arc alternately
 * grows clockwise and shrinks as a trailing tail while creeping forward. On the second cancel
 * callback it starts a finishing animation that closes the ring to 360 degrees. The main-thread
 * handler then clears the arc, cross-fades the parent's TransitionDrawable, later resets it and
 * notifies the parent.
 */
package com.soldabex.safe.component.progressfab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.AppHolder;
import unnamed.DensityUtil;
import unnamed.LogUtil;
import unnamed.SkinManager;

@SuppressLint("ViewConstructor")
class FabRingView extends View {
    private static final String TAG = "FabRingViewView";

    /**
     * Message codes for transitionHandler; each constant selects one case in handleMessage.
     */
    static final int RESET_FAB_ICON = 824;
    /**
     * 销毁RingView、重置圆环相关数据
     */
    static final int DISMISS_RING_VIEW = 1571;
    /**
     * 背景(d1)->耗时操作中(d2)状态过渡，0.5s后动画开始启动
     */
    static final int START_TRANSITION = 1107;
    // 过度动画时间1s
    static final int TRANSITION_DURATION = 1000;
    /**
     * 恢复过度背景图片的延时，1.5s
     */
    static final int TRANSITION_RESET_DELAY = TRANSITION_DURATION + 500;

    /**
     * 绘制当前已有绘制大小的画笔
     */
    private Paint paint;

    /**
     * 绘制圆弧
     */
    private RectF bound;

    /**
     * Degrees where the arc begins; as in Canvas.drawArc, 0 is three o'clock, so -90 is the top.
     */
    int startAngle;

    /**
     * Negative values draw the arc counterclockwise from startAngle.
     */
    int sweepAngle;

    /**
     * Upper and lower sweep limits for one cycle; createEndAnimator also uses their difference as
     * the growth rate.
     */
    int maximumSweepAngle = 290;

    int minimumSweepAngle = 10;

    /**
     * Degrees the start angle advances during one cycle.
     */
    int loopAngle = 160;

    /**
     * 圆弧宽度
     */
    private int ringWidth;

    /**
     * 动画
     */
    private ObjectAnimator sweepAngleAnimator;
    ObjectAnimator startAngelAnimator;

    /**
     * 动画set
     */
    private AnimatorSet runningAnimatorSet;

    /**
     * 恒动画执行时长
     */
    private int loopTime = 1000;

    /**
     * Supplies the button size for measuring and the background drawable for the cross-fade.
     */
    ProgressFloatingActionButton parent;

    public FabRingView(Context context, ProgressFloatingActionButton parent, AttributeSet attrs) {
        super(context);
        // Ring color and width come from the current skin's styled attributes, defaulting to 8dp
        // width.
        TypedArray typedArray = SkinManager.getCurrentSkin(AppHolder.getContext()).obtainStyledAttributes(attrs, "common_ProgressFloatingActionButton");
        int ringColor = typedArray.getColor(SkinManager.getCurrentSkin(AppHolder.getContext()).getStyleableIndex("common_ProgressFloatingActionButton_ring_color"), Color.parseColor("#E87616"));
        ringWidth = typedArray.getDimensionPixelSize(SkinManager.getCurrentSkin(AppHolder.getContext()).getStyleableIndex("common_ProgressFloatingActionButton_ring_width"), DensityUtil.dpToPx(8.0F));
        typedArray.recycle();
        this.parent = parent;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringColor);
        initAnim();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Button size plus a ring width on each side plus 4px, e.g. 56 + 16 + 4 = 76.
        int sufficientSize = parent.getFabSize() + (ringWidth << 1) + 4;
        setMeasuredDimension(measureBase(widthMeasureSpec, sufficientSize), measureBase(heightMeasureSpec, sufficientSize));
        if (bound == null) {
            // The stroke is centred on this rectangle, so insetting by a full ring width keeps it
            // inside the view.
            bound = new RectF(ringWidth, ringWidth, getMeasuredWidth() - ringWidth, getMeasuredHeight() - ringWidth);
        } else {
            bound.set(ringWidth, ringWidth, getMeasuredWidth() - ringWidth, getMeasuredHeight() - ringWidth);
        }
    }

    /**
     * EXACTLY uses the spec size, AT_MOST caps the default at it, UNSPECIFIED uses the default.
     */
    private int measureBase(int target, int defaultSize) {
        int result;
        int specMode = MeasureSpec.getMode(target);
        int specSize = MeasureSpec.getSize(target);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(specSize, defaultSize);
        } else {
            result = defaultSize;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bound != null) {
            canvas.drawArc(bound, startAngle, sweepAngle, false, paint);
        }
    }

    /**
     * just called by {@link #startAngelAnimator}
     *
     * @param startAngle startAngle
     */
    public void setStartAngle(int startAngle) {
        // ObjectAnimator reaches this setter through the property name "startAngle", so renaming
        // it breaks the animation.
        this.startAngle = startAngle;
        invalidate();
    }

    /**
     * just called by {@link #sweepAngleAnimator}
     *
     * @param sweepAngle 圆弧的扫描角度，正值时从圆弧起始角度按顺时针方向旋转
     */
    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    /**
     * @see AnimatorSet
     * @see ObjectAnimator
     */
    private void initAnim() {
        // On restart, restores the initial ranges and infinite repeats, because the listener
        // rewrote the values during the previous run.
        if (runningAnimatorSet != null) {
            startAngelAnimator.setIntValues(-90, loopAngle - 90);
            startAngelAnimator.setRepeatCount(ValueAnimator.INFINITE);
            sweepAngleAnimator.setIntValues(minimumSweepAngle, maximumSweepAngle);
            sweepAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            return;
        }

        MyAnimationListener animationListener = new MyAnimationListener();

        startAngelAnimator = ObjectAnimator.ofInt(this, "startAngle", -90, loopAngle - 90);
        startAngelAnimator.setRepeatCount(ValueAnimator.INFINITE);
        startAngelAnimator.setInterpolator(new LinearInterpolator());
        startAngelAnimator.addListener(animationListener);

        sweepAngleAnimator = ObjectAnimator.ofInt(this, "sweepAngle", minimumSweepAngle, maximumSweepAngle);
        sweepAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAngleAnimator.setInterpolator(new LinearInterpolator());
        sweepAngleAnimator.addListener(animationListener);

        runningAnimatorSet = new AnimatorSet();
        // The set's duration applies to both children, so each cycle lasts loopTime milliseconds.
        runningAnimatorSet.setDuration(loopTime);
        runningAnimatorSet.playTogether(startAngelAnimator, sweepAngleAnimator);
    }

    /**
     * 开启动画
     */
    public void startAnim() {
        // Fields are reset and redrawn before starting so the first frame shows the minimum arc at
        // the top.
        if (runningAnimatorSet != null && !runningAnimatorSet.isStarted()) {
            initAnim();
            startAngle = -90;
            sweepAngle = minimumSweepAngle;
            invalidate();
            runningAnimatorSet.start();
        }
    }

    /**
     * 暂停可取消的转圈动画，即跑不完不会停的那个
     */
    public void stopAnim() {
        if (runningAnimatorSet != null && runningAnimatorSet.isStarted()) {
            // Cancelling reaches each child's onAnimationCancel, which decides whether the closing
            // animation runs.
            runningAnimatorSet.cancel();
        }
    }

    /**
     * 立即结束转圈动画，不播放收尾动画
     */
    public void stopImmediately() {
        if (runningAnimatorSet != null && runningAnimatorSet.isStarted()) {
            runningAnimatorSet.end();
        }
    }

    final AnimatorSet createEndAnimator(int startValue, int sweepValue) {
        // A negative sweep is turned into the same arc drawn clockwise from its other end, e.g.
        // start 100, sweep -200 becomes start -100, sweep 200.
        int startTemp = startValue % 360;
        final int sweepTemp;
        if (sweepValue < 0) { // 游标处于逆时针运动，效果为拖尾
            startTemp += sweepValue;
            sweepTemp = sweepValue * -1;
        } else {
            sweepTemp = sweepValue;
        }
        ObjectAnimator sweepAnimator = ObjectAnimator.ofInt(this, "sweepAngle", sweepTemp, 360);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        // endTime = loopTime * (360 - sweepTemp) / (maximumSweepAngle - minimumSweepAngle)
        float endTime = loopTime / (float)(maximumSweepAngle - minimumSweepAngle) * (360 - sweepTemp);
        // The start moves at the looping pace, loopAngle per loopTime, e.g. 500ms adds 80 degrees.
        ObjectAnimator startAnimator = ObjectAnimator.ofInt(this, "startAngle", startTemp, startTemp + (int)(endTime / loopTime * loopAngle));
        startAnimator.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration((long)endTime);
        animatorSet.playTogether(startAnimator, sweepAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // After the ring closes, the arc is cleared and the 1000ms cross-fade begins at
                // 500ms, and the background is reset at 2500ms, 1000ms after the fade ends.
                transitionHandler.sendEmptyMessageDelayed(DISMISS_RING_VIEW, 500);
                transitionHandler.sendEmptyMessageDelayed(START_TRANSITION, 500);
                transitionHandler.sendEmptyMessageDelayed(RESET_FAB_ICON, 2500);
            }
        });
        return animatorSet;
    }

    /**
     * Bound to the main looper so invalidate and drawable changes run on the UI thread.
     */
    Handler transitionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS_RING_VIEW:
                    startAngle = 0;
                    sweepAngle = 0;
                    invalidate();
                    break;
                case START_TRANSITION:
                    // Requires the parent's background to be a TransitionDrawable, otherwise the
                    // cast throws.
                    TransitionDrawable backgroundDrawable = (TransitionDrawable)parent.getFabDrawable();
                    backgroundDrawable.setCrossFadeEnabled(true);
                    backgroundDrawable.startTransition(TRANSITION_DURATION);
                    break;
                case RESET_FAB_ICON:
                    TransitionDrawable drawable = (TransitionDrawable)parent.getFabDrawable();
                    drawable.resetTransition();
                    // Uses the live view parent, which is null once detached, so the notification
                    // is then skipped.
                    ProgressFloatingActionButton parentView = (ProgressFloatingActionButton)getParent();
                    if (parentView != null) {
                        parentView.onAnimationTotalEnd();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Added to both child animators, so each callback runs once per child.
     */
    class MyAnimationListener extends AnimatorListenerAdapter {
        /**
         * 动画方向
         */
        boolean sweepDirectionForStart = true;

        boolean sweepDirectionForSweep = true;
        /**
         * The first cancel callback only sets this, and the second starts the closing animation,
         * so it runs once per cancel of the set.
         */
        boolean totalEndCtrl = false;

        @Override
        public void onAnimationStart(Animator animation) {
            // Resets per-run state, since one listener serves every run.
            sweepDirectionForStart = true;
            sweepDirectionForSweep = true;
            totalEndCtrl = false;
            ProgressFloatingActionButton parent = (ProgressFloatingActionButton)getParent();
            if (parent != null) {
                parent.onAnimationTotalStart();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // The property name tells which child repeated.
            String targetValues = ((ObjectAnimator)animation).getPropertyName();
            if (targetValues.equals("startAngle")) {
                startAnimationRepeat(((ObjectAnimator)animation));
            } else if (targetValues.equals("sweepAngle")) {
                sweepAnimationRepeat(((ObjectAnimator)animation));
            }
        }

        private void startAnimationRepeat(ObjectAnimator animation) {
            sweepDirectionForStart = !sweepDirectionForStart;
            // The next cycle starts where the arc currently ends, e.g. start 70 with sweep 290
            // gives 0 to 160.
            int nextStart = (sweepAngle + startAngle) % 360;
            startAngelAnimator.setIntValues(nextStart, nextStart + loopAngle);
        }

        private void sweepAnimationRepeat(ObjectAnimator animation) {
            // Alternates between growing clockwise from 10 to 290 and a counterclockwise arc
            // shrinking from -290 to -10.
            sweepDirectionForSweep = !sweepDirectionForSweep;
            if (sweepDirectionForSweep) {
                animation.setIntValues(minimumSweepAngle, maximumSweepAngle);
            } else {
                animation.setIntValues(maximumSweepAngle * -1, minimumSweepAngle * -1);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            LogUtil.e(TAG, "onAnimationCancel: " + startAngle + " --- " + sweepDirectionForStart + " -- " + sweepAngle + " --- " + sweepDirectionForSweep);
            if (totalEndCtrl) {
                createEndAnimator(startAngle, sweepAngle).start();
            } else {
                totalEndCtrl = true;
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            LogUtil.d(TAG, "onAnimationEnd: ");
            ((ObjectAnimator)animation).removeAllUpdateListeners();
            // Clears the arc at once, including after end() from stopImmediately.
            transitionHandler.sendEmptyMessage(DISMISS_RING_VIEW);
        }
    };
}

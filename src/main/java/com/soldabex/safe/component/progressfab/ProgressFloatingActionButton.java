/*
 * Builds a floating action button wrapped by a progress ring, styled from the current skin, and
 * exposes start and stop calls for the ring's animation. The constructor reads the skin's colour
 * and icon, then stacks the button and a FabRingView (which is given this container) as two
 * centred children. A custom drawing order paints the ring first, so the button sits on top.
 * Measuring records the button's size for callers, but the container takes its own size from the
 * ring. Clicks are disabled while the animation runs and re-enabled by stopImmediately or
 * onAnimationTotalEnd.
 */
package com.soldabex.safe.component.progressfab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.soldabex.safe.lt.R;

import unnamed.AppHolder;
import unnamed.SkinManager;
import unnamed.SkinResources;

public class ProgressFloatingActionButton extends FrameLayout {

    private final FloatingActionButton fab;
    private final FabRingView ringView;
    private int fabSize;
    private IPfabAnimationListener listener;

    /**
     * Child indices as passed to addView; drawOrder maps drawing passes to these.
     */
    private final int fabIndex = 0;
    private final int ringIndex = 1;

    /**
     * Pass 0 draws child 1 (the ring) and pass 1 draws child 0 (the button), so the ring is drawn
     * under the button even though it was added last.
     */
    private int[] drawOrder = new int[]{ringIndex, fabIndex};
    private static final String TAG = "ProgressFloatingActionB";

    public ProgressFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = SkinManager.getCurrentSkin(AppHolder.getContext())
                .obtainAttributes(attrs, "common_ProgressFloatingActionButton");
        // Falls back to the hard-coded colour when the skin attribute is absent.
        int solid_color = a.getColor(SkinManager.getCurrentSkin(AppHolder.getContext())
                .getResourceId("common_ProgressFloatingActionButton_solid_color"),
                Color.parseColor("#5868AC"));
        Drawable defaultSrc = a.getDrawable(SkinManager.getCurrentSkin(AppHolder.getContext())
                .getResourceId("common_ProgressFloatingActionButton_default_src"));

        // The cast assumes the skin resource is a TransitionDrawable; a skin-supplied icon
        // replaces only its layer with id 0.
        TransitionDrawable defaultDrawable = (TransitionDrawable) SkinResources.getDrawable("common_pfab_ic");
        if (defaultSrc != null) {
            defaultDrawable.setDrawableByLayerId(0, defaultSrc);
        }
        a.recycle();

        fab = new FloatingActionButton(context);
        fab.setCompatElevation(2f);

        // Both children share one centred params object, so they stay concentric.
        ringView = new FabRingView(context, this, attrs);
        fab.setImageDrawable(defaultDrawable);
        fab.setBackgroundTintList(ColorStateList.valueOf(solid_color));

        LayoutParams fabParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fabParams.gravity = Gravity.CENTER;
        fab.setLayoutParams(fabParams);
        ringView.setLayoutParams(fabParams);

        addView(fab, 0);
        addView(ringView, 1);
        // Without this flag getChildDrawingOrder is not consulted and the ring would draw over the
        // button.
        setChildrenDrawingOrderEnabled(true);

    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        return drawOrder[index];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        int childState = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);

            // children are measured without constraint, keeping only the given sizes
            int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.UNSPECIFIED);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                    MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            if (i == 0) {
                // Passing -1 selects the SIZE_AUTO branch, which picks the mini or normal size
                // from the screen configuration.
                int dimensionPixelSize = getFabSizeDimension(-1);
                // The child specs built above are always UNSPECIFIED, so resolveFabAdjustedSize
                // returns the dimension unchanged and fabSize equals the resource size.
                fabSize = Math.min(
                        resolveFabAdjustedSize(dimensionPixelSize, childWidthSpec),
                        resolveFabAdjustedSize(dimensionPixelSize, childHeightSpec));
            }
            childState = combineMeasuredStates(childState, child.getMeasuredState());
            // Only the ring's measured size becomes the container's desired size; the button's
            // measured size is ignored.
            if (i == 1) {
                maxWidth = child.getMeasuredWidth();
                maxHeight = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(
                resolveSizeAndState(maxWidth, widthMeasureSpec,
                        childState),
                resolveSizeAndState(maxHeight, heightMeasureSpec,
                        childState << View.MEASURED_HEIGHT_STATE_SHIFT));
    }

    /**
     * Value from the most recent measure pass; it stays 0 until the view has been measured.
     */
    public int getFabSize() {
        return fabSize;
    }


    public Drawable getFabDrawable() {
        return fab.getDrawable();
    }

    private int getFabSizeDimension(int size) {
        final Resources res = getResources();
        switch (size) {
            case FloatingActionButton.SIZE_AUTO: {
                // Uses the larger screen side in dp, so rotating the device does not change the
                // choice: 400x800 gives 800, which selects SIZE_NORMAL.
                int largestWidthDp = Math.max(res.getConfiguration()
                        .screenWidthDp, res.getConfiguration().screenHeightDp);
                // If we have a width/height of < 470dp we default to SIZE_MINI, otherwise
                // SIZE_NORMAL
                return getFabSizeDimension(largestWidthDp < 470
                        ? FloatingActionButton.SIZE_MINI : FloatingActionButton.SIZE_NORMAL);
            }
            case FloatingActionButton.SIZE_MINI:
                return res.getDimensionPixelSize(R.dimen.design_fab_size_mini);
            case FloatingActionButton.SIZE_NORMAL:
            default:
                return res.getDimensionPixelSize(R.dimen.design_fab_size_normal);
        }
    }

    /**
     * EXACTLY forces the spec size, AT_MOST caps the desired size (desired 56, spec 40 gives 40),
     * and UNSPECIFIED keeps the desired size.
     */
    private static int resolveFabAdjustedSize(int desiredSize, int measureSpec) {
        int result = desiredSize;
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(desiredSize, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        return result;
    }

    /**
     * Clicking stays disabled until stopImmediately or onAnimationTotalEnd turns it back on;
     * stopAnim alone does not.
     */
    public void startAnim() {
        // ring anim
        setClickable(false);
        if (ringView != null) {
            ringView.startAnim();

        }
    }


    public void stopAnim() {
        if (ringView != null) {
            ringView.stopAnim();
        }
    }


    public void stopImmediately() {
        setClickable(true);
        if (ringView != null) {
            ringView.stopImmediately();
        }
    }


    public void setListener(IPfabAnimationListener listener) {
        this.listener = listener;
    }

    public void onAnimationTotalStart() {
        if (listener != null) {
            listener.onStart();
        }

    }

    /**
     * The listener is notified before clicking is re-enabled.
     */
    public void onAnimationTotalEnd() {
        if (listener != null) {
            listener.onEnd();
        }
        setClickable(true);
    }
}

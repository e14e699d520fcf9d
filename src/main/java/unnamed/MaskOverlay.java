/*
 * Manages a full-screen mask with a highlighted target and attached guide views, covering how it
 * is built and removed. createMaskView builds the MaskView from config, measures rectangles
 * relative to the content frame, and adds each component's view with GuideLayoutParams. dismiss
 * removes the view, through the exit animation and MaskOverlayHideListener when one is set. reset
 * then drops the config, components, listener and view, so later dismiss calls do nothing. The
 * back key and clicks on the mask dismiss it only when config.clickDismiss is true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.soldabex.safe.component.maskview.MaskView;

public class MaskOverlay implements View.OnClickListener, View.OnKeyListener {
    /**
     * Mirrors the class's assertion status, so the AssertionError checks below throw only when
     * assertions are enabled.
     */
    static final boolean $assertionsDisabled;

    static {
        $assertionsDisabled = !MaskOverlay.class.desiredAssertionStatus();
    }

    MaskConfig config;
    GuideComponent[] components;
    DismissCallback dismissListener;
    MaskView maskView;
    /**
     * When true and the content frame starts at window top 0, createMaskView uses the status bar
     * height as the top offset; GuideManager.show sets it to false.
     */
    boolean adjustStatusBar = true;

    MaskOverlay() {
    }

    public final void dismiss() {
        // Both are null after reset, which makes a repeated dismiss do nothing.
        if (this.config != null && this.maskView != null) {
            ViewGroup viewGroup = (ViewGroup) this.maskView.getParent();
            // A view that was never attached has no parent, and then nothing is removed.
            if (viewGroup != null) {
                if (this.config.exitAnimRes != -1) {
                    Context context = this.maskView.getContext();
                    if (!$assertionsDisabled && context == null) {
                        throw new AssertionError();
                    }
                    Animation animation = AnimationUtils.loadAnimation(context, this.config.exitAnimRes);
                    if (!$assertionsDisabled && animation == null) {
                        throw new AssertionError();
                    }
                    // Removal and reset wait for the animation to end, so the exit animation can
                    // play on the still-attached view.
                    animation.setAnimationListener(new MaskOverlayHideListener(this, viewGroup));
                    this.maskView.startAnimation(animation);
                } else {
                    viewGroup.removeView(this.maskView);
                    this.reset();
                }
            }
        }
    }

    MaskView createMaskView(Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        MaskView maskView = new MaskView(activity);
        maskView.setFullingColor(activity.getResources().getColor(config.fullingColor));
        maskView.setFullingAlpha(config.fullingAlpha);
        maskView.setHighTargetCorner(config.highTargetCorner);
        maskView.setPadding(config.padding);
        maskView.setPaddingLeft(config.paddingLeft);
        maskView.setPaddingTop(config.paddingTop);
        maskView.setPaddingRight(config.paddingRight);
        maskView.setPaddingBottom(config.paddingBottom);
        maskView.setHighTargetGraphStyle(config.highTargetGraphStyle);
        maskView.setOverlayTarget(config.overlayTarget);
        maskView.setOnKeyListener(this);
        // Content clicks reach dismissListener through MaskOverlayContentClickListener, separately
        // from whole-mask clicks, which onClick handles.
        maskView.setOnContentClickListener(new MaskOverlayContentClickListener(this));
        int[] location = new int[2];
        // rectTop starts as the content frame's top in window coordinates. Every rectangle below
        // is shifted up by it, so its coordinates are relative to the content frame.
        viewGroup.getLocationInWindow(location);
        int rectTop = location[1];
        int h = 0;
        // Content starting at the window top: use the status bar height as the vertical offset
        if (adjustStatusBar && rectTop == 0) {
            // The status bar height is read by reflection: the internal dimen class gives a
            // resource id, and getDimensionPixelSize turns that id into pixels. Any caught
            // exception leaves rectTop at 0.
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object object = dimenClass.newInstance();
                h = Integer.parseInt(dimenClass.getField("status_bar_height").get(object).toString());
                rectTop = activity.getResources().getDimensionPixelSize(h);
            } catch (ClassNotFoundException classNotFoundException) {
                classNotFoundException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            } catch (InstantiationException instantiationException) {
                instantiationException.printStackTrace();
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            } catch (SecurityException securityException) {
                securityException.printStackTrace();
            } catch (NoSuchFieldException noSuchFieldException) {
                noSuchFieldException.printStackTrace();
            }
        }
        Rect rect;
        // A direct targetView takes precedence over targetViewId; if neither gives a view, no
        // target rect is set.
        if (this.config.targetView != null) {
            rect = WindowRectUtil.getWindowRect(this.config.targetView, 0, rectTop);
            maskView.setTargetRect(rect);
        } else {
            View view = activity.findViewById(this.config.targetViewId);
            if (view != null) {
                rect = WindowRectUtil.getWindowRect(view, 0, rectTop);
                maskView.setTargetRect(rect);
            }
        }
        // The fill rect is set only when fullingViewId finds a view.
        View view = activity.findViewById(this.config.fullingViewId);
        if (view != null) {
            rect = WindowRectUtil.getWindowRect(view, 0, rectTop);
            maskView.setFullingRect(rect);
        }
        // With disableClick the mask is made non-clickable; otherwise onClick receives clicks on
        // the mask.
        if (this.config.disableClick) {
            maskView.setClickable(false);
        } else {
            maskView.setOnClickListener(this);
        }
        for (GuideComponent guideComponent : this.components) {
            activity.getLayoutInflater();
            View componentView = guideComponent.getView();
            // Each guide view spans the screen width with wrap-content height (-2) and takes its
            // gravity, spacing and offsets from its component.
            GuideLayoutParams layoutParams = new GuideLayoutParams(ScreenUtils.getScreenWidth(), -2);
            layoutParams.offsetX = guideComponent.getOffsetX();
            layoutParams.offsetY = guideComponent.getOffsetY();
            layoutParams.gravity = guideComponent.getGravity();
            layoutParams.spacing = guideComponent.getSpacing();
            componentView.setLayoutParams(layoutParams);
            maskView.addView(componentView);
        }
        return maskView;
    }

    /**
     * Requires maskView to be non-null. dismiss and MaskOverlayHideListener call this only after
     * removing the view from its parent.
     */
    final void reset() {
        this.config = null;
        this.components = null;
        this.dismissListener = null;
        this.maskView.removeAllViews();
        this.maskView = null;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so only the release of the back
        // key is considered.
        if (keyCode == 4 && keyEvent.getAction() == 1) {
            if (this.config != null && this.config.clickDismiss) {
                this.dismiss();
            } else {
                // Returning false leaves the back press to other handlers when the mask is not set
                // to dismiss on click.
                handled = false;
            }
            return handled;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // clickDismiss defaults to false, and the config built by GuideManager.show keeps that
        // value, so a mask shown that way is not dismissed by a click.
        if (this.config != null && this.config.clickDismiss) {
            this.dismiss();
        }
    }
}

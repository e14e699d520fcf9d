/*
 * Shows one guide component over a dimmed mask that highlights a target view. show fills a fresh
 * MaskBuilder and moves its config, components and dismiss listener into a new MaskOverlay. It
 * stores that overlay in the static currentMask, attaches the overlay's view to the activity's
 * content frame, and finally gives the component a listener that acts on currentMask.
 * GuideManagerActionListener and GuideManagerDismissListener read currentMask, and
 * GuideManagerDismissListener also clears it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class GuideManager {
    public static MaskOverlay currentMask;

    public static void show(View view, GuideComponent guideComponent, Activity activity, int padding, boolean dismissOnClose, ActionCallback actionCallback) {
        // The builder is new, so every "Already created" check below passes; those checks would
        // only throw on a builder whose created flag is already set.
        MaskBuilder maskBuilder = new MaskBuilder();
        Preconditions.checkArgumentMessage(!maskBuilder.created, "Already created. rebuild a new one.");
        Preconditions.checkArgumentMessage(view != null, "Illegal view.");
        maskBuilder.config.targetView = view;
        Preconditions.checkArgumentMessage(!maskBuilder.created, "Already created. rebuild a new one.");
        Preconditions.checkArgumentMessage(true, "Illegal alpha value, should between [0-255]");
        maskBuilder.config.fullingAlpha = 150;
        Preconditions.checkArgumentMessage(!maskBuilder.created, "Already created. rebuild a new one.");
        maskBuilder.config.overlayTarget = false;
        Preconditions.checkArgumentMessage(!maskBuilder.created, "Already created. rebuild a new one.");
        // Negative padding is clamped: -5 becomes 0, while 12 stays 12.
        if (padding < 0) {
            maskBuilder.config.padding = 0;
        } else {
            maskBuilder.config.padding = padding;
        }
        Preconditions.checkArgumentMessage(!maskBuilder.created, "Already created. rebuild a new one.");
        Preconditions.checkArgumentMessage(true, "Illegal animation resource id.");
        // Only an exit animation is set. enterAnimRes keeps its default of -1, so with this config
        // the enter-animation branch further down is not taken.
        maskBuilder.config.exitAnimRes = android.R.anim.fade_out;
        maskBuilder.config.disableClick = false;
        GuideManagerDismissListener guideManagerDismissListener = new GuideManagerDismissListener(dismissOnClose);
        Preconditions.checkArgumentMessage(!maskBuilder.created, "Already created. rebuild a new one.");
        maskBuilder.dismissListener = guideManagerDismissListener;
        Preconditions.checkArgumentMessage(!maskBuilder.created, "Already created. rebuild a new one.");
        maskBuilder.components.add(guideComponent);
        MaskOverlay maskOverlay = new MaskOverlay();
        GuideComponent[] componentArray = new GuideComponent[maskBuilder.components.size()];
        maskOverlay.components = maskBuilder.components.toArray(componentArray);
        maskOverlay.config = maskBuilder.config;
        maskOverlay.dismissListener = maskBuilder.dismissListener;
        // The builder drops its references and is marked created, so it cannot feed a second
        // overlay.
        maskBuilder.components = null;
        maskBuilder.config = null;
        maskBuilder.dismissListener = null;
        maskBuilder.created = true;
        // Any overlay already held in currentMask is replaced here and is not dismissed by this
        // method.
        currentMask = maskOverlay;
        // This is cleared before the view is built, so createMaskView skips the status bar lookup
        // and measures from the content frame's own window top.
        maskOverlay.adjustStatusBar = false;
        MaskOverlay shownOverlay = currentMask;
        if (shownOverlay.maskView == null) {
            shownOverlay.maskView = shownOverlay.createMaskView(activity);
        }
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        // The view is added only when it has no parent, so the same mask view is never attached
        // twice.
        if (shownOverlay.maskView.getParent() == null) {
            viewGroup.addView(shownOverlay.maskView);
            if (shownOverlay.config.enterAnimRes != -1) {
                Animation animation = AnimationUtils.loadAnimation(activity, shownOverlay.config.enterAnimRes);
                if (!MaskOverlay.$assertionsDisabled && animation == null) {
                    throw new AssertionError();
                }
                animation.setAnimationListener(new MaskOverlayShowListener(shownOverlay));
                shownOverlay.maskView.startAnimation(animation);
            }
        }
        // The listener is set after getView has run. This works because the component's click
        // handlers read their listener field only when clicked.
        guideComponent.setListener(new GuideManagerActionListener(actionCallback));
    }
}

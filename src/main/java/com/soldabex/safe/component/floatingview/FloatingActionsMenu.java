/*
 * Turns a vertical LinearLayout into a fold-out menu. After inflation, every child from the layout
 * becomes a hidden action, and a round toggle button is added after them. Field a alone records
 * the folded state: expand and collapse flip it, swap the toggle's label and set every action's
 * visibility. a(hide, animate, force) keeps a separate hidden flag over the whole view. The static
 * b–g helpers expose interpolators, the two AnimatorGroup instances and the direction to code
 * outside the class.
 */
package com.soldabex.safe.component.floatingview;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.Animator2;
import unnamed.FloatingMenuScrollListener;
import unnamed.WaveAnimatorSet;

/**
 * A floating "+" button that unfolds the action buttons placed inside it in the layout. The
 * short names are the ones its callers use: field a tells whether it is unfolded, a() folds it,
 * a(hide, animate, force) hides or shows the whole menu (e.g. while a list scrolls down).
 */
public class FloatingActionsMenu extends LinearLayout {

    /** Unfold direction: up. */
    public static final int EXPAND_UP = 0;

    /** True while the action buttons are shown. */
    public boolean a;

    /**
     * Whether the whole menu is hidden. This is separate from a, which tracks folding.
     */
    private boolean hidden;
    private Button toggleButton;
    /**
     * Filled once in onFinishInflate. Views added later are not treated as actions.
     */
    private final List<View> actions = new ArrayList<>();
    private final AnimatorGroup expandAnimation = new AnimatorGroup();
    private final AnimatorGroup collapseAnimation = new AnimatorGroup();

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // END with BOTTOM packs the actions and the toggle against the lower end side.
        setGravity(Gravity.END | Gravity.BOTTOM);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This loop runs before the toggle is added, so the toggle is never collected as an
        // action.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            actions.add(child);
            // Actions start hidden, which matches a starting false.
            child.setVisibility(GONE);
        }
        toggleButton = new Button(getContext());
        toggleButton.setText("+");
        toggleButton.setTextSize(24);
        toggleButton.setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF2196F3);
        toggleButton.setBackground(circle);
        // A 56 dp square in pixels. For example, at density 3 it is 168 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.END;
        // Added last, so it sits below every action in the vertical stack.
        addView(toggleButton, params);
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        if (a) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        // The guard makes expand idempotent, so a second call changes nothing.
        if (!a) {
            a = true;
            for (View action : actions) {
                action.setVisibility(VISIBLE);
            }
            // The toggle is null before inflation, so an early expand or collapse only updates a.
            if (toggleButton != null) {
                toggleButton.setText("\u00d7");
            }
        }
    }

    public void collapse() {
        if (a) {
            a = false;
            for (View action : actions) {
                action.setVisibility(GONE);
            }
            if (toggleButton != null) {
                toggleButton.setText("+");
            }
        }
    }

    /**
     * Folds the menu.
     */
    public void a() {
        collapse();
    }

    /**
     * Hides (true) or shows (false) the whole menu; a hidden menu is folded first. The animate
     * and force flags are accepted for the callers; the change is immediate.
     */
    public void a(boolean hide, boolean animate, boolean force) {
        // A repeated request is ignored unless force is set. For example, a(true, false, false)
        // twice hides the menu once.
        if (hidden == hide && !force) {
            return;
        }
        hidden = hide;
        if (hide) {
            // Folding before hiding means a menu shown again always comes back folded.
            collapse();
        }
        // INVISIBLE rather than GONE keeps the menu's layout space, so nearby views do not shift.
        setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    /**
     * Hides the menu while the list scrolls down and shows it when it scrolls up; the given
     * scroll listener still receives every scroll event.
     */
    public void attachToListView(AbsListView listView, Object callback, AbsListView.OnScrollListener scrollListener) {
        FloatingMenuScrollListener listener = new FloatingMenuScrollListener(this, (byte) 0);
        listener.listView = listView;
        listener.scrollListener = scrollListener;
        // setOnScrollListener replaces whatever listener the list had. Pass an existing one as
        // scrollListener to keep it receiving events.
        listView.setOnScrollListener(listener);
    }

    /** Interpolator of the fold animation. */
    public static TimeInterpolator b() {
        // Every call to these helpers returns a new interpolator instance.
        return new DecelerateInterpolator(3f);
    }

    /** Interpolator of the fade-in. */
    public static TimeInterpolator c() {
        return new OvershootInterpolator();
    }

    /** Interpolator of the unfold and fade-out animations. */
    public static TimeInterpolator d() {
        return new AccelerateInterpolator();
    }

    /** The unfold animations of the action buttons. */
    public static AnimatorGroup e(FloatingActionsMenu menu) {
        return menu.expandAnimation;
    }

    /** The fold animations of the action buttons. */
    public static AnimatorGroup f(FloatingActionsMenu menu) {
        return menu.collapseAnimation;
    }

    /** The unfold direction. */
    public static int g(FloatingActionsMenu menu) {
        // Always EXPAND_UP, whatever menu is passed.
        return EXPAND_UP;
    }

    /**
     * Animations run together; a(..) adds one.
     */
    public static final class AnimatorGroup extends WaveAnimatorSet {
        /**
         * Collects every animator added so far.
         */
        private final List<Animator2> children = new ArrayList<>();

        public void a(Animator2 animator) {
            children.add(animator);
            // The whole list is passed on every add, so each call covers all animators added up to
            // that point.
            playTogether(children);
        }
    }
}

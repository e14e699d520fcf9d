/*
 * Keeps a draggable floating button in its own window, held in static fields that a single
 * instance from getInstance sets up. The constructor inflates the skin layout inside a wrapper
 * RelativeLayout, restores the saved position and snaps it to the left or right edge. show and
 * hide add and remove the wrapper through the WindowManager, tracking this in isShowing. The touch
 * listener drags the window, treats a short movement as a tap that activates the "红包助手" plugin and
 * hides the button, and on release snaps to the nearer edge and saves the position.
 */
package com.soldabex.safe.module.redpaper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.AppHolder;
import unnamed.PluginRegistryHolder;
import unnamed.SkinManager;

public class RedPaperFloatingView extends View {
    /**
     * Set by the one-argument constructor and shared by show, hide and the touch listener, so that
     * constructor must run before either static method.
     */
    public static WindowManager windowManager;
    private static LayoutInflater layoutInflater;
    /**
     * After construction this holds the wrapper, not the inflated layout; the wrapper is what the
     * window shows and what receives touches.
     */
    public static View floatingView;
    /**
     * True after a tap, false after a drag; the wrapper's onInterceptTouchEvent returns it, taking
     * touches from its children while true.
     */
    public boolean intercepted = false;
    private static RedPaperFloatingView instance;
    public static WindowManager.LayoutParams layoutParams;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean isShowing;
    private ActivityManager activityManager;
    Context context;
    public SharedPreferences prefs;
    OnTouchListener touchListener = new OnTouchListener() {
        int rawX;
        int rawY;
        int startX;
        int startY;
        int downX;
        int downY;

        public final boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case 0: {
                    // A gesture starts by remembering the finger and window positions, also stored
                    // under paramX and paramY.
                    this.downX = (int) event.getRawX();
                    this.downY = (int) event.getRawY();
                    this.startX = RedPaperFloatingView.layoutParams.x;
                    this.startY = RedPaperFloatingView.layoutParams.y;
                    SharedPreferences.Editor editor = RedPaperFloatingView.this.prefs.edit();
                    editor.putInt("paramX", startX);
                    editor.putInt("paramY", startY);
                    editor.commit();
                    break;
                }
                case 1: {
                    int dx = (int) event.getRawX() - downX;
                    int dy = (int) event.getRawY() - downY;
                    rawY = (int) event.getRawY();
                    rawX = (int) event.getRawX();
                    // A short movement counts as a tap
                    if (Math.abs(dx) <= 20 && Math.abs(dy) <= 20) {
                        PluginRegistryHolder.getRegistry().findByName("红包助手").activate(context);
                        RedPaperFloatingView.floatingView.setVisibility(View.GONE);
                        intercepted = true;
                    } else {
                        intercepted = false;
                    }

                    RedPaperFloatingView context = RedPaperFloatingView.this;
                    DisplayMetrics metric = context.getResources().getDisplayMetrics();
                    RedPaperFloatingView.screenWidth = metric.widthPixels;
                    RedPaperFloatingView.screenHeight = metric.heightPixels;
                    // Snap to the nearer screen edge
                    if (RedPaperFloatingView.layoutParams.x > 0) {
                        // With a screen width of 1080, x 130 becomes 540 and shows the right logo;
                        // the else branch turns x 0 or less into -540 with the left logo.
                        RedPaperFloatingView.layoutParams.x = RedPaperFloatingView.screenWidth / 2;
                        context.rightLogo.setVisibility(View.VISIBLE);
                        context.leftLogo.setVisibility(View.GONE);
                    } else {
                        RedPaperFloatingView.layoutParams.x = -(RedPaperFloatingView.screenWidth / 2);
                        context.rightLogo.setVisibility(View.GONE);
                        context.leftLogo.setVisibility(View.VISIBLE);
                    }

                    // After a tap the button is GONE, so the window is not updated, yet the
                    // snapped position is still saved.
                    if (RedPaperFloatingView.floatingView.isShown()) {
                        RedPaperFloatingView.windowManager.updateViewLayout(RedPaperFloatingView.floatingView, RedPaperFloatingView.layoutParams);
                    }

                    SharedPreferences.Editor editor = RedPaperFloatingView.this.prefs.edit();
                    // These are the keys the constructor reads back, so the next instance starts
                    // where this one was left.
                    editor.putInt("memory_lastx", RedPaperFloatingView.layoutParams.x);
                    editor.putInt("memory_lasty", RedPaperFloatingView.layoutParams.y);
                    editor.commit();
                    break;
                }
                case 2: {
                    rawY = (int) event.getRawY();
                    int dx = (int) event.getRawX() - downX;
                    int dy = (int) event.getRawY() - downY;
                    // Starting at x 540, a finger move of -200 puts the window at 340; an update
                    // on a view not attached to the window is skipped.
                    RedPaperFloatingView.layoutParams.x = dx + startX;
                    RedPaperFloatingView.layoutParams.y = dy + startY;
                    try {
                        RedPaperFloatingView.windowManager.updateViewLayout(RedPaperFloatingView.floatingView, RedPaperFloatingView.layoutParams);
                    } catch (IllegalArgumentException ignored) {
                    }
                    break;
                }
            }

            return true;
        }
    };
    public ImageView rightLogo;
    public ImageView leftLogo;
    RelativeLayout rootLayout;

    public RedPaperFloatingView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService("window");
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.prefs = context.getSharedPreferences("floating_window_config", 0);
        this.rootLayout = new RelativeLayout(this.getContext()) {
            public final boolean onInterceptTouchEvent(MotionEvent ev) {
                return RedPaperFloatingView.this.intercepted;
            }
        };
        // The inflated layout is wrapped and floatingView then points at the wrapper; the logos
        // are still found because findViewById searches its children.
        floatingView = layoutInflater.inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("layout_redpaper_float_window"), null);
        this.rootLayout.addView(floatingView, new RelativeLayout.LayoutParams(-2, -2));
        floatingView = this.rootLayout;
        DisplayMetrics metric = this.getResources().getDisplayMetrics();
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        this.rightLogo = (ImageView) floatingView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("right_logo"));
        this.leftLogo = (ImageView) floatingView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("left_logo"));
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = 2003;
        layoutParams.format = 1;
        layoutParams.flags = 40;
        layoutParams.width = -2;
        layoutParams.height = -2;
        // Without saved values the start is half the screen width and minus a quarter of its
        // height, e.g. 540 and -480 on 1080 by 1920, then snapped to an edge as on release.
        layoutParams.x = this.prefs.getInt("memory_lastx", screenWidth / 2);
        layoutParams.y = this.prefs.getInt("memory_lasty", -(screenHeight / 4));
        if (layoutParams.x > 0) {
            layoutParams.x = screenWidth / 2;
            this.rightLogo.setVisibility(View.VISIBLE);
            this.leftLogo.setVisibility(View.GONE);
        } else {
            layoutParams.x = -(screenWidth / 2);
            this.rightLogo.setVisibility(View.GONE);
            this.leftLogo.setVisibility(View.VISIBLE);
        }

        floatingView.setOnTouchListener(this.touchListener);
    }

    /**
     * Sets none of the statics or the listener; only the one-argument constructor prepares the
     * view for show and hide.
     */
    public RedPaperFloatingView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Creates the instance on the first call; later calls return it and ignore their context.
     */
    public static RedPaperFloatingView getInstance(Context context) {
        if (instance == null) {
            instance = new RedPaperFloatingView(context);
        }

        return instance;
    }

    public static void hide() {
        // A removal that fails because the view is not attached is ignored; a second one follows
        // only if the view still reports as shown, and isShowing ends false either way.
        if (isShowing) {
            try {
                windowManager.removeView(floatingView);
            } catch (IllegalArgumentException ignored) {
                // ignored
            }
        }

        if (floatingView.isShown()) {
            windowManager.removeView(floatingView);
        }

        isShowing = false;
    }
    /**
     * Adds the floating view to the window once; hide() removes it again.
     */
    public static void show() {
        if (!isShowing && floatingView != null) {
            try {
                // Visibility is reset because a tap leaves the view GONE; isShowing is set only
                // after addView succeeds, so a failed add lets a later call try again.
                floatingView.setVisibility(View.VISIBLE);
                windowManager.addView(floatingView, layoutParams);
                isShowing = true;
            } catch (RuntimeException e) {
                // No overlay permission: the view stays hidden.
                e.printStackTrace();
            }
        }
    }
}

/*
 * Builds a horizontal title bar in code: a back icon, a title that takes the spare width, and
 * three right-hand icons that stay hidden until given an image. The background color and back icon
 * come from SkinManager's current skin. When the bar is inflated from a layout, its styled
 * attributes, resolved through the same skin, set the title and icons. Left and right icon clicks
 * go to the callback from setOnToolbarClickListener, and the second right icon goes to the
 * secondary-menu callback unless setRightTwoClicked replaces its listener. The third icon reaches
 * only a listener set with setRightThreeClicked.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.ButtonClickCallback;
import unnamed.SkinManager;

/**
 * 页面标题栏：左按钮、标题、右侧三个按钮（右、右二、右三）。
 * 左、右按钮的点击交给ButtonClickCallback，右二按钮交给二级菜单回调。
 */
public class ToolBar extends LinearLayout {

    private final ImageView leftIcon;
    private final TextView titleView;
    private final ImageView rightThreeIcon;
    private final ImageView rightTwoIcon;
    private final ImageView rightIcon;

    private ButtonClickCallback callback;
    private ButtonClickCallback secMenuCallback;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A minimum height of 48 dp matches the 48 dp square icons.
        setMinimumHeight(dp(48));
        setBackgroundColor(SkinManager.getCurrentSkin(context).getColor("common_toolbar_color"));

        leftIcon = newIcon(context);
        leftIcon.setImageDrawable(SkinManager.getCurrentSkin(context).getDrawable("common_ic_back"));
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callbacks are read at click time, so they can be set after construction.
                if (callback != null) {
                    callback.onLeftClicked();
                }
            }
        });
        addView(leftIcon);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(dp(8), 0, dp(8), 0);
        // Width 0 with weight 1 lets the title fill the space between the icons and end with an
        // ellipsis when too long.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightThreeIcon = newIcon(context);
        // The right icons start GONE, so they take no space until a setter makes them visible.
        rightThreeIcon.setVisibility(GONE);
        addView(rightThreeIcon);

        rightTwoIcon = newIcon(context);
        rightTwoIcon.setVisibility(GONE);
        rightTwoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secMenuCallback != null) {
                    secMenuCallback.onRightClicked();
                }
            }
        });
        addView(rightTwoIcon);

        rightIcon = newIcon(context);
        rightIcon.setVisibility(GONE);
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRightClicked();
                }
            }
        });
        addView(rightIcon);

        if (attrs != null) {
            // A toolbar placed in a layout shows its title attribute; one with icon attributes (a home that brings its own)
            // shows just those icons, no back icon.
            SkinProxy skin = SkinManager.getCurrentSkin(context);
            // The ToolBar styleable and its indices are looked up by name through the skin.
            TypedArray icons = skin.obtainStyledAttributes(attrs, "ToolBar");
            String title = icons.getString(skin.getStyleableIndex("ToolBar_title"));
            titleView.setText(title);
            // getIndexCount counts only the attributes actually set. With just a title it is 1,
            // and the back icon stays. With a title and rightIcon it is 2, so the back icon is
            // hidden and every icon attribute is applied, and a missing one gives a null drawable
            // that hides its icon.
            if (icons.getIndexCount() > (title == null ? 0 : 1)) {
                setLeftIcon(null);
                setRightIcon(icons.getDrawable(skin.getStyleableIndex("ToolBar_rightIcon")));
                setRightIconTwo(icons.getDrawable(skin.getStyleableIndex("ToolBar_rightTwoIcon")));
                rightThreeIcon.setImageDrawable(icons.getDrawable(skin.getStyleableIndex("ToolBar_rightThreeIcon")));
                rightThreeIcon.setVisibility(rightThreeIcon.getDrawable() == null ? GONE : VISIBLE);
            }
            // The TypedArray must be recycled once it has been read.
            icons.recycle();
        }
    }

    private ImageView newIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setPadding(dp(12), dp(12), dp(12), dp(12));
        icon.setLayoutParams(new LayoutParams(dp(48), dp(48)));
        return icon;
    }

    private int dp(int value) {
        // Converts dp to pixels for the current density, truncating the result, so 12 dp at
        // density 1.5 is 18px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 左、右按钮的点击回调
     */
    public void setOnToolbarClickListener(ButtonClickCallback callback) {
        this.callback = callback;
    }

    /**
     * 右二按钮（二级菜单）的点击回调
     */
    public void setOnToolbarSecMenuClickListener(ButtonClickCallback callback) {
        this.secMenuCallback = callback;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public String getTitle() {
        CharSequence title = titleView.getText();
        return title == null ? null : title.toString();
    }

    public void setLeftIcon(Drawable drawable) {
        leftIcon.setImageDrawable(drawable);
        // A null left icon becomes INVISIBLE rather than GONE, so it keeps its 48 dp slot and the
        // title does not move left.
        leftIcon.setVisibility(drawable == null ? INVISIBLE : VISIBLE);
    }

    /**
     * 右按钮图标，null隐藏
     */
    public void setRightIcon(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
        rightIcon.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    /**
     * 右按钮图标资源，-1隐藏
     */
    public void setRightIcon(int resId) {
        // -1 hides the icon. Any other value is loaded as a drawable resource and shown.
        if (resId == -1) {
            rightIcon.setImageDrawable(null);
            rightIcon.setVisibility(GONE);
        } else {
            rightIcon.setImageResource(resId);
            rightIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * 右二按钮图标，null隐藏
     */
    public void setRightIconTwo(Drawable drawable) {
        rightTwoIcon.setImageDrawable(drawable);
        rightTwoIcon.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setRightTwoClicked(OnClickListener listener) {
        // Replaces the listener set in the constructor, after which the secondary-menu callback is
        // no longer called for this icon.
        rightTwoIcon.setOnClickListener(listener);
    }

    public void setRightThreeClicked(OnClickListener listener) {
        // The third icon has no listener until this is called, and in this class its image is set
        // only from layout attributes.
        rightThreeIcon.setOnClickListener(listener);
    }
}

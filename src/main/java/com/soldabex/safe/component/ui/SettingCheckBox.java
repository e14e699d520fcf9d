/*
 * Builds a settings row with a title, optional secondary text, and either a checkbox or a
 * right-hand image. The layout, view ids and the "Setting_CheckBox" attributes are all resolved by
 * name through the skin manager. Each attribute that is absent reads as -1, which picks that row
 * part's fallback.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy.R2;

import unnamed.AppHolder;
import unnamed.SkinManager;

/**
 * 描述 首项带checkbox的列表界面
 */
public class SettingCheckBox extends LinearLayout {

    private LinearLayout container;

    public TextView contentView;
    private TextView itemInfoView;
    private ImageView rightImage;
    public CheckBox checkBox;

    int rightDrawRes;
    int itemTextRes;
    int contentTextRes;
    int buttonBgRes;

    public SettingCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view, so the ids looked up below must exist in that
        // skinned layout.
        int layoutRes = SkinManager.getInstance(AppHolder.newInstance()).getLayoutId("common_checkbox_layout");

        SkinManager.getInstance(AppHolder.newInstance()).getLayoutInflater().inflate(layoutRes, this);

        checkBox = (CheckBox) findViewById(SkinManager.getInstance(AppHolder.newInstance()).getViewId("checkbox_check"));
        container = (LinearLayout) findViewById(SkinManager.getInstance(AppHolder.newInstance()).getViewId("ll_main_bg"));
        itemInfoView = (TextView) findViewById(SkinManager.getInstance(AppHolder.newInstance()).getViewId("tv_item_info"));
        contentView = (TextView) findViewById(SkinManager.getInstance(AppHolder.newInstance()).getViewId("tv_item_content"));
        rightImage = (ImageView) findViewById(SkinManager.getInstance(AppHolder.newInstance()).getViewId("child_img_right"));

        TypedArray typedArray = SkinManager.getInstance(AppHolder.newInstance()).obtainStyledAttributes(attrs,"Setting_CheckBox");
        // The rightDraw value is only compared with -1 below; its resource is never shown.
        rightDrawRes = typedArray.getResourceId(SkinManager.getInstance(AppHolder.newInstance()).getStyleableId("Setting_CheckBox_rightDraw"), -1);
        itemTextRes = typedArray.getResourceId(SkinManager.getInstance(AppHolder.newInstance()).getStyleableId("Setting_CheckBox_itemText"), -1);
        contentTextRes = typedArray.getResourceId(SkinManager.getInstance(AppHolder.newInstance()).getStyleableId("Setting_CheckBox_contentText"), -1);
        buttonBgRes = typedArray.getResourceId(SkinManager.getInstance(AppHolder.newInstance()).getStyleableId("Setting_CheckBox_button_background"), -1);

        // The background attribute only acts as a switch: when present, the checkbox width is set
        // to the intrinsic width of the "common_cbx_off" drawable, not the given resource.
        if (buttonBgRes != -1) {
            Drawable drawable = SkinManager.getInstance(AppHolder.newInstance()).getDrawable("common_cbx_off");
            checkBox.setWidth(drawable.getIntrinsicWidth());
        }


        if (itemTextRes != -1) {
            itemInfoView.setText(itemTextRes);
        } else {
            // With no itemText attribute, the title falls back to the skin string
            // "input_item_info".
            itemInfoView.setText(SkinManager.getInstance(AppHolder.newInstance()).getString("input_item_info"));
        }

        // The secondary text is shown only when the attribute gives one; otherwise it is GONE and
        // takes no space.
        if (contentTextRes != -1) {
            contentView.setVisibility(VISIBLE);
            contentView.setText(contentTextRes);
        } else {
            contentView.setVisibility(GONE);
        }

        // Image mode uses the clickable background selector and hides the checkbox. Checkbox mode
        // uses the unclickable selector and hides the image. Exactly one of the two is ever
        // visible after construction.
        if (rightDrawRes != -1) {
            container.setBackgroundResource(SkinManager.getInstance(AppHolder.newInstance()).getResourceId(R2.drawable,"common_toggle_bg_selector"));
            rightImage.setVisibility(VISIBLE);
            checkBox.setVisibility(GONE);
        } else {
            container.setBackgroundResource(SkinManager.getInstance(AppHolder.newInstance())
                    .getResourceId(R2.drawable,"common_toggle_bg_unclick_selector"));
            rightImage.setVisibility(GONE);
            checkBox.setVisibility(VISIBLE);
        }
    }

    public boolean getChecked() {
        return checkBox.isChecked();
    }

    /**
     * Returns the argument, not a value read back from the checkbox.
     */
    public final boolean setChecked(boolean checked) {
        checkBox.setChecked(checked);
        return checked;
    }

    /**
     * This takes a String, so it overloads View.setContentDescription(CharSequence) and does not
     * override it. String calls land here and set the visible secondary text, showing it if
     * construction hid it.
     */
    public void setContentDescription(String info) {
        if (contentView.getVisibility() == GONE) {
            contentView.setVisibility(VISIBLE);
        }
        contentView.setText(info);
    }

    public void setItemText(String info) {
        itemInfoView.setText(info);
    }

    public String getItemText() {
        return itemInfoView.getText().toString();
    }

    /**
     * false uses GONE, not INVISIBLE, so the hidden checkbox frees its space.
     */
    public void setCheckBoxVisibility(boolean flag) {
        int visible = flag ? VISIBLE : GONE;
        if (checkBox != null) {
            checkBox.setVisibility(visible);
        }
    }

}

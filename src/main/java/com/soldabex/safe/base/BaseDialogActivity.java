package com.soldabex.safe.base;

import android.view.Window;
import android.view.WindowManager;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.view.ViewDelegate;

import unnamed.ScreenUtils;

public class BaseDialogActivity<T extends ViewDelegate, D extends DataBinder> extends BaseActivity<T, D> {

    /**
     * This is 70% of the width, e.g. 1080 gives 756. It multiplies before dividing.
     */
    protected int getDialogWidth() {
        return ScreenUtils.getScreenWidth() * 7 / 10;
    }

    /**
     * This is 60% of the height, e.g. 1920 gives 1152.
     */
    protected int getDialogHeight() {
        return ScreenUtils.getScreenHeight() * 3 / 5;
    }

    // Sizes the window as a dialog instead of tinting the status bar
    @Override
    protected final void applyDefaultStatusBarColor() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = getDialogWidth();
        wl.height = getDialogHeight();
        // Final, so subclasses cannot bring back the status bar tint.
        window.setAttributes(wl);
    }
}

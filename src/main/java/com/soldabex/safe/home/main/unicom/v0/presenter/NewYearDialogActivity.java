/*
 * Shows a full-screen festival greeting dialog with two actions: one opens the campaign page
 * screen and closes the dialog, the other sets the first-open setting to false and closes. The
 * back key also sets that setting to false, but the event is consumed, so the dialog stays open.
 */
package com.soldabex.safe.home.main.unicom.v0.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.soldabex.safe.base.BaseDialogActivity;

import unnamed.AppHolder;
import unnamed.AppSettings;
import unnamed.ScreenUtils;
import unnamed.SkinManager;

/**
 * Desc: 新年对话框
 */
public class NewYearDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHolder app = AppHolder.instance;
        int result = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("new_year_dialog_layout");
        setContentView(result);
        // The window is stretched to the full screen size when its attributes are available.
        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = ScreenUtils.getScreenHeight();
            params.width = ScreenUtils.getScreenWidth();
            getWindow().setAttributes(params);
        }
        AppHolder app1 = AppHolder.instance;
        int result1 = SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("btn_send_happiness");
        // Both views route to onClick, which tells them apart by comparing against ids looked up
        // again by name.
        findViewById(result1).setOnClickListener(this);
        AppHolder app2 = AppHolder.instance;
        int result2 = SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("iv_new_year_finish");
        findViewById(result2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        AppHolder app = AppHolder.instance;
        int result = SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("btn_send_happiness");
        if (id == result) {
            // Sending opens the campaign page screen and finishes without changing the first-open
            // setting.
            Intent intent = new Intent(getApplicationContext(), NewYearActionActivity.class);
            startActivity(intent);
            finish();
        } else {
            int id1 = v.getId();
            AppHolder app1 = AppHolder.instance;
            int result1 = SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("iv_new_year_finish");
            if (id1 == result1) {
                AppSettings.setFirstOpen(false);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The first back press clears the flag and consumes the event without finishing;
            // repeats go to the base handling.
            AppSettings.setFirstOpen(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

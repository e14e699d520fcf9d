/*
 * Shows a full-screen campaign dialog with two buttons. One opens NewYearActionActivity and closes
 * the dialog. The close icon clears the first-open flag through AppSettings.setFirstOpen(false)
 * and closes the dialog. Back also clears the flag but leaves the dialog open.
 */
package com.soldabex.safe.home.main.master.current.presenter;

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

public class NewYearDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("new_year_dialog_layout"));
        // Stretches the window to the full screen size after the content is set, and does so only
        // when a window and its attributes exist.
        if (null != getWindow() && null != getWindow().getAttributes()) {
            WindowManager.LayoutParams mParam = getWindow().getAttributes();
            mParam.height = ScreenUtils.getScreenHeight();
            mParam.width = ScreenUtils.getScreenWidth();
            getWindow().setAttributes(mParam);
        }
        findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("btn_send_happiness")).setOnClickListener(this);
        findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("iv_new_year_finish")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("btn_send_happiness")) {
            startActivity(new Intent(getApplicationContext(), NewYearActionActivity.class));
            // Going to the campaign page does not clear the first-open flag; only the close icon
            // and Back do.
            finish();
        } else if (v.getId() == SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("iv_new_year_finish")) {
            AppSettings.setFirstOpen(false);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Clears the flag but consumes the key without finishing, so the dialog stays open
            // until one of its two buttons is used.
            AppSettings.setFirstOpen(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

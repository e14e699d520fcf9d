/*
 * Shows a setup guide screen that opens two screens of a preinstalled system manager app: its
 * permission manager and its list of protected background apps. The skin proxy fetched in the
 * constructor supplies the layout and resolves every view id by name, both when onCreate binds
 * this activity as the click listener and when onClick matches the clicked view. Three checkboxes
 * and one button lead to the permission screen, a button and a row lead to the background screen,
 * and a last button closes the guide.
 */
package com.soldabex.safe.home.common.setting_guide;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.component.ui.SettingCheckBox;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.SkinManager;
import unnamed.ToastManager;

public class SettingGuideActivity extends BaseActivity implements View.OnClickListener {

    private SkinProxy skinProxy;

    /**
     * The skin is fetched with the application context before onCreate, so both the layout and
     * every id lookup can use it.
     */
    public SettingGuideActivity() {
        skinProxy= SkinManager.getCurrentSkin(AppHolder.getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(skinProxy.getLayoutId("setting_guide_layout"));

        Button btn_perm_setting = (Button) findViewById(skinProxy.getViewId("btn_perm_setting"));
        Button btn_bg_setting = (Button) findViewById(skinProxy.getViewId("btn_bg_setting"));
        Button setting_over = (Button) findViewById(skinProxy.getViewId("setting_over"));

        ToolBar toolBar = (ToolBar) findViewById(skinProxy.getViewId("toolbar_set"));
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                SettingGuideActivity.this.finish();
            }
        });

        btn_perm_setting.setOnClickListener(this);
        btn_bg_setting.setOnClickListener(this);
        setting_over.setOnClickListener(this);

        SettingCheckBox sc1 = (SettingCheckBox) findViewById(skinProxy.getViewId("sc1"));
        sc1.setOnClickListener(this);
        SettingCheckBox sc2 = (SettingCheckBox) findViewById(skinProxy.getViewId("sc2"));
        sc2.setOnClickListener(this);
        SettingCheckBox sc3 = (SettingCheckBox) findViewById(skinProxy.getViewId("sc3"));
        sc3.setOnClickListener(this);

        // The whole background row is clickable as well, so tapping anywhere on it does the same
        // as its button.
        View view = findViewById(skinProxy.getViewId("rl_bg_layout"));
        view.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each id is looked up by name again on every click, using the same names that onCreate
        // bound.
        if(id==skinProxy.getViewId("btn_perm_setting")||id==skinProxy.getViewId("sc1")||id==skinProxy.getViewId("sc2")||id==skinProxy.getViewId("sc3")){
            try {
                Intent intent = new Intent();
                // NEW_TASK is required because the intent is started from the application context
                // rather than from this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.huawei.systemmanager",
                        "com.huawei.permissionmanager.ui.MainActivity");
                intent.setComponent(cn);
                AppHolder.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                String skip_error_str = "跳转失败，您可以手动到手机管家中打开"+SkinManager.getCurrentSkin(AppHolder.getContext()).getString("app_name")+"相关权限";
                ToastManager.getInstance().showMessage(skip_error_str);
            }
        }else if(id==skinProxy.getViewId("btn_bg_setting")||id==skinProxy.getViewId("rl_bg_layout")){
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity");
                intent.setComponent(cn);
                AppHolder.getContext().startActivity(intent);
            } catch (Exception e) {
                // A failure here is only logged, and the user sees no message.
                e.printStackTrace();
            }
        }else if(id==skinProxy.getViewId("setting_over")){
            // The finish button and the toolbar's left button both close the guide.
            finish();
        }
    }
}

/*
 * Shows a setup guide screen that opens two screens of a preinstalled security app: its list of
 * apps allowed to auto-start and its notification center. The skin proxy fetched in the
 * constructor supplies the layout and resolves every view id by name, both when onCreate binds
 * this activity as the click listener and when onClick matches the clicked view.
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

public class OppoSettingGuideActivity extends BaseActivity implements View.OnClickListener {

    private SkinProxy skinProxy;

    /**
     * The skin is fetched with the application context before onCreate, so both the layout and the
     * id lookups can use it.
     */
    public OppoSettingGuideActivity() {
        skinProxy= SkinManager.getCurrentSkin(AppHolder.getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(skinProxy.getLayoutId("oppo_setting_guide_layout"));

        Button btn_perm_setting = (Button) findViewById(skinProxy.getViewId("btn_perm_setting"));
        Button btn_bg_setting = (Button) findViewById(skinProxy.getViewId("btn_bg_setting"));
        Button setting_over = (Button) findViewById(skinProxy.getViewId("setting_over"));

        ToolBar toolBar = (ToolBar) findViewById(skinProxy.getViewId("toolbar_set"));
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                OppoSettingGuideActivity.this.finish();
            }
        });

        btn_perm_setting.setOnClickListener(this);
        btn_bg_setting.setOnClickListener(this);
        setting_over.setOnClickListener(this);

        SettingCheckBox sc1 = (SettingCheckBox) findViewById(skinProxy.getViewId("scb_auto_start"));
        sc1.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The permission button and the auto-start checkbox lead to the same startup list screen;
        // ids are resolved by name again on each click.
        if(id==skinProxy.getViewId("btn_perm_setting")||id==skinProxy.getViewId("scb_auto_start")){
            Intent intent = new Intent();
            // NEW_TASK is required because the intent is started from the application context
            // rather than from this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            intent.setComponent(cn);
            AppHolder.getContext().startActivity(intent);
        }else if(id==skinProxy.getViewId("btn_bg_setting")){
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName("com.coloros.notificationmanager",
                    "com.coloros.notificationmanager.NotificationCenterActivity");
            intent.setComponent(cn);
            AppHolder.getContext().startActivity(intent);
        }else if(id==skinProxy.getViewId("setting_over")){
            // The finish button and the toolbar's left button both close the guide.
            finish();
        }
    }
}

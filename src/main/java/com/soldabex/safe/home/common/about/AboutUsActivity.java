/*
 * Shows the about screen: it inflates a layout looked up by name through the skin proxy, writes
 * the version text and underlines the protocol link. onCreate resolves every view id by name and
 * makes the toolbar back button finish the activity. Tapping the protocol text opens
 * CommonLoadUrlActivity on a bundled HTML asset.
 */
package com.soldabex.safe.home.common.about;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;

import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.SkinManager;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    ToolBar toolbar;
    TextView protocolView;
    TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SkinManager.getSkinProxy(AppHolder.getContext()).getLayoutId("setting_activity_aboutus"));

        toolbar = findViewById(SkinManager.getSkinProxy(AppHolder.getContext()).getId("toolbar_aboutus"));
        protocolView = findViewById(SkinManager.getSkinProxy(AppHolder.getContext()).getId("user_protect"));
        versionView = findViewById(SkinManager.getSkinProxy(AppHolder.getContext()).getId("tv_version_name"));
        protocolView.setOnClickListener(this);
        // setFlags replaces all of the paint's flags with the underline flag alone; it does not
        // add to them.
        protocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The version number goes in as a format argument to the skin string common_version.
        versionView.setText(SkinManager.getSkinProxy(AppHolder.getContext()).getString("common_version", new Object[]{"1.1.3"}));
        toolbar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The clicked id is compared with the id looked up by name, the same lookup onCreate used
        // to find this view.
        if (view.getId() == SkinManager.getSkinProxy(AppHolder.getContext()).getId("user_protect")) {
            Intent intent = new Intent(this, CommonLoadUrlActivity.class);
            // isSystemMessage false makes CommonLoadUrlActivity show titles on its toolbar. The
            // protocol value protocol_value lets the page skip the offline screen.
            intent.putExtra("isSystemMessage", false);
            intent.putExtra("protocol", "protocol_value");
            intent.putExtra("system_url", "file:///android_asset/html/protocol.html");
            startActivity(intent);
        }
    }
}

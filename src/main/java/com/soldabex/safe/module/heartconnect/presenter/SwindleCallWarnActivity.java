/*
 * Shows a warning text passed in the "detail" extra, using the skin's layout, and closes when the
 * confirm view is tapped.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.SkinManager;

public class SwindleCallWarnActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());

        setContentView(proxy.getLayout("hc_activity_swindle_call_warn"));
        String detail = getIntent().getStringExtra("detail");
        TextView warnMsgText = (TextView) findViewById(proxy.getId("tv_warn_msg"));
        warnMsgText.setText(detail);

        findViewById(proxy.getId("confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The id is resolved from the current skin at click time, and only the confirm view
        // finishes the screen.
        if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("confirm")) {
            finish();
        }
    }
}

/*
 * Shows the result of a submitted virus sample. It cancels the notification tagged
 * "virus_result_tag", then inflates the skin layout and titles the toolbar. It reads an MCEntity
 * from the "data" extra and fills in its description and formatted date. The button opens the scan
 * screen; this screen stays open and deletes nothing.
 */
package com.soldabex.safe.module.msgcenter.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.msgcenter.model.MCEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.ActivityCallback;
import unnamed.AppContext;
import unnamed.IntentFactory;
import unnamed.NotificationUtils;
import unnamed.SkinManager;
import unnamed.VirusScanFragment;

public class MsgVirusResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NotificationUtils.sendCancelBroadcast("virus_result_tag", 233);
        final SkinProxy main = SkinManager.getCurrentSkin(AppContext.getContext());
        // The layout has to be set before the findViewById lookups below, or they find no views.
        setContentView(main.getLayout("home_msg_system_info"));
        ToolBar toolbar = (ToolBar) findViewById(main.getId("sys_info_toolbar"));

        toolbar.setTitle(SkinManager.getCurrentSkin(AppContext.getContext()).getString("virus_push_title"));

        Intent intent = getIntent();
        // Expects a non-null entity here. Only msgDes and msgDate are read; cacheKey is null after
        // deserialization.
        final MCEntity entity = (MCEntity) intent.getSerializableExtra("data");
        toolbar.setOnToolbarClickListener(new ActivityCallback() {
            @Override
            public void onLeftClicked() {
                finish();
            }
        });


        TextView sampleDate = (TextView) findViewById(main.getId("sample_date"));
        TextView sampleDetail = (TextView) findViewById(main.getId("sample_result_detail"));
        sampleDetail.setText(entity.msgDes);

        Button jumpBtn = (Button) findViewById(main.getId("sample_btn"));

        // msgDate is treated as epoch milliseconds and shown in the yyyy_MM_dd_HH_mm_ss3 pattern.
        sampleDate.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd_HH_mm_ss3, entity.msgDate));
        jumpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentFactory.startActivity(MsgVirusResultActivity.this, VirusScanFragment.class);
            }
        });

    }


}

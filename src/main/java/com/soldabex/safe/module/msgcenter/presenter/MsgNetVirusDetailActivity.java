/*
 * Shows the virus entries stored for one date and offers to clean them up. onCreate takes the date
 * from the Intent, cancels the matching notification, queries the stored entries and binds them to
 * the list. The kill button opens the scan screen and deletes records off the UI thread, then
 * closes. The warning circle is sized to half the screen width.
 */
package com.soldabex.safe.module.msgcenter.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.component.CircleWarnView;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.msgcenter.model.NetVirusEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

import unnamed.ActivityCallback;
import unnamed.AppContext;
import unnamed.AsyncLoadTask;
import unnamed.DensityUtil;
import unnamed.IntentFactory;
import unnamed.MessageCenterDaoHolder;
import unnamed.NetVirusAdapter;
import unnamed.NetVirusDetailDaoHolder;
import unnamed.NotificationUtils;
import unnamed.SkinManager;
import unnamed.TaskExecutor;
import unnamed.VirusScanFragment;

public class MsgNetVirusDetailActivity extends BaseActivity {

    private ListView listView;
    private NetVirusAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SkinManager.getCurrentSkin(AppContext.getContext()).getLayout("home_virus_detail"));
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing. The same value builds the notification tag and
        // drives the query, so both refer to the same batch.
        final long date = intent.getLongExtra("extra_data", 0L);

        // The tag is the date followed by "msg_center"; for example, date 1000 gives
        // "1000msg_center".
        NotificationUtils.sendCancelBroadcast(date + "msg_center", 233);
        final SkinProxy mainSkin = SkinManager.getCurrentSkin(AppContext.getContext());
        ToolBar toolbar = (ToolBar) findViewById(mainSkin.getId("virus_detail_toolbar"));
        toolbar.setOnToolbarClickListener(new ActivityCallback() {
            @Override
            public void onLeftClicked() {
                finish();
            }
        });

        // The query runs synchronously in onCreate. The list is final so the click handler can
        // read it later.
        final List<NetVirusEntity> list = NetVirusDetailDaoHolder.INSTANCE.queryByDate(date);
        listView = (ListView) findViewById(mainSkin.getId("home_virus_lv"));
        adapter = new NetVirusAdapter(list, this);
        listView.setAdapter(adapter);

        Button killRiskBtn = (Button) findViewById(mainSkin.getId("home_kill_virus_btn"));
        killRiskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentFactory.startActivity(MsgNetVirusDetailActivity.this, VirusScanFragment.class);
                // Expects at least one entry; only the first entry is deleted, and its date picks
                // the message-center rows to remove.
                AsyncLoadTask AsyncLoadTask = new AsyncLoadTask() {
                    @Override
                    protected Object compute() throws Exception {

                        NetVirusDetailDaoHolder.INSTANCE.deleteByValues(list.get(0));
                        // Uses the date from the entry rather than the Intent value, though both
                        // come from the same query.
                        MessageCenterDaoHolder.INSTANCE.deleteByDate(list.get(0).date);
                        return null;
                    }
                };
                // The task runs on the executor and finish() follows at once, so the activity
                // closes without waiting for the deletes.
                TaskExecutor.getDefault().execute(AsyncLoadTask);
                finish();
            }
        });


        CircleWarnView viewById = (CircleWarnView) findViewById(mainSkin.getId("circle_warn_view"));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewById.getLayoutParams();
        // Square of half the screen width; for example, a 1080 px screen gives 540 × 540.
        params.width = DensityUtil.getScreenWidth() / 2;
        params.height = params.width;
        viewById.setLayoutParams(params);

        RelativeLayout cv_parent = (RelativeLayout) findViewById(mainSkin.getId("cv_parent"));
        LinearLayout.LayoutParams paramsChild = (LinearLayout.LayoutParams) cv_parent.getLayoutParams();
        // The parent is 50 dp taller than the circle, for example 540 px plus dpToPx(50).
        paramsChild.height = DensityUtil.getScreenWidth() / 2 + DensityUtil.dpToPx(50.0F);
        cv_parent.setLayoutParams(paramsChild);

    }
}

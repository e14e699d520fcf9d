/*
 * Lists the apps found by the traffic scan. The list comes from the intent's "data" extra, set by
 * NsTrafficProtectActivity, and is handed straight to an AppListAdapter in a vertical
 * RecyclerView.
 */
package com.soldabex.safe.module.netguard.antitraffic.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

import unnamed.AppListAdapter;
import unnamed.ButtonClickCallback;
import unnamed.SkinManager;

public class NsTrafficAppResultActivity extends BaseActivity {

    private AppListAdapter adapter;
    private RecyclerView recyclerView;
    private SkinProxy skinProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skinProxy = SkinManager.getCurrentSkin(this);
        setContentView(skinProxy.getLayout("ns_traffic_app_result_layout"));
        Intent intent = getIntent();
        // Raw List, with its element type left to AppListAdapter. It must be put into the intent
        // as a Serializable.
        List list = (List) intent.getSerializableExtra("data");
        View noContentView = findViewById(R.id.no_content_view);
        // The empty-state view is hidden only when there is at least one app; with zero apps it
        // keeps its layout visibility.
        if(list.size() > 0){
            noContentView.setVisibility(View.GONE);
        }
        // The id is resolved by name through the current skin, so the layout and the id come from
        // the same skin.
        recyclerView = (RecyclerView) findViewById(skinProxy.getId("lv"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AppListAdapter(list,this);
        recyclerView.setAdapter(adapter);
        ToolBar toolBar = (ToolBar) findViewById(R.id.toolbar);
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                // The toolbar's left button closes the screen after the callback's default
                // handling.
                finish();
            }
        });
    }
}

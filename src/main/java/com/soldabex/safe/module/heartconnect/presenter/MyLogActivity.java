/*
 * Shows the user's protection logs grouped by month, a footer with the registration time, and a
 * header line saying how long protection has lasted. onCreate builds the skin layout. If the
 * network is up, it fetches the last protection time on a worker thread and hands it to the
 * handler, which writes the duration text on the main thread. Offline, the duration is measured up
 * to the current time at once. The list comes from buildGroupedLogs through ProtectLogAdapter,
 * whose audio controller is released in onDestroy.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;

import unnamed.HeartConnectManager;
import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.HeartPreferences;
import unnamed.ProtectLogAdapter;
import unnamed.ProtectLogManager;
import unnamed.SkinManager;

/**
 * 我的日志界面
 */
public class MyLogActivity extends BaseActivity {

    private TextView footTimeView;
    private ProtectLogAdapter logAdapter;

    TextView userInfoView;
    long lastProtectTime;
    /**
     * Bound to the thread that creates the activity, so the worker thread only stores
     * lastProtectTime and posts message 0 here rather than touching the view. A value of 0 means
     * no last protection time, so the duration falls back to now.
     */
    Handler handler = new Handler(){
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (lastProtectTime != 0) {
                String m = formatProtectDuration(lastProtectTime);
                userInfoView.setText("已为您防护" + m);
            } else {
                String m = formatProtectDuration(System.currentTimeMillis());
                userInfoView.setText("已为您防护" + m);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());

        setContentView(proxy.getLayout("hc_activity_my_log"));

        ListView listView = (ListView) findViewById(proxy.getId("lv_mylog"));

        View footerView = proxy.inflate("protect_history_list_foot");
        listView.addFooterView(footerView);

        userInfoView = (TextView) findViewById(proxy.getId("tv_protect_user_info"));
        footTimeView = (TextView) footerView.findViewById(proxy.getId("tv_foot_time"));
        // The footer shows the registration time, the same baseline that formatProtectDuration
        // subtracts from.
        String time = DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd__HH_mm, HeartPreferences.getInstance().getRegisterTime());
        footTimeView.setText(time);

        final boolean networkConnected = Network.isNetworkConnected(getApplicationContext());

        if(networkConnected) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    lastProtectTime = HeartConnectManager.getInstance().getLastProtectTime();
                    handler.sendEmptyMessage(0);
                }
            }).start();
        } else {
            String m = formatProtectDuration(System.currentTimeMillis());
            userInfoView.setText("已为您防护" + m);
        }



        ArrayList<ProtectLogEntity> entities = buildGroupedLogs();

        logAdapter = new ProtectLogAdapter(this, this, entities, null);

        View noContentView = findViewById(proxy.getId("no_content_view"));
        listView.setAdapter(logAdapter);
        // An empty list hides the ListView and leaves the no-content view visible; otherwise the
        // no-content view is hidden.
        if(entities.size() > 0) {
            noContentView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
        }

        ToolBar toolBar = (ToolBar) findViewById(proxy.getId("toolbar"));
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public final void onLeftClicked() {
                super.onLeftClicked();
                finish();
            }
        });
    }

    /**
     * 对列表数据获取分组化.
     */
    private static ArrayList<ProtectLogEntity> buildGroupedLogs() {
        // Copies the manager's logs and inserts a header entity, holding only the date and
        // isHeader, whenever the year-month differs from the previous entry. Entries of one month
        // must be adjacent: Jan, Jan, Feb gives [Jan header, Jan, Jan, Feb header, Feb], but Jan,
        // Feb, Jan gives Jan a second header. An empty source yields an empty list.
        ArrayList<ProtectLogEntity> logs = new ArrayList<>();
        ArrayList<ProtectLogEntity> res = new ArrayList<>();

        logs.addAll(ProtectLogManager.getInstance().getLogs());

        String lastYMString = null;
        for (int i = 0; i < logs.size(); i++) {
            ProtectLogEntity entity = logs.get(i);
            String ym = DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM, entity.date);
            if(!ym.equals(lastYMString)) {
                ProtectLogEntity wrapedEntity = new ProtectLogEntity();
                wrapedEntity.date = entity.date;
                wrapedEntity.isHeader = true;

                res.add(wrapedEntity);
                lastYMString = ym;
            }

            res.add(entity);
        }

        return res;
    }

    /**
     * 获取防护持续时间表示.
     *
     */
    @NonNull
    private static String formatProtectDuration(long protectTime) {
        // The elapsed milliseconds from registration are shown in whole days from 86,400,000 up
        // and in whole hours from 3,600,000 up; anything smaller, negative included, gives
        // "不足一小时". Example: 90,000,000 gives 1天 and 7,200,000 gives 2小时.
        long registerTime = protectTime - HeartPreferences.getInstance().getRegisterTime();
        if(registerTime < 86400000L) {
            if(registerTime < 3600000L) {
                return "不足一小时";
            } else {
                return registerTime / 3600000L + "小时";
            }
        } else {
            return registerTime / 86400000L + "天";
        }
    }

    @Override
    public void onDestroy() {
        // logAdapter is still null if onCreate stopped before creating it.
        if(logAdapter != null) {
            logAdapter.audioController.release();
        }

        super.onDestroy();
    }
}

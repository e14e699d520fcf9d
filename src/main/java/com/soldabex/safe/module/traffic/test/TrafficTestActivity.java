/*
 * Debug screen that triggers one normal traffic snapshot and lists the stored browser app traffic
 * records for the SIM in slot 0. The service pass runs on its own worker thread, so the records
 * queried right after it may not include the snapshot it has just started.
 */
package com.soldabex.safe.module.traffic.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ListView;

import com.soldabex.safe.module.traffic.service.TrafficIntentService;

import java.util.List;

import unnamed.AppHolder;
import unnamed.AppTrafficDao2;
import unnamed.AppTrafficRecord;
import unnamed.DateUtils;
import unnamed.SmsManagerProvider;
import unnamed.SkinManager;
import unnamed.TrafficAdapter;

public class TrafficTestActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("traffic_activity_test_main"));
        Intent intent = new Intent(this, TrafficIntentService.class);
        intent.setAction("traffic_update_event");
        // Sending false takes the per-SIM snapshot path in TrafficIntentService, not the power-off
        // path.
        intent.putExtra("traffic_is_power_off", false);
        startService(intent);

        ListView listView = (ListView) findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("traffic_lv_data"));

        SmsManagerProvider manager = SmsManagerProvider.getInstance();
        // Records are keyed by the subscriber id of slot 0; when it is empty, no query is made and
        // no adapter is set.
        String imsi = manager.getSim(0).getSubscriberId();
        if (!TextUtils.isEmpty(imsi)) {
            // Only records for the browser package since DateUtils.getDayOfMonthStart(1, now) are
            // queried.
            List<AppTrafficRecord> appTrafficRecords = AppTrafficDao2.getInstance().queryRecords(imsi, "com.android.browser", DateUtils.getDayOfMonthStart(1, System.currentTimeMillis()));
            if (appTrafficRecords != null && appTrafficRecords.size() > 0) {
                TrafficAdapter adapter = new TrafficAdapter(this, appTrafficRecords);
                listView.setAdapter(adapter);
            }
            listView.deferNotifyDataSetChanged();
        }
    }


}

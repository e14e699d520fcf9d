/*
 * Shows one app's cellular traffic: its icon, name, usage figures and a line chart. onCreate
 * stores the views on the TrafficDetailDelegate, links the CellularPackageState binder to that
 * delegate and fills the name and icon from the intent and the icon cache. It then shows zero
 * usage and starts a CellularPackageLoadTask in the background for the package named in the
 * intent.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.TrafficLineChartSwitch;
import com.soldabex.safe.component.linechart.LineChartView;
import com.soldabex.safe.component.ui.ToolBar;

import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.CellularPackageLoadTask;
import unnamed.CellularPackageState;
import unnamed.ImageLoader;
import unnamed.SkinManager;
import unnamed.TrafficDetailDelegate;

public class TrafficAppDetailActivity extends BaseActivity {
    @Override
    public DataBinder getDataBinder() {
        // onCreate casts mBinder to CellularPackageState, so this method and that cast must keep
        // the same type.
        return new CellularPackageState();
    }

    @Override
    protected Class<TrafficDetailDelegate> getViewDelegateClass() {
        return TrafficDetailDelegate.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrafficDetailDelegate delegate = (TrafficDetailDelegate) mViewDelegate;
        delegate.iconView = (ImageView) delegate.get(delegate.getProxy().getId("iv_app_icon"));
        delegate.nameText = (TextView) delegate.get(delegate.getProxy().getId("tv_app_name"));
        delegate.usageSummaryText = (TextView) delegate.get(delegate.getProxy().getId("tv_traffic_assume"));
        delegate.usageProgress = (ProgressBar) delegate.get(delegate.getProxy().getId("pb_traffic_usage_percent"));
        delegate.chartSwitch = (TrafficLineChartSwitch) delegate.get(delegate.getProxy()
                .getId("tlcs_traffic_app_detail"));
        delegate.chartView = (LineChartView) delegate.get(delegate.getProxy().getId("lcv_traffic_app_detail"));
        // Clicks on the chart switch are handled by the delegate itself.
        delegate.chartSwitch.setOnClickListener(delegate);
        ((ToolBar) findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("toolbar"))).setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public final void onLeftClicked() {
                TrafficAppDetailActivity.this.finish();
            }
        });
        CellularPackageState packageState = (CellularPackageState) mBinder;
        Intent intent = getIntent();
        TrafficDetailDelegate view = (TrafficDetailDelegate) mViewDelegate;
        // The load task receives packageState, and through this field it reaches the view it
        // updates.
        packageState.view = view;
        String packageName = intent.getStringExtra("package_nm");
        String labelName = intent.getStringExtra("app_name");
        // The icon comes only from the image cache. On a cache miss the layout's default image
        // stays.
        Bitmap cachedIcon = ImageLoader.get(ImageLoader.packageIconKey(packageName));
        if (cachedIcon != null) {
            view.iconView.setImageBitmap(cachedIcon);
        }
        // A missing or empty "app_name" extra shows the skin's unknown-app string instead.
        if (TextUtils.isEmpty(labelName)) {
            view.nameText.setText(view.getProxy().getString("cl_unknown_app_name"));
        } else {
            view.nameText.setText(labelName);
        }
        // Both usage values start at zero until the background task delivers its result.
        view.updateUsage(0L, 0L);
        // From API 11 the task runs on the parallel THREAD_POOL_EXECUTOR, because plain execute is
        // serial on newer releases. executeOnExecutor does not exist below API 11. The package
        // name, which is null if the extra is missing, is the task's only parameter.
        if (Build.VERSION.SDK_INT >= 11) {
            new CellularPackageLoadTask(packageState).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, packageName);
        } else {
            new CellularPackageLoadTask(packageState).execute(packageName);
        }
    }

}

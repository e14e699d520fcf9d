/*
 * Runs the traffic-protection scan. onCreate reshapes the shared scan layout into a progress-only
 * screen: it hides the list, enlarges the top area and the progress ring, adds a caption and
 * restyles the cancel button. It then starts a ProtectTask whose TrafficHandler sends results back
 * through handleMessage. Progress messages move the ring. The finished message forwards the app
 * list to NsTrafficAppResultActivity and closes this screen. The cancel button and onDestroy both
 * call cancel() on the scanner.
 */
package com.soldabex.safe.module.netguard.antitraffic.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.CircleProgressBar;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.Serializable;
import java.util.List;

import unnamed.InternetAppScanner;
import unnamed.LeftClickCallback;
import unnamed.MainViewDelegate;
import unnamed.ProtectTask;
import unnamed.ScreenUtils;
import unnamed.SkinManager;
import unnamed.TrafficHandler;

public class NsTrafficProtectActivity extends BaseActivity {

    /**
     * Resolved once, when the activity object is built, and reused in bindEventListener to match
     * the cancel button's id.
     */
    SkinProxy skinProxy = SkinManager.getCurrentSkin(this);
    @Override
    public DataBinder getDataBinder() {
        // onCreate, onClick and onDestroy cast mBinder to InternetAppScanner, so this must keep
        // returning that type.
        return new InternetAppScanner();
    }

    @Override
    protected Class<MainViewDelegate> getViewDelegateClass() {
        // Must stay in step with the MainViewDelegate casts used throughout this class.
        return MainViewDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.common_yellow));

        MainViewDelegate viewDelegate = (MainViewDelegate) mViewDelegate;
        // progressBar must be assigned here, before its layout params are resized below.
        viewDelegate.progressBar = (CircleProgressBar) viewDelegate.get(viewDelegate.getProxy().getId("ns_main_progress_bar"));
        ToolBar toolBar = (ToolBar) viewDelegate.get(R.id.toolbar);
        toolBar.setTitle(R.string.ng_anti_traffic);
        toolBar.setOnToolbarClickListener(new LeftClickCallback(viewDelegate, this));
        View contentView = viewDelegate.getContentView();
        contentView.setBackgroundColor(getResources().getColor(R.color.ns_main_top_bg_color));
        // This screen shows only progress, so the shared list view is removed from layout.
        viewDelegate.get(viewDelegate.getProxy().getId("ns_main_listView")).setVisibility(View.GONE);
        LinearLayout trafficTopLayout = (LinearLayout) viewDelegate.get(viewDelegate.getProxy().getId("ns_main_top_layout"));
        ViewGroup.LayoutParams layoutParams = trafficTopLayout.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(450.0F);
        trafficTopLayout.setLayoutParams(layoutParams);
        // The cast requires the progress bar's parent to give it margin-capable layout params.
        ViewGroup.MarginLayoutParams progressParams = (ViewGroup.MarginLayoutParams) viewDelegate.progressBar.getLayoutParams();
        progressParams.height = ScreenUtils.dpToPx(250.0F);
        progressParams.width = ScreenUtils.dpToPx(250.0F);
        progressParams.topMargin = ScreenUtils.dpToPx(40.0F);
        viewDelegate.progressBar.setLayoutParams(progressParams);

        // The caption is appended as the last child of the top layout, so it sits below the
        // progress ring.
        TextView textView = new TextView(viewDelegate.getAttachedContext());
        textView.setText(R.string.scan_internet_app);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = ScreenUtils.dpToPx(5.0F);
        textView.setLayoutParams(params);
        trafficTopLayout.addView(textView);

        View bottomLayout = viewDelegate.get(viewDelegate.getProxy().getId("ns_main_bottom_layout"));
        // The cast assumes the bottom layout's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.bottomMargin = ScreenUtils.dpToPx(15.0F);
        bottomLayout.setLayoutParams(layoutParams2);
        bottomLayout.setBackgroundColor(getResources().getColor(R.color.ns_main_top_bg_color));
        Button trafficScanCancelButton = (Button) viewDelegate.get(viewDelegate.getProxy().getId("ns_main_bottom_btn"));
        trafficScanCancelButton.setBackgroundColor(getResources().getColor(R.color.ns_main_top_circle_fill_color));
        trafficScanCancelButton.setTextColor(Color.WHITE);
        // Requests one layout pass after all the size and margin changes above.
        contentView.requestLayout();
        InternetAppScanner dataBinder = (InternetAppScanner) mBinder;
        // The task is built and started last, after every view it may update has been configured.
        // The handler holds both the scanner and this activity so results can reach handleMessage.
        dataBinder.task = new ProtectTask(dataBinder, new TrafficHandler(dataBinder, this));
        dataBinder.task.execute();

    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        ((MainViewDelegate) mViewDelegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                //取消本次扫描
                if (viewId == skinProxy.getId("ns_main_bottom_btn")) {
                    ((InternetAppScanner) mBinder).cancel();
                    // Closing here also triggers onDestroy, which calls cancel() a second time.
                    finish();
                }
            }
        }, new int[]{skinProxy.getId("ns_main_bottom_btn")});
    }

    // 17: 扫描进度更新; 18: 扫描完成, 打开结果页
    public final void handleMessage(Message msg) {
        // Messages that arrive without a view delegate are dropped. Codes other than 17 and 18 are
        // ignored. For 17, obj must be an Integer; for 18, obj must be a List.
        if (mViewDelegate != null) {
            if (msg.what == 17) {
                ((MainViewDelegate) mViewDelegate).setProgress((Integer) msg.obj);
            } else if (msg.what == 18) {
                ((MainViewDelegate) mViewDelegate).setProgress(100);
                List list = (List) msg.obj;
                Intent intent = new Intent(this,NsTrafficAppResultActivity.class);
                // The list implementation and its elements must be Serializable, or putExtra fails
                // when the intent is built.
                intent.putExtra("data", (Serializable) list);
                startActivity(intent);
                // Finishing means Back from the results returns to the previous screen, not to
                // this scan.
                finish();
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scan when the screen goes away by any route, including the system destroying
        // it.
        if (mBinder != null) {
            ((InternetAppScanner) mBinder).cancel();
        }
    }

}

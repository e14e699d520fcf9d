/*
 * Shows the outcome of a network-safety scan. The outcome comes from the boolean "safe" extra,
 * which defaults to true when the extra is missing. A safe result shows the safe icon, blue text
 * and the normal messages; otherwise it shows the warning icon, yellow text and the danger
 * messages. A share button is configured and wired to CallScanResultDelegate2.share() but left
 * hidden. Because the base class is typed with CallScanResultDelegate2, mViewDelegate needs no
 * cast.
 */
package com.soldabex.safe.module.netguard.netsafe.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.lt.R;

import unnamed.ButtonClickCallback;
import unnamed.CallScanResultDelegate2;
import unnamed.ResultImageLayouter;
import unnamed.SkinManager;

public class NsResultActivity extends BaseActivity<CallScanResultDelegate2, DataBinder> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra is treated as safe.
        boolean isSafe = intent.getBooleanExtra("safe", true);

        CallScanResultDelegate2 viewDelegate = mViewDelegate;
        ImageView imgTip = (ImageView) viewDelegate.get(viewDelegate.getProxy().getId("img_result"));
        TextView result = (TextView) viewDelegate.get(viewDelegate.getProxy().getId("tv_result"));
        TextView resultDetail = (TextView) viewDelegate.get(viewDelegate.getProxy().getId("tv_result_detail"));
        Button share = (Button) viewDelegate.get(viewDelegate.getProxy().getId("btn_tp_canle_scan"));

        // getDimension returns pixels, so the size is applied in pixel units rather than scaled
        // again as sp.
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX,viewDelegate.getAttachedContext().getResources()
                .getDimension(R.dimen.common_text_size_medium));
        if (isSafe) {
            imgTip.setImageDrawable(viewDelegate.getProxy().getDrawable("cs_cheat_call_result_safe"));
            result.setTextColor(viewDelegate.getContentView().getResources().getColor(R.color.common_blue));
            result.setText(R.string.net_safe_scan_result_normal);
            resultDetail.setText(R.string.net_safe_scan_result_normal_tips);
        } else {
            imgTip.setImageDrawable(viewDelegate.getProxy().getDrawable("cs_cheat_call_result_warn"));
            result.setTextColor(viewDelegate.getContentView().getResources().getColor(R.color.common_yellow));
            result.setText(R.string.net_safe_scan_result_danger);
            resultDetail.setText(R.string.net_safe_result_result_danger_tips);
        }
        // Hidden with GONE, so its click listener cannot fire. The text and size below take effect
        // only if the button is made visible again.
        share.setVisibility(View.GONE);
        share.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewDelegate.getContentView().getResources()
                .getDimension(R.dimen.common_text_size_small));
        share.setText(R.string.net_safe_scan_share);
        // Runs after layout so ResultImageLayouter can size the result image for the safe or
        // danger state.
        viewDelegate.getContentView().post(new ResultImageLayouter(viewDelegate, isSafe));
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        ToolBar toolBar = (ToolBar) mViewDelegate.get(R.id.toolbar);
        toolBar.setTitle(R.string.net_safe_scan);
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                finish();
            }
        });
        mViewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is resolved by name from the current skin, the same way it was registered
                // below.
                if (v.getId() == SkinManager.getCurrentSkin(NsResultActivity.this).getId("btn_tp_canle_scan")) {
                    // share is static, so it uses no state from this delegate instance.
                    CallScanResultDelegate2.share();
                }
            }
        }, new int[]{SkinManager.getCurrentSkin(this).getId("btn_tp_canle_scan")});
    }

    @Override
    protected Class<CallScanResultDelegate2> getViewDelegateClass() {
        return CallScanResultDelegate2.class;
    }
}

/*
 * Shows an animated scan screen for three seconds, then replaces itself with ScanResultActivity
 * and passes along the incoming "notification" and "entities" extras. onCreate clears a config
 * flag, starts a looping scan-line animation and schedules a one-shot Timer. The toolbar back
 * button and the cancel button both finish the screen early. onDestroy cancels the timer, so a
 * screen that has already closed does not launch the result page.
 */
package com.soldabex.safe.module.callscan.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ButtonClickCallback;
import unnamed.CartoonDelegate;
import unnamed.HomeConfigStore;
import unnamed.ScanResultBinder;
import unnamed.SkinManager;

public class ScanActivity extends BaseActivity {

    /**
     * Resolved when the activity object is constructed, and used in bindEventListener to look up
     * the cancel button id by name.
     */
    SkinProxy skinProxy = SkinManager.getCurrentSkin(this);

    @Override
    public DataBinder getDataBinder() {
        return new ScanResultBinder();
    }

    @Override
    protected Class getViewDelegateClass() {
        return CartoonDelegate.class;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        ((ToolBar) ((CartoonDelegate) mViewDelegate).get(R.id.toolbar)).setOnToolbarClickListener(new ButtonClickCallback() {
            public void onLeftClicked() {
                super.onLeftClicked();
                finish();
            }
        });
        ((CartoonDelegate) mViewDelegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // Ids come from the skin proxy by name, so this compares against the same lookup
                // that registers the listener below.
                if (skinProxy.getId("btn_tp_canle_scan") == id) {
                    finish();
                }
            }


        }, skinProxy.getId("btn_tp_canle_scan"));
    }

    /**
     * Holds the delayed hand-off to the result screen; it is created in onCreate and cleared in
     * onDestroy.
     */
    private Timer timer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomeConfigStore.getInstance().config.putBoolean("FIRST_PHONE_REAL_TIME_GUARD", false);

        CartoonDelegate cartoonDelegate = (CartoonDelegate) mViewDelegate;
        View scanLine = cartoonDelegate.get(cartoonDelegate.getProxy().getId("capture_scan_line"));

        // 扫描线相对父布局沿y方向从-0.9移动到1，循环播放
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.9f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        animation.setDuration(2000);
        // -1 is Animation.INFINITE, so the line keeps sweeping until the view goes away, and
        // RESTART jumps back to -0.9 on each cycle instead of reversing.
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);

        timer = new Timer();
        // Fires once after 3000 ms on the Timer's own thread. Both extras are copied from this
        // activity's intent, so the result screen sees the same values, and finish removes the
        // scan screen so that back does not return to it.
        timer.schedule(new TimerTask() {
            public void run() {
                Intent resultIntent = new Intent(ScanActivity.this, ScanResultActivity.class);
                Intent sourceIntent = getIntent();
                resultIntent.putExtra("notification", sourceIntent.getStringExtra("notification"));
                resultIntent.putExtra("entities", sourceIntent.getSerializableExtra("entities"));
                resultIntent.setFlags(402653184);
                startActivity(resultIntent);

                finish();
            }
        }, 3000L);
    }

    public void onDestroy() {
        // cancel discards the pending task if the three seconds have not yet passed, and purge
        // drops cancelled tasks from the timer's queue.
        this.timer.purge();
        this.timer.cancel();
        this.timer = null;
        super.onDestroy();
    }
}

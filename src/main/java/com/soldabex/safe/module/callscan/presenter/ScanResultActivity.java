/*
 * Shows the outcome of a safety scan. onCreate binds the title, detail text, button and icon views
 * onto the view delegate and shows a waiting message. If the "notification" extra equals
 * "notification", it shows the entity list carried in the intent at once. Otherwise it registers
 * resultListener on the event bus and starts CommonService with the "safe_scan_result" action, so
 * the list arrives later as an event. onDestroy unregisters the listener.
 */
package com.soldabex.safe.module.callscan.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.lt.R;

import java.util.List;

import unnamed.ButtonClickCallback;
import unnamed.CallScanResultDelegate;
import unnamed.CancelShareClickListener;
import unnamed.Event;
import unnamed.EventBusHolder;
import unnamed.EventListener;
import unnamed.NotificationUtils;
import unnamed.ScanDataBinder;

public class ScanResultActivity extends BaseActivity {
    @Override
    public DataBinder getDataBinder() {
        return new ScanDataBinder();
    }

    @Override
    protected Class<CallScanResultDelegate> getViewDelegateClass() {
        return CallScanResultDelegate.class;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        ((ToolBar) ((CallScanResultDelegate) mViewDelegate).get(R.id.toolbar)).setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                finish();
            }
        });
    }

    /**
     * Listens for "safe_scan_result" events at priority 10. onCreate registers it before calling
     * startService, so the listener is in place before the service is asked for a result.
     */
    EventListener resultListener = new EventListener() {
        @Override
        public String getAction() {
            return "safe_scan_result";
        }

        @Override
        public int getPriority() {
            return 10;
        }

        @Override
        public void onEvent(Event event) {
            if (event == null) {
                return;
            }
            // The first event argument is taken as the entity list. A non-List argument throws
            // ClassCastException, and an empty argument array throws
            // ArrayIndexOutOfBoundsException.
            List entities = (List) event.getArgs()[0];
            ((CallScanResultDelegate) mViewDelegate).showResult(entities);
            // Flags the event as handled only after the result has been shown.
            event.handled = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallScanResultDelegate viewDelegate = (CallScanResultDelegate) mViewDelegate;
        // These fields are filled before either result path below runs, because both paths call
        // showResult on this delegate.
        viewDelegate.titleView = (TextView) viewDelegate.get(viewDelegate.getProxy().getId("tv_result"));
        viewDelegate.contentView = (TextView) viewDelegate.get(viewDelegate.getProxy().getId("tv_result_detail"));
        viewDelegate.actionButton = (Button) viewDelegate.get(viewDelegate.getProxy().getId("btn_tp_canle_scan"));
        viewDelegate.titleView.setText("正在扫描请稍后...");
        viewDelegate.contentView.setText(R.string.cs_cloud_result_will_back_later);
        viewDelegate.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        viewDelegate.resultIcon = (ImageView) viewDelegate.get(viewDelegate.getProxy().getId("img_result"));
        viewDelegate.resizeIcon(720, 414);
        // The cancel-labelled button gets a listener built from the delegate rather than a plain
        // finish call.
        viewDelegate.actionButton.setOnClickListener(new CancelShareClickListener(viewDelegate));

        NotificationUtils.sendCancelBroadcast("安全扫描", 98);

        Intent intent = getIntent();
        // A missing extra yields null here, and on the notification path that null is passed to
        // showResult unchanged.
        List entities = (List) intent.getSerializableExtra("entities");

        // Putting the constant first means a missing extra does not throw; the code simply takes
        // the service path.
        if ("notification".equals(intent.getStringExtra("notification"))) {
            ((CallScanResultDelegate) mViewDelegate).showResult(entities);
        } else {
            EventBusHolder.getInstance().register(resultListener);
            Intent serviceIntent = new Intent(this, CommonService.class);
            serviceIntent.setAction("safe_scan_result");
            startService(serviceIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed screen.
        EventBusHolder.getInstance().unregister(resultListener);
    }
}

/*
 * Receives WeChat payment results and passes them on through the app event bus. The pay API is
 * built once in onCreate and then parses the starting intent and any later one, handing each
 * result to onPayFinish, which posts a pay_by_we_chat event with the error code and closes the
 * screen.
 */
package com.soldabex.safe.lt.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.base.BaseActivity;

import unnamed.Event;
import unnamed.EventBusHolder;
import unnamed.Logger2;
import unnamed.PayApi;
import unnamed.PayApiFactory;
import unnamed.PayRespHandler;
import unnamed.PayConfig;
import unnamed.PayResp;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends BaseActivity implements PayRespHandler {

    private PayApi payApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payApi = PayApiFactory.create(this, PayConfig.appId);
        payApi.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the result now being handled;
        // payApi here is the instance created in onCreate.
        setIntent(intent);
        payApi.handleIntent(intent, this);
    }

    @Override
    public final void onPayFinish(PayResp resp) {

        int errCode = resp.errCode;
        Logger2.debug("WXPay", "onPayFinish, errCode = " + errCode);

        int type = resp.getType();

        // Only responses of type 5 are forwarded; any other type posts nothing and leaves the
        // activity open.
        if (type == 5) {
            Event event = new Event("pay_by_we_chat");
            event.data =  new Object[]{errCode};
            EventBusHolder.getInstance().post(event);
            finish();
        }
    }
}

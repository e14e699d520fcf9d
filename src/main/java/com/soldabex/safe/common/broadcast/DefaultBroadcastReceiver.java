/*
 * Receiver that logs each incoming action at debug level, then passes itself, the context and the
 * intent to the dispatcher from BroadcastDispatcherHolder, which does all further handling.
 */
package com.soldabex.safe.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BroadcastDispatcherHolder;
import unnamed.Logger2;

/**
 * PMS广播监听接收者，收到的广播交给分发器处理
 */

public final class DefaultBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger2.debug("BroadcastReceiver", "PMS action:" + intent.getAction());
        BroadcastDispatcherHolder.getDispatcher().dispatch(this, context, intent);
    }

}

/*
 * Receiver that only logs the action of each intent it gets under its own tag, taking no other
 * action.
 */
package com.soldabex.safe.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;

/**
 * 监听系统开机广播
 */

public class BootupBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("BootupBroadcastReceiver", intent.getAction());
    }

}

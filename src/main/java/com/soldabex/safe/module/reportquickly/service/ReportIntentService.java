/*
 * Runs report actions on a background queue and fans the work out over each action's children.
 * startReport queues code 10, which executes the action; startReportResponse queues code 11, which
 * loads a bundle produced by ReportBackgroundWorker into the action. After either case the
 * action's children go to ReportBackgroundWorker, which saves each child to a bundle and queues it
 * back here with code 11, so the tree of actions is walked level by level through the two
 * services.
 */
package com.soldabex.safe.module.reportquickly.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import unnamed.AppHolder;
import unnamed.SyncAction;

/**
 * 上报主Intent Service的封装类。
 */
public class ReportIntentService extends IntentService {

    public static void startReport(SyncAction action) {
        Context context = AppHolder.getContext();
        context.startService(buildIntent(context, 10, action));
    }

    @NonNull
    private static Intent buildIntent(Context context, int operationCode,
            SyncAction action) {
        Intent intent = new Intent(context, ReportIntentService.class);
        intent.putExtra("extra_operation_code", operationCode);
        intent.putExtra("extra_action", action);
        return intent;
    }

    public static void startReportResponse(SyncAction action, Bundle response) {
        Context context = AppHolder.getContext();
        Intent intent = buildIntent(context, 11, action);
        intent.putExtra("extra_background_response", response);
        context.startService(intent);
    }

    public ReportIntentService() {
        super("ReportIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing code reads as -1 and, like any code other than 10 or 11, returns without
            // touching the action or its children.
            int operationCode = intent.getIntExtra("extra_operation_code", -1);
            SyncAction action = intent.getParcelableExtra("extra_action");
            switch (operationCode) {
                case 10:
                    handleNormalReport(action);
                    break;
                case 11:
                    handleBackgroundResponse(intent, action);
                    break;
                default:
                    return;
            }


            ReportBackgroundWorker.sendReports(action.children);
        }
    }

    private void handleNormalReport(SyncAction action) {
        action.execute();
    }

    private void handleBackgroundResponse(Intent intent, SyncAction action) {
        Bundle bundle = intent.getBundleExtra("extra_background_response");
        action.loadFromBundle(bundle);
    }

}

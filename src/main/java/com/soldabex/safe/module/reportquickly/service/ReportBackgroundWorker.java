/*
 * Walks a list of sync actions through a second background queue: sendReports starts this service
 * once per action with operation code 20, and each handled intent turns its action into a bundle
 * with saveToBundle and hands the action and bundle back to ReportIntentService as a report
 * response.
 */
package com.soldabex.safe.module.reportquickly.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import unnamed.AppHolder;
import unnamed.SyncAction;

/**
 * 上报Background Intent Service的封装类。
 */
public class ReportBackgroundWorker extends IntentService {

    /**
     * An empty list starts no service; each action gets its own intent, so the queue handles the
     * actions one at a time.
     */
    public static void sendReports(List<SyncAction> actions) {
        for (SyncAction action : actions) {
            Context context = AppHolder.getContext();
            Intent intent = new Intent(context, ReportBackgroundWorker.class);
            intent.putExtra("extra_operation_code", 20);
            intent.putExtra("extra_action", action);
            context.startService(intent);
        }
    }

    public ReportBackgroundWorker() {
        super("ReportBackgroundWorker");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            int operationCode = intent.getIntExtra("extra_operation_code", -1);
            switch (operationCode) {
                case 20:
                    handleBackgroundReport(intent);
                    break;
            }
        }
    }

    private void handleBackgroundReport(Intent intent) {
        SyncAction action = intent.getParcelableExtra("extra_action");
        ReportIntentService.startReportResponse(
                action,
                action.saveToBundle());
    }

}

/*
 * Confirm handler of the open-service dialog. It launches an SMS composer addressed to the
 * platform with the buy code as its body, stores the current time for that platform in
 * HeartPreferences, and then dismisses the dialog. The URL, code and dialog are captured at
 * construction, so the values used are the ones given when the dialog was built.
 */
package com.soldabex.safe.module.addservice.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import unnamed.HeartPreferences;
import unnamed.LoadingDialogBuilder;

final class OpenServiceConfirmListener implements View.OnClickListener {

    final  ServiceDetailActivity activity;
    final  String platformUrl;
    final  String buyCode;
    final LoadingDialogBuilder dialog;

    OpenServiceConfirmListener(
            ServiceDetailActivity activity,
            String platformUrl,
            String buyCode,
            LoadingDialogBuilder dialog
    ) {
        this.activity = activity;
        this.platformUrl = platformUrl;
        this.buyCode = buyCode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final Context applicationContext = activity.getApplicationContext();
        final String address = platformUrl;
        final String body = buyCode;
        // Opens the SMS composer addressed to platformUrl with buyCode prefilled. The user still
        // has to send it.
        Uri uri = Uri.parse("smsto:" + address);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK. It is required because the activity is started from
        // the application context.
        intent.addFlags(268435456);
        intent.putExtra("sms_body", body);
        // If no app can handle the intent, startActivity throws before the time is stored or the
        // dialog is dismissed.
        applicationContext.startActivity(intent);
        // The time is stored under platformUrl as soon as the composer opens, whether or not a
        // message is sent.
        HeartPreferences.getInstance().setSubTime(platformUrl, System.currentTimeMillis());

        // The dialog is dismissed last, only after the time has been saved.
        dialog.dialog.dismiss();
    }
}

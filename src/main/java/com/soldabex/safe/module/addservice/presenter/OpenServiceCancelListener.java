/*
 * Cancel handler for the open-service dialog. It dismisses the dialog held by the
 * LoadingDialogBuilder given at construction.
 */
package com.soldabex.safe.module.addservice.presenter;

import android.view.View;

import unnamed.LoadingDialogBuilder;

final class OpenServiceCancelListener implements View.OnClickListener {

    final  ServiceDetailActivity activity;
    /**
     * Its dialog must already exist when the click arrives, because onClick dereferences it
     * without a check.
     */
    final  LoadingDialogBuilder dialog;

    OpenServiceCancelListener(
            ServiceDetailActivity activity,
            LoadingDialogBuilder loadingDialogBuilder) {
        this.activity = activity;
        this.dialog = loadingDialogBuilder;
    }

    @Override
    public final void onClick(View v) {
        // Cancel only closes the dialog. No composer is opened and no time is recorded.
        dialog.dialog.dismiss();
    }
}

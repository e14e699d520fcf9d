/*
 * Click handler that opens the service confirmation dialog through
 * ServiceDetailActivity.showOpenDialog, using the current order's platform URL and buy code.
 */
package com.soldabex.safe.module.addservice.presenter;

import android.view.View;

final class OpenServiceClickListener implements View.OnClickListener {

    final  ServiceDetailActivity activity;

    /**
     * The order values are read at click time, not captured here, so a later change to orderEntity
     * is picked up.
     */
    OpenServiceClickListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // orderEntity is non-null here, because this listener is only set after that check.
        ServiceDetailActivity.showOpenDialog(activity, activity.orderEntity.platformUrl, activity.orderEntity.buyCode);
    }
}

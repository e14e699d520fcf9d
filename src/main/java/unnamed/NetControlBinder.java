/*
 * Applies an internet-control plan to a followed phone. It shows a loading dialog on the view and
 * builds a network-control request from the plan's phones, safeguard, cycle, controller flag and
 * time intervals. It then posts the request, with NetControlApplyCallback handling the reply.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

import java.util.List;

public final class NetControlBinder implements DataBinder {
    /**
     * The view may be null; then no dialog is shown, but the request is still sent.
     */
    public final void applyNetControl(HeartPlan settings, PlanInternetView view) {
        Logger2.debug("nemo", "apply net control start=============");
        boolean isNull = view == null;
        if (!isNull) {
            boolean nullDialog = view.dialog == null;
            // The dialog is built once per view and reused, so later calls only show it again.
            if (nullDialog) {
                view.dialog = new LoadingDialogBuilder(view.getAttachedContext());
                LoadingDialogBuilder loading = view.dialog;
                boolean cancelable = false;
                loading.setCanceledOnTouchOutside(cancelable);
                LoadingDialogBuilder loading2 = view.dialog;
                // Non-cancelable so it stays up until NetControlApplyCallback dismisses it.
                loading2.cancelable = false;
                // When the builder already holds content, the non-cancelable setting is also
                // applied to the underlying dialog through its holder.
                boolean contentHolder = loading2.contentHolder != null;
                if (contentHolder) {
                    DialogContentHolder holder = loading2.contentHolder;
                    boolean cancelable2 = loading2.cancelable;
                    holder.host.dialog.setCancelable(cancelable2);
                }
            }
            LoadingDialogBuilder loading6 = view.dialog;
            loading6.show();
        }

        String phone = settings.phone;
        String followPhone = settings.followPhone;
        int safeguard = settings.safeguard;
        boolean compl = settings.isNetworkController;
        int cycle = settings.cycle;
        List<PlanTimeTag> intervals = settings.intervals;
        String json = RequestJsonBuilder.buildRequestJson(
                new NetworkControlRequest(phone,
                followPhone,
                safeguard,
                cycle,
                compl,
                intervals)
        );
        Logger2.debug("nemo", "apply net control argument=============:" + json);
        HttpClientHelper.postJson(json, new NetControlApplyCallback(this, view), null);
    }
}

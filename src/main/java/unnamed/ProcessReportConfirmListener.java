/*
 * Guards a confirm click on the network state. With no connection it only shows a toast and leaves
 * the outer dialog open. On a mobile connection it first opens a second LoadingDialogBuilder as a
 * warning, and only its continue button closes both dialogs and forwards the click. On any other
 * connection it closes the outer dialog and forwards the original view.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.common.utils.Network;

/**
 * Runs only with a network. On a mobile connection it asks first, otherwise it proceeds at once.
 */
public final class ProcessReportConfirmListener implements View.OnClickListener {
    final ScanProcessDelegate delegate;

    final LoadingDialogBuilder dialog;

    final View.OnClickListener listener;

    public ProcessReportConfirmListener(ScanProcessDelegate delegate, LoadingDialogBuilder dialog,
                                 View.OnClickListener listener) {
        this.delegate = delegate;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(final View v) {
        // With no network, only a toast is shown and the outer dialog stays open.
        if (!Network.isNetworkConnected(delegate.getAttachedContext())) {
            // Skin strings are looked up with the application context from AppHolder, not with the
            // delegate's context.
            ToastManager.getInstance().showMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("network_is_not_available"));
            return;
        }

        // Shows a warning about not using Wi-Fi. Continuing forwards the click; declining closes
        // just this warning.
        if (Network.isMobileConnected(delegate.getAttachedContext())) {
            // A new warning dialog is built on every click, so repeated clicks can open more than
            // one warning.
            final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(delegate.getAttachedContext());

            // 标题
            dialogBuilder.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_report_no_wifi_tips_title"));

            // 提示语
            dialogBuilder.setMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_report_no_wifi_tips_content"));

            // 确认按钮
            dialogBuilder.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_report_no_wifi_tips_continue"), new View.OnClickListener() {
                @Override
                public void onClick(View createJobDialogTask) {
                    // Closes both dialogs and forwards the confirm button's view, not the original
                    // v.
                    dialogBuilder.dialog.dismiss();
                    // dialog is the outer dialog given to the constructor, and it is closed only
                    // after the user agrees to continue.
                    dialog.dialog.dismiss();
                    if (listener != null)
                        listener.onClick(createJobDialogTask);
                }
            });

            // 取消按钮
            dialogBuilder.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_report_no_wifi_tips_not"), new View.OnClickListener() {
                @Override
                public void onClick(View createJobDialogTask) {
                    // Declining closes only the warning; the outer dialog stays open, so the user
                    // can tap again.
                    dialogBuilder.dialog.dismiss();
                }
            });

            // The return keeps the outer dialog open; what happens next is decided by the
            // warning's buttons.
            dialogBuilder.showSizedDialog();
            return;
        }

        // Connected but not on mobile: closes the dialog and forwards the click.
        dialog.dialog.dismiss();
        // When the listener is null, the click only closes the dialog.
        if (listener != null)
            listener.onClick(v);
    }
}

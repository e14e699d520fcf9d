/*
 * Handles the result of a report upload. On success or on error it dismisses the delegate's
 * loading dialog, then toasts the matching skin string, av_report_success_without_app or
 * av_report_fail_without_app.
 */
package unnamed;

final class ReportCallback implements ResultCallback {

    final ScanResultPresenter presenter;
    final ScanResultDelegate delegate;

    ReportCallback(ScanResultPresenter presenter, ScanResultDelegate delegate) {
        this.presenter = presenter;
        this.delegate = delegate;
    }

    @Override
    public final void onResult(Object result) {
        // Dismissing first closes the av_report_processing dialog that doReport opened, before the
        // toast appears.
        this.delegate.dismissDialog();

        String message;
        AppHolder holder = AppHolder.instance;
        message = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_report_success_without_app");
        this.delegate.toast(message);
    }

    @Override
    public final void onError(Throwable throwable) {
        this.delegate.dismissDialog();

        String message;
        AppHolder holder = AppHolder.instance;
        message = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_report_fail_without_app");
        this.delegate.toast(message);
    }
}

/*
 * Shows a toast about the outcome of a sample upload started by ThreatReportClickListener, naming
 * the app taken from the listener's entity.
 */
package unnamed;

/**
 * Tells the user how the sample upload for listener.entity went. The result and the error
 * themselves are not used.
 */
final class ThreatReportCallback implements ResultCallback {

  /**
   * Read only for entity.appName, when the upload answers.
   */
  final ThreatReportClickListener listener;

  ThreatReportCallback(ThreatReportClickListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onResult(Object result) {
    // The app name fills the format argument of the skin's success string.
    String message = SkinManager.getCurrentSkin(AppHolder.getContext())
        .formatString("av_report_success", new Object[]{listener.entity.appName});
    ToastManager.getInstance().showMessage(message);
  }

  @Override
  public final void onError(Throwable error) {
    // A failure only shows a toast. The error is neither logged nor retried.
    String message = SkinManager.getCurrentSkin(AppHolder.getContext())
        .formatString("av_report_fail", new Object[]{listener.entity.appName});
    ToastManager.getInstance().showMessage(message);
  }
}

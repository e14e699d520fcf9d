/*
 * Refreshes the APK view after deletion finishes: empty state, list and button counts. It then
 * closes the progress dialog opened by the confirm button.
 */
package unnamed;

final class ApkRefreshRunnable implements Runnable {

    final SoftApkFragment outer;

    ApkRefreshRunnable(SoftApkFragment apk) {
        outer = apk;
    }

    @Override
    public final void run() {
        outer.updateEmptyState();
        outer.apkAdapter.notifyDataSetChanged();
        outer.updateButtonText();
        outer.progressDialog.dismiss();
    }
}

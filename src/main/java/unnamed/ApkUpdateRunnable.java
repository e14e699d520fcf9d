/*
 * Refreshes the APK view once loading ends: empty state, then list contents, then it hides the
 * loading layout.
 */
package unnamed;

import android.view.View;

public final class ApkUpdateRunnable implements Runnable {

    final SoftApkFragment outer;


    public ApkUpdateRunnable(SoftApkFragment apk) {
        outer = apk;
    }

    @Override
    public final void run() {
        outer.updateEmptyState();
        outer.apkAdapter.notifyDataSetChanged();
        outer.loadingLayout.setVisibility(View.GONE);
    }
}

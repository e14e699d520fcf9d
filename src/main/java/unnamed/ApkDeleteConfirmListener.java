/*
 * Confirms the APK delete: shows the fragment's progress dialog, runs ApkUninstallTask on the
 * default TaskExecutor and closes the confirmation dialog.
 */
package unnamed;

import android.view.View;

final class ApkDeleteConfirmListener implements android.view.View.OnClickListener {

    final SoftApkFragment outer;
    final LoadingDialogBuilder dialog;

    ApkDeleteConfirmListener(SoftApkFragment apk, LoadingDialogBuilder dialogBuilder) {
        outer = apk;
        dialog = dialogBuilder;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        // The progress dialog shown here is dismissed by ApkRefreshRunnable after the task has
        // removed the handled entries.
        outer.progressDialog.show();
        ApkUninstallTask task = new ApkUninstallTask(outer);
        TaskExecutor.getDefault().execute(task);

        dialog.dialog.dismiss();
    }
}

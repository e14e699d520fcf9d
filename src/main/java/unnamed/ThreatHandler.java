/*
 * Acts on threats found on the main scan screen. handleScanResults deletes flagged APK files and
 * uninstalls flagged apps. showFirstThreat stops at the first app with active device admin and
 * shows its dialog. showThreatDialog works through the remaining threats one dialog at a time and
 * uses up the shared list as it goes. A deleted APK is announced with an "antivirus_data_notify"
 * event carrying true and the path, which is the form AntivirusDataNotifier reads.
 */
package unnamed;

import android.app.Activity;

import com.soldabex.safe.base.databind.DataBinder;

import java.io.File;
import java.util.List;

public final class ThreatHandler implements DataBinder {

  public AntivirusDataNotifier notifier;

  public TaskController task;

  /**
   * Calls run on a task that has not finished, then drops the reference in every case, so a second
   * call does nothing.
   */
  public final void cancelTask() {
    if (task != null && !task.isDone()) {
      task.run();
    }

    task = null;
  }

  public static void handleScanResults(List<VirusAppEntity> data) {
    if (data != null && !data.isEmpty()) {
      for (VirusAppEntity entity : data) {
        // Header entries are skipped. APK entries are only deleted, never uninstalled, and the
        // event is posted only when File.delete returns true.
        if (!entity.isHeader) {
          if (entity.isApkFile) {
            if (new File(entity.apkPath).delete()) {
              Event event = new Event("antivirus_data_notify", Boolean.valueOf(true), entity.apkPath);
              EventBusHolder.getInstance().post(event);
            }
            continue;
          }
          // Apps flagged as active device admins stay installed here.
          if (!entity.isActivateDeviceAdmin) {
            PackageUtils.uninstallPackage(AppHolder.getContext(), entity.pkgName);
          }
        }
      }
    }
  }

  public static boolean showFirstThreat(VirusMainDelegate delegate, List<VirusAppEntity> data) {
    if (data != null && !data.isEmpty()) {
      for (VirusAppEntity entity : data) {
        if (!entity.isHeader) {
          if (!entity.isApkFile) {
            // Rechecks the device admin flag for installed apps only; APK entries keep the flag
            // they already have.
            entity.isActivateDeviceAdmin = DeviceAdminUtils.isDeviceAdminActive(entity.pkgName);
          }

          // Returns true at the first entity whose admin is active and whose cancel flag is unset,
          // so each call opens at most one dialog. false means no such entity.
          if (entity.isActivateDeviceAdmin && !entity.isCheckedCancelActivateDeviceAdmin) {
            ItemDialogs.showDeviceAdminDialog((Activity) delegate.getAttachedContext(), entity);
            return true;
          }
        }
      }
      return false;
    }

    return false;
  }

  // Shows the report/clear dialog for the next threat; each button shows the one after it.
  public void showThreatDialog(VirusMainDelegate delegate, List<VirusAppEntity> data) {
    // data must not be null. Each call removes the head, so a list of three threats gives three
    // dialogs, and the chain stops once the list is empty.
    if (!data.isEmpty()) {
      VirusAppEntity virusAppInfo = data.remove(0);
      ThreatReportClickListener reportClickListener =
          new ThreatReportClickListener(this, virusAppInfo, delegate, data);
      ClearClickListener clearClickListener =
          new ClearClickListener(this, delegate, virusAppInfo, data);
      LoadingDialogBuilder alertDialog = new LoadingDialogBuilder(delegate.getAttachedContext());
      alertDialog.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext())
          .getString("av_btn_clear"));
      alertDialog.setMessage(SkinManager.getCurrentSkin(AppHolder.getContext())
          .formatString("av_main_report_content", new Object[]{virusAppInfo.appName}));
      alertDialog.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getContext())
          .getString("av_report_ok"), new ReportConfirmListener(delegate, alertDialog, reportClickListener));
      alertDialog.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getContext())
          .getString("av_main_report_clear"), new ClearConfirmListener(delegate, alertDialog, clearClickListener));
      alertDialog.showSizedDialog();
    }
  }
}

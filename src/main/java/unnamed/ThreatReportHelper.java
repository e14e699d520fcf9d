/*
 * Acts on threats found during the scan process screen. handleScanResults deletes flagged APK
 * files and uninstalls flagged apps. showFirstThreat stops at the first app with active device
 * admin and shows its dialog. showThreatDialog works through the remaining threats one dialog at a
 * time and uses up the shared list as it goes. A deleted APK is announced with an
 * "antivirus_data_notify" event carrying true and the path, which AntivirusDataNotifier reads.
 * currentTimeString gives the text CloudScanCallback2 saves as the last scan time.
 */
package unnamed;

import android.app.Activity;

import com.soldabex.safe.base.databind.DataBinder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class ThreatReportHelper implements DataBinder {

  public AntivirusDataNotifyHandler notifier;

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

  public static void handleScanResults(List<VirusAppEntity> items) {
    if (items != null && !items.isEmpty()) {
      for (VirusAppEntity entity : items) {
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

  public static boolean showFirstThreat(ScanProcessDelegate delegate, List<VirusAppEntity> data) {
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
    } else {
      return false;
    }
  }

  // Shows the report/clear dialog for the next threat; each button shows the one after it.
  public void showThreatDialog(ScanProcessDelegate delegate, List<VirusAppEntity> data) {
    // data must not be null. Each call removes the head, so a list of three threats gives three
    // dialogs, and the chain stops once the list is empty.
    if (!data.isEmpty()) {
      VirusAppEntity entity = data.remove(0);
      ReportClickListener2 reportListener = new ReportClickListener2(this,
          entity, delegate, data);
      ClearClickListener2 clearListener = new ClearClickListener2(this, delegate, entity, data);
      LoadingDialogBuilder alertDialog = new LoadingDialogBuilder(delegate.getAttachedContext());
      alertDialog.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext())
          .getString("av_btn_clear"));
      alertDialog.setMessage(SkinManager.getCurrentSkin(AppHolder.getContext())
          .formatString("av_main_report_content", new Object[]{entity.appName}));
      alertDialog.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getContext())
          .getString("av_report_ok"), new ProcessReportConfirmListener(delegate, alertDialog, reportListener));
      alertDialog.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getContext())
          .getString("av_main_report_clear"), new ProcessClearConfirmListener(delegate, alertDialog, clearListener));
      alertDialog.showSizedDialog();
    }
  }

  public static String currentTimeString() {
    // Builds a new formatter on each call, using the default locale and time zone, for a
    // year-month-day 24-hour timestamp.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  }
}

/*
 * Turns scan events into handler messages and keeps statistics for each run, and also saves a
 * readable scan time from ThreatReportHelper.currentTimeString next to the cloud scan time.
 * onProgress starts a run: it stores the count, resets state to 0, stamps the start time and
 * clears ScanResultStore. It must come before onStart or onResults, which report those values.
 * onResults stores the findings and then sends 18, either at once or through CloudResultCallback2
 * after an order query. onPause and onFinish always send their messages, whatever silentScan
 * holds.
 */
package unnamed;

import java.util.List;

public final class CloudScanCallback2 implements ScanEventListener {

  private long startTime;

  private int scanCount;

  /**
   * 0 during a normal run, -1 after onStart, -2 after an error other than code 5; reportStats
   * receives it.
   */
  private int state;

  WeakHandler handler;

  public CloudScanCallback2(WeakHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void onProgress(int count) {
    scanCount = count;
    state = 0;
    startTime = System.currentTimeMillis();
    handler.sendEmpty(16);
    ScanResultStore.getInstance().clearAll();
  }

  @Override
  public final void onItemResult(VirusAppEntity entity, int progress, boolean matched) {
    if (entity != null && !EmptyChecks.isEmptyText(entity.appName)) {
      handler.obtainMessageWithAllArgs(17, progress, 0, entity).sendToTarget();
    }
  }

  @Override
  public final void onStart() {
    state = -1;
    VirusPrefs.setLastCloudScanTime(startTime);
    VirusPrefs.setLastScanTime(ThreatReportHelper.currentTimeString());
    ScanResultStore.getInstance().reportStats(startTime, scanCount, state);
    handler.sendEmpty(19);
  }

  @Override
  public final void onPause() {
    handler.obtainEmptyMessage(21).sendToTarget();
  }

  @Override
  public final void onFinish() {
    handler.obtainEmptyMessage(22).sendToTarget();
  }

  @Override
  public final void onResults(List<VirusAppEntity> results) {
    ScanResultStore.getInstance().addResults(results);
    ScanResultStore.getInstance().reportStats(startTime, scanCount, state);
    VirusPrefs.setLastCloudScanTime(startTime);
    VirusPrefs.setLastScanTime(ThreatReportHelper.currentTimeString());
    if (AppConfig.cloudProtectEnabled) {
      if (!HeartPreferences.getInstance().isFirstRegister()) {
        handler.obtainEmptyMessage(18).sendToTarget();
      } else {
        String phone = HeartPreferences.getInstance().getSelfPhone();
        // A phone saved as the literal text "null" counts as missing, the same as null or empty.
        if (phone != null && phone.length() != 0 && !"null".equals(phone)) {
          VirusApi.queryOrders(phone, new CloudResultCallback2(this));
        } else {
          handler.obtainEmptyMessage(18).sendToTarget();
        }
      }
    } else {
      handler.obtainEmptyMessage(18).sendToTarget();
    }
  }

  @Override
  public final void onError(int code, String message) {
    // Code 5 sends message 24. Codes 1 and 6 send 23 with the skin's cloud scan error tip, and
    // every other code sends no message.
    if (code == 5) {
      handler.obtainEmptyMessage(24).sendToTarget();
    } else {
      if (code == 1) {
        handler.obtainMessageWithArg(23, SkinManager.getCurrentSkin(AppHolder.getContext())
            .getString("av_cloud_scan_err_tips")).sendToTarget();
      }

      if (code == 6) {
        handler.obtainMessageWithArg(23, SkinManager.getCurrentSkin(AppHolder.getContext())
            .getString("av_cloud_scan_err_tips")).sendToTarget();
      }

      // Every code but 5 lands here, so the next reportStats call from onResults records -2.
      state = -2;
    }

  }

}

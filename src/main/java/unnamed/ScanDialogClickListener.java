/*
 * Confirm action for the cloud scan prompt built in ScanResultHandler's case 24: it turns the
 * automatic cloud scan preference on.
 */
package unnamed;

import android.view.View;

final class ScanDialogClickListener implements View.OnClickListener {

  final ScanResultHandler owner;

  ScanDialogClickListener(ScanResultHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    VirusPrefs.setAutoCloudScan(true);
  }
}

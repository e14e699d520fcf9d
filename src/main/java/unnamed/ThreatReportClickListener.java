/*
 * Handles the report button of a threat dialog. entity supplies the APK path and app name for the
 * upload, while owner, delegate and items are kept to show the next dialog.
 */
package unnamed;

import android.view.View;

import java.util.List;

/**
 * Report button: uploads this entity's sample, then moves on to the next threat dialog.
 */
final class ThreatReportClickListener implements View.OnClickListener {

  final ThreatHandler owner;

  final VirusAppEntity entity;

  final VirusMainDelegate delegate;

  final List items;

  ThreatReportClickListener(ThreatHandler owner, VirusAppEntity entity,
      VirusMainDelegate delegate, List items) {
    this.owner = owner;
    this.entity = entity;
    this.delegate = delegate;
    this.items = items;
  }

  @Override
  public final void onClick(View view) {
    // The next dialog is shown without waiting for the upload callback.
    ScanResultStore2.getInstance()
        .uploadSample(entity.apkPath, entity.appName, new ThreatReportCallback(this));
    // items is passed on unchanged, so choosing which threat comes next is left to
    // showThreatDialog.
    owner.showThreatDialog(delegate, items);
  }
}

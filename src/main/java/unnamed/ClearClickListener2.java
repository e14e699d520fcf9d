/*
 * Clear button action for one threat in ThreatReportHelper's dialog chain. It asks PackageUtils to
 * uninstall the entity's package, then has the owner show the dialog for the next entity still
 * left in the shared list.
 */
package unnamed;

import android.view.View;

import java.util.List;

final class ClearClickListener2 implements View.OnClickListener {

  final ThreatReportHelper owner;

  final ScanProcessDelegate delegate;

  final VirusAppEntity entity;

  final List items;

  ClearClickListener2(ThreatReportHelper owner,
      ScanProcessDelegate delegate, VirusAppEntity entity, List items) {
    this.owner = owner;
    this.delegate = delegate;
    this.entity = entity;
    this.items = items;
  }

  @Override
  public final void onClick(View view) {
    PackageUtils.uninstallPackage(delegate.getAttachedContext(), entity.pkgName);
    owner.showThreatDialog(delegate, items);
  }
}

/*
 * Clear button action for one threat in ThreatHandler's dialog chain. It asks PackageUtils to
 * uninstall the entity's package, then has the owner show the dialog for the next entity left in
 * the shared list.
 */
package unnamed;

import android.view.View;

import java.util.List;

final class ClearClickListener implements View.OnClickListener {

  final ThreatHandler owner;

  final VirusMainDelegate delegate;

  final VirusAppEntity entity;

  final List items;

  ClearClickListener(ThreatHandler owner,
      VirusMainDelegate delegate, VirusAppEntity entity, List items) {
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

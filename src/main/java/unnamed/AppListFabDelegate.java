/*
 * Extends the app-list screen with a floating action button, inflated from a ViewStub after the
 * list is set up, and can gather the package names of all listed entries.
 */
package unnamed;

import android.support.design.widget.FloatingActionButton;
import android.view.ViewStub;

import java.util.HashSet;

public class AppListFabDelegate extends AppListDelegate {
	private FloatingActionButton fab;
	
	@Override
	public final void initList() {
		super.initList();
		// The null check keeps a repeated initList from inflating the stub a second time.
		if (fab == null) {
			fab = (FloatingActionButton) ((ViewStub)get(SkinResources.getId("al_fab_menu_vs"))).inflate();
		}
		adapter.editMode = 0;
	}
	
	public final HashSet<String> collectPackageNames() {
		LockedAppAdapter adapter = this.adapter;
		// Duplicate package names collapse in the set; an empty list gives an empty set.
		HashSet<String> packageNames = new HashSet<String>();
		for (final AppLockEntry entry : adapter.entries) {
			packageNames.add(entry.packageName);
		}
		return packageNames;
	}
}

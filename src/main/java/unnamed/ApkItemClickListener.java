/*
 * Toggles an APK entry's selection on tap and keeps the adapter's selection list, the select-all
 * label and the button counts in step with it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.soldabex.safe.module.softmanager.SoftEntity;

final class ApkItemClickListener implements AdapterView.OnItemClickListener {

    final SoftApkFragment outer;


    ApkItemClickListener(SoftApkFragment apk) {
        outer = apk;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, @SuppressWarnings("unused") View view, int position, @SuppressWarnings("unused") long id) {
        // position indexes allApps directly, so the adapter must be showing allApps in the same
        // order.
        SoftEntity info = (SoftEntity) outer.allApps.get(position);
        info.setAppSelected(!info.getAppSelected());
        if (info.getAppSelected()) {
            outer.apkAdapter.selectedSofts.add(info);
        } else {
            outer.apkAdapter.selectedSofts.remove(info);
        }

        // isSelectMode means every entry is selected. With 3 APKs and 3 selected, the button reads
        // un_select_all, and the select-all toggle in SoftApkFragment then clears the selection
        // instead of selecting.
        if (outer.apkAdapter.selectedSofts.size() == outer.allApps.size()) {
            outer.selectAllButton.setText(SkinManager.getCurrentSkin(AppContext.getContext())
                    .getString("un_select_all"));
            outer.apkAdapter.isSelectMode = true;
        } else {
            outer.selectAllButton.setText(SkinManager.getCurrentSkin(AppContext.getContext())
                    .getString("select_all"));
            outer.apkAdapter.isSelectMode = false;
        }
        outer.updateButtonText();
        outer.apkAdapter.notifyDataSetChanged();
    }
}

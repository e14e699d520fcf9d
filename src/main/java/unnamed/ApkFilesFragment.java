/*
 * Sets up the APK-file tab. When its view is created, it fills the SoftApkFragment view model with
 * empty collections, skinned views, an adapter, click listeners and a delete progress dialog, then
 * starts SoftApkScanTask in the background to fill the lists. The adapter is built over the same
 * allApps list the view model holds, so later changes show after notifyDataSetChanged. On each
 * resume it prunes entries whose APK file no longer exists and refreshes the buttons, the list and
 * the empty state.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.softmanager.SoftEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class ApkFilesFragment extends BaseFragment {
    @Override
    public final DataBinder createDataBinder() {
        return new ApkScanBinder();
    }

    @Override
    protected final Class<SoftApkFragment> getDelegateClass() {
        return SoftApkFragment.class;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast matches the class returned by getDelegateClass, and every field set below lives
        // on that view model, which is shared with the scan task.
        SoftApkFragment vm = (SoftApkFragment) this.viewModel;
        vm.allApps = new ArrayList<>();
        vm.apkList = new ArrayList<>();
        vm.appPathMap = new HashMap<>();
        vm.getAttachedContext();
        vm.helper = new SoftEntityLoader(null);
        vm.selectedList = new ArrayList<>();
        SkinProxy skinProxy = vm.getProxy();
        // View IDs are resolved by name through the current skin, so each of these names must
        // exist in the skin's layout.
        vm.selectAllButton = (Button) vm.get(skinProxy.getId("check_all"));
        vm.listView = (ListView) vm.get(skinProxy.getId("applist"));
        vm.deleteButton = (Button) vm.get(skinProxy.getId("unbtn"));
        vm.installButton = (Button) vm.get(skinProxy.getId("inbtn"));
        vm.loadingLayout = (LinearLayout) vm.get(skinProxy.getId("soft_manager_apk_progress_bar"));
        vm.contentLayout = (LinearLayout) vm.get(skinProxy.getId("soft_manager_apk_list_llyt"));
        vm.emptyView = (RelativeLayout) vm.get(skinProxy.getId("soft_manager_apk_empty_bg"));
        Context adapterContext = vm.getAttachedContext();
        ArrayList<SoftEntity> allApps = vm.allApps;
        vm.apkAdapter = new SoftListAdapter(adapterContext, allApps);
        vm.listView.setAdapter(vm.apkAdapter);
        // The view model itself handles the delete, install and select-all clicks, so it must
        // implement View.OnClickListener.
        vm.deleteButton.setOnClickListener(vm);
        vm.installButton.setOnClickListener(vm);
        vm.updateButtonText();
        vm.selectAllButton.setOnClickListener(vm);
        vm.listView.setOnItemClickListener(vm.itemClickListener);
        Context dialogContext = vm.getAttachedContext();
        vm.progressDialog = new ProgressDialog(dialogContext);
        vm.progressDialog.setMessage(vm.getProxy().getString("soft_manager_delete_apk_waiting"));
        vm.progressDialog.setCancelable(true);
        vm.progressDialog.setCanceledOnTouchOutside(false);
        vm.progressDialog.setOnCancelListener(new ApkCancelListener(vm));
        // Runs last so that the scan task only sees fully built lists, adapter and dialog.
        TaskManager.getDefault().execute(new SoftApkScanTask((ApkScanBinder) this.dataBinder, (SoftApkFragment) this.viewModel));
    }

    @Override
    public final void onResume() {
        super.onResume();
        SoftApkFragment vm = (SoftApkFragment) this.viewModel;
        if (vm == null) {
            return;
        }
        if (!EmptyChecks.isEmptyCollection(vm.allApps)) {
            int size = vm.allApps.size();
            // Drop entries whose APK file has been deleted meanwhile
            for (int i = size - 1; i >= 0; i--) {
                // Iterating from the end keeps removals from shifting indexes not yet visited;
                // with 3 entries, removing index 2 leaves indexes 0 and 1 in place.
                SoftEntity entity = vm.allApps.get(i);
                if (!((File) new SoftReference<>(new File(entity.appPath)).get()).exists()) {
                    // The entity is removed from the selection, the list and the package-keyed
                    // map, so the three stay consistent.
                    vm.apkAdapter.selectedSofts.remove(entity);
                    vm.allApps.remove(entity);
                    vm.appPathMap.remove(entity.packageName);
                }
            }
            // Called after pruning so the buttons reflect the reduced list and selection.
            vm.updateButtonText();
            vm.apkAdapter.notifyDataSetChanged();
            if (size != 0) {
                vm.updateEmptyState();
            }
        }
    }
}

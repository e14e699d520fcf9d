/*
 * Drives the APK management screen: a list of APK files that can be selected, deleted or
 * installed. Its fields are shared with the listener and task classes, which read and write them
 * directly. Item taps toggle selection through itemClickListener. The delete button opens a
 * confirmation dialog whose confirm button starts ApkUninstallTask. The install button launches
 * the installer for each selected file that exists, and the select-all button toggles every entry.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.module.softmanager.SoftEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoftApkFragment extends BaseViewDelegate implements View.OnClickListener {

    public SoftListAdapter apkAdapter;
    public ListView listView;
    public ArrayList<SoftEntity> allApps;
    public Button deleteButton;
    public Button installButton;
    public Button selectAllButton;
    /**
     * dialogShowing is set when the confirmation dialog opens and cleared by
     * ApkDialogDismissListener, so repeated taps open only one dialog.
     */
    boolean dialogShowing;
    int deleteButtonId;
    int installButtonId;
    int selectAllButtonId;
    /**
     * apkList collects the entries ApkUninstallTask has handled, so they can be removed from
     * allApps together afterwards.
     */
    public ArrayList<SoftEntity> apkList;
    public HashMap<String, SoftEntity> appPathMap;
    public SoftEntityLoader helper;
    public ProgressDialog progressDialog;
    /**
     * cancelled is set by ApkCancelListener and reset by ApkUninstallTask when it starts.
     */
    boolean cancelled;
    public LinearLayout contentLayout;
    private List<SoftEntity> pendingList;
    public RelativeLayout emptyView;
    public LinearLayout loadingLayout;
    /**
     * selectedList points at apkAdapter.selectedSofts itself, so clearing it also clears the
     * adapter's selection.
     */
    List<SoftEntity> selectedList;
    public AdapterView.OnItemClickListener itemClickListener = new ApkItemClickListener(SoftApkFragment.this);

    @Override
    protected int getLayoutId() {
        return getProxy().getLayoutId("sm_apk_fragment");
    }

    /**
     * Does nothing while allApps is null. An empty list shows emptyView and hides both the list
     * and contentLayout.
     */
    public void updateEmptyState() {
        if (allApps != null) {
            if (allApps.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateButtonText() {
        // Both labels take the current selection count: with 2 selected APKs, delete_apk and
        // install_apk are each formatted with 2.
        deleteButton.setText(getProxy().getFormattedString("delete_apk", apkAdapter.selectedSofts.size()));
        installButton.setText(getProxy().getFormattedString("install_apk", apkAdapter.selectedSofts.size()));
    }

    @Override
    public void onClick(View v) {
        // Resource ids are looked up on every click before being compared with the clicked view's
        // id.
        deleteButtonId = getProxy().getResId("unbtn");
        installButtonId = getProxy().getResId("inbtn");
        selectAllButtonId = getProxy().getResId("check_all");

        int viewId = v.getId();
        if (viewId == deleteButtonId) {
            StatisticsType.ApkDelete.hit();
            selectedList = apkAdapter.selectedSofts;
            if (selectedList.size() == 0) {
                Toast.makeText(getAttachedContext(), "没有要删除的应用", Toast.LENGTH_SHORT).show();

            } else {
                if (!dialogShowing) {
                    dialogShowing = true;
                    LoadingDialogBuilder dialog = new LoadingDialogBuilder(getAttachedContext());
                    dialog.setTitle(SkinManager.getCurrentSkin(
                            AppContext.getContext()).getString("app_name"));
                    dialog.setMessage("确认要删除这" + selectedList.size() + "个安装包么？");
                    dialog.setPositiveButton("确定", new ApkDeleteConfirmListener(SoftApkFragment.this, dialog));
                    // 取消按钮
                    dialog.setNegativeButton("取消", new ApkDeleteCancelListener(SoftApkFragment.this, dialog));
                    dialog.dismissListener = new ApkDialogDismissListener(SoftApkFragment.this);
                    dialog.showSizedDialog();
                }
            }

        } else if (viewId == installButtonId) {
            StatisticsType.ApkInstall.hit();
            apkAdapter.softs = allApps;
            apkAdapter.notifyDataSetChanged();
            selectedList = apkAdapter.selectedSofts;
            // pendingList is rebuilt on each install tap and gathers the selected entries whose
            // file no longer exists.
            pendingList = new ArrayList<SoftEntity>();
            if (selectedList.size() > 0) {

                for (SoftEntity currentApp : selectedList) {
                    String apkPath = currentApp.getAppPath();
                    File apkFile = new File(apkPath);
                    if (apkFile.exists()) {
                        ApkUtils.installApkFile(getAttachedContext(), currentApp);
                    } else {
                        pendingList.add(currentApp);

                    }
                }

            } else {
                Toast.makeText(getAttachedContext(), "没有要安装的应用", Toast.LENGTH_LONG).show();
                apkAdapter.notifyDataSetChanged();
            }
            // Selected entries whose file is missing are dropped from allApps.
            allApps.removeAll(pendingList);
            apkAdapter.softs = allApps;
            apkAdapter.notifyDataSetChanged();

        } else if (viewId == selectAllButtonId) {
            StatisticsType.ApkAll.hit();
            // isSelectMode false means not everything is selected, so this branch selects all and
            // the other deselects all.
            if (!apkAdapter.isSelectMode) {
                // Clearing before addAll keeps already-selected apps from being added twice.
                apkAdapter.selectedSofts.clear();
                for (SoftEntity info : allApps) {
                    info.setAppSelected(true);
                }
                apkAdapter.selectedSofts.addAll(allApps);
                selectAllButton.setText(getProxy().getString("un_select_all"));
                apkAdapter.isSelectMode = true;
            } else {
                for (SoftEntity info : allApps) {
                    info.setAppSelected(false);
                }
                apkAdapter.selectedSofts.removeAll(allApps);
                apkAdapter.selectedSofts.clear();
                selectAllButton.setText(getProxy().getString("select_all"));
                apkAdapter.isSelectMode = false;
            }
            // The redraw and the label update run after either branch, so checkboxes and counts
            // match the new selection.
            apkAdapter.notifyDataSetChanged();
            updateButtonText();

        }
    }
}

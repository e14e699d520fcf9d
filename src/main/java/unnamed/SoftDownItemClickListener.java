/*
 * Opens a dialog for a tapped download entry showing its name and description. It has a download
 * button that opens the file URL and a cancel button.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.soldabex.safe.common.statistics.StatisticsType;

final class SoftDownItemClickListener implements AdapterView.OnItemClickListener {
    final SoftDownloadFragment outer;


    SoftDownItemClickListener(SoftDownloadFragment softdown) {
        outer = softdown;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  @SuppressWarnings("unused") View view, int position, @SuppressWarnings("unused") long id) {
        // A MobileDown statistics hit is counted before the dialog opens.
        StatisticsType.MobileDown.hit();
        // position indexes downloadList directly, which is the list the adapter was built on.
        SoftDownItem downItem = (SoftDownItem) outer.downloadList.get(position);
        // A new dialog is built on every tap, and each button listener gets that dialog so it can
        // dismiss it.
        LoadingDialogBuilder dialog = new LoadingDialogBuilder(outer.getActivity());
        dialog.setTitle(downItem.name);
        dialog.setMessage(downItem.description);
        // 下载按钮
        dialog.setPositiveButton(SkinManager.getCurrentSkin(
                AppContext.getContext()).getString(
                "soft_manager_download"), new SoftDownInstallClickListener(outer, dialog, downItem));
        // 取消按钮
        dialog.setNegativeButton(SkinManager.getCurrentSkin(
                AppContext.getContext()).getString("cancel"), new SoftDownCancelClickListener(outer, dialog));
        dialog.showSizedDialog();
    }
}

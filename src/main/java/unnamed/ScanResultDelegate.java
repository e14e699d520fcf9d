/*
 * Holds the scan result screen's views together with the per-item action listener and an optional
 * loading dialog. updateVisibility switches between the placeholder and the list, keeping the
 * button hidden for the whitelist category. dismissDialog closes and forgets the loading dialog.
 * showItemMenu opens the item dialog on the attached context.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.swipelistview.SwipeMenuListView;

/**
 * 查杀结果View 代理类
 */
public class ScanResultDelegate extends BaseViewDelegate {

    @Override
    protected int getLayoutId() {
        // Unlike the other delegates here, the layout id comes straight from the current skin
        // rather than from getProxy.
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("av_result_layout");
    }

    /**
     * 每条查杀结果的简略信息 Adapter
     */
    public ScanResultAdapter adapter;

    /**
     * 每条查杀结果的简略信息  View
     */
    public SwipeMenuListView listView;

    /**
     * 查杀结果为空时的占位View
     */
    public View emptyView;

    /**
     * 操作按钮
     */
    public Button button;

    /**
     * 每条查杀结果 item的菜单操作回调
     */
    public ItemActionListener listener;

    /**
     * 弹出等待Dialog
     */
    public LoadingDialogBuilder dialog;

    /**
     * 切换空结果与列表的显示，白名单不显示按钮
     */
    public final void updateVisibility(boolean empty, String key) {
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if ("whitelist".equals(key)) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 关闭Dialog
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dialog.dismiss();
            // Clearing the field makes a second call a no-op instead of dismissing the same dialog
            // again.
            dialog = null;
        }
    }

    /**
     * 展示每条查杀结果的菜单
     */
    public final void showItemMenu(VirusAppEntity appEntity) {
        // Requires the attached context to be an Activity, because it is cast before the dialog is
        // shown.
        ItemDialogs.show((Activity) getAttachedContext(), appEntity);
    }
}

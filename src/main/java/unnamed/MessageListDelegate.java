/*
 * Holds the message center list screen: its views, the loaded entities, paging state and a date
 * comparator. appendMessages merges each fetched batch, keeps the list sorted newest first,
 * switches between the list and the empty view, and sets noMoreData, which LoadMoreCallback checks
 * before loading again.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.SwipeRefreshLayoutAndLoad;
import com.soldabex.safe.module.msgcenter.model.MCEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *  消息中心主界面
 *
 */
public class MessageListDelegate extends BaseViewDelegate {
    public int page = 1;
    public List<MCEntity> entities;
    public MessageAdapter adapter;
    public ListView listView;
    public SwipeRefreshLayoutAndLoad refreshLayout;
    public LoadingDialogBuilder loadingDialog;
    public ActivityHelper activityHelper;
    public View emptyView;
    /**
     * Set on a short or empty batch and never cleared in this class, so later load-more gestures
     * only show a toast.
     */
    boolean noMoreData;

    @Override
    public int getLayoutId() {
        return getProxy().d("mc_main_layout");
    }

    long lastClickTime;
    public Comparator dateComparator = new DateComparator(this);

    public final void appendMessages(List<MCEntity> messages) {
        // Both loading indicators are closed first, whatever the batch holds.
        refreshLayout.setLoading(false);
        loadingDialog.dialog.dismiss();
        if (messages != null && messages.size() > 0) {
            // Insert position does not matter, because the full sort that follows orders
            // everything by date, newest first.
            entities.addAll(0, messages);
            Collections.sort(entities, dateComparator);
            adapter.notifyDataSetChanged();
            if (listView.getVisibility() == View.GONE) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            // A batch smaller than 10 counts as the last page: 7 messages set noMoreData, while
            // exactly 10 leave it false.
            if (messages.size() < 10) {
                noMoreData = true;
            }
        } else {
            noMoreData = true;
            // Null or empty batch: the empty view appears only when nothing is loaded at all;
            // otherwise the existing list stays visible.
            if (entities.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else if (listView.getVisibility() == View.GONE) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            ToastManager.getInstance().showMessage("没有更多数据了");
        }
    }
}

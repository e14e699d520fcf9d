package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.swipelistview.SwipeMenuListView;
import com.soldabex.safe.component.ui.EmptyView;
import com.soldabex.safe.component.ui.UISwipeRefreshLayout;
import com.soldabex.safe.module.callrecorder.model.CallRecordOptSettingWay;
import com.soldabex.safe.module.callrecorder.model.CallRecordWay;

/**
 * Description: 录音页面展示类，处理点击，初始化view等。
 */
public class CallRecordHomeDelegate extends BaseViewDelegate {

    /**
     * Plays call recordings for this page.
     */
    public AudioPlayerDialog audioDialog;//语音播放器

    public UISwipeRefreshLayout refreshLayout;
    public SwipeMenuListView listView;
    public EmptyView emptyView;
    public TextView dateText;
    public TextView wayText;
    public TextView assignNumberView; // 指定号码
    public View assignNumberContainer; // 指定号码容器
    public TextView optWayText;

    public CallRecordWay recordWay;
    public CallRecordOptSettingWay recordOptWay;
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return getProxy().d("cr_home_layout");
    }

    /**
     * Creates the dialog once, using the first context passed in, and reuses it on later calls.
     * The user can cancel it.
     */
    public final void showProgress(Context context){
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getProxy().f("cr_handling"));
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so it is safe to call
     * more than once.
     */
    public final void dismissProgress(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 当设置中有变化，需要刷新状态
     */
    public final void refreshAfterSettingChange() {
        // Recording counts as enabled for any way other than NotRecord. Both recordWay and
        // recordOptWay must be set before this runs.
        CallRecordPrefs.setEnabled(recordWay.getMode() != CallRecordWay.NotRecord.getMode());
        CallRecordPrefs.setMode(recordWay.getMode());
        CallRecordPrefs.setOptSetting(recordOptWay.getMode());
        // Posted last, so the settings are already stored when the event goes out.
        EventBusHolder.getInstance().post(new Event("call_guard_fragment_ui"));
    }

    /**
     * 对列表、空页面等初始化。
     */
    public final void initEmptyState(){
        // refreshLayout may be null here; listView and emptyView must not be.
        if(refreshLayout != null){
            // 先关闭refreshLayout刷新
            SwipeRefreshHelper.setRefreshingSafely(refreshLayout, false);
            refreshLayout.setEnabled(false);
        }
        // 再设置空布局
        listView.setEmptyView(emptyView);
    }

}

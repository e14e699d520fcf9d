/*
 * Shows the outcome of a call scan on a result screen. showResult resets the views, then either
 * reports a failed fetch (null list) or collects the numbers whose status is 1 into dangerNumbers
 * and switches icon, title, text and action button between the danger and the safe state.
 * resizeIcon posts an IconResizeRunnable that scales resultIcon to the screen width.
 * CancelShareClickListener later reads dangerNumbers to build its share text, so showResult must
 * run before that button is pressed.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.module.callscan.model.entity.ScanResultEntity;

import java.util.ArrayList;
import java.util.List;

public class CallScanResultDelegate extends BaseViewDelegate {
    public TextView titleView;
    public TextView contentView;
    public Button actionButton;
    public ImageView resultIcon;
    /**
     * Replaced with a new list on every showResult call, and holds only numbers from entities with
     * status 1.
     */
    List<String> dangerNumbers;

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutId("callscan_result_activity");
    }

    /**
     * 调整结果图标的尺寸
     * @param x 原始图宽，单位px
     * @param y 原始图高，单位px
     */
    public void resizeIcon(int x, int y) {
        // Posted to the content view, so the layout change runs later from the view's message
        // queue instead of inside this call.
        getContentView().post(new IconResizeRunnable(this, x, y));
    }

    /**
     * 显示检测结果
     * @param resultEntities 检查结果列表
     */
    public final void showResult(List<ScanResultEntity> resultEntities) {
        contentView.setText("");
        dangerNumbers = new ArrayList<>();
        actionButton.setVisibility(View.GONE);
        // 1080 by 690 is the icon size on a 1080-pixel-wide screen; the runnable scales both
        // values by the actual width.
        resizeIcon(1080, 690);
        if (resultEntities == null) {
            titleView.setText("请检查网络");
            contentView.setText("获取数据失败，请稍后再试");
        } else {
            TpSafeConfigImpl.getInstance().updateSwindleCall(1);
            Event event = new Event("call_guard_fragment_ui");
            EventBusHolder.getInstance().post(event);

            // Example: statuses 1, 0, 1 leave two numbers, and each is appended as its own line
            // ending in "\r\n".
            for (ScanResultEntity scanResultEntity : resultEntities) {
                if (scanResultEntity.status == 1) {
                    dangerNumbers.add(scanResultEntity.number);
                }
            }

            if (dangerNumbers.size() > 0) {
                for (String number:dangerNumbers) {
                    titleView.setText("手机通话存在隐患");
                    contentView.append(number + "为欺诈电话，请勿相信通话内容" + "\r\n");
                }
                resultIcon.setImageDrawable(getProxy().getDrawable("cs_cheat_call_result_danger"));
                actionButton.setVisibility(View.VISIBLE);
            } else {
                resultIcon.setImageDrawable(getProxy().getDrawable("cs_cheat_call_result_safe"));
                titleView.setText("安全状态不错");
                contentView.setText("信息没有泄露，请继续保持");
            }

        }
    }
}

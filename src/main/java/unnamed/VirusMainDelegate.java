/*
 * View delegate for the main virus-scan screen. It holds the scan widgets and both bottom
 * fragments. applyScanResult drives both progress indicators to 100, sets the button and tip text,
 * and colors the content area and status bar by status. showResultFragment places a lazily created
 * result fragment into "av_container".
 */
package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.CircleProgressBarForVirus;

public class VirusMainDelegate extends BaseViewDelegate {

    /**
     * 父Activity
     */
    public BaseActivity activity;

    @Override
    public void setAttachedContext(Context attachedContext) {
        super.setAttachedContext(attachedContext);
        // Throws ClassCastException unless the attached context is a BaseActivity.
        this.activity = (BaseActivity) attachedContext;
    }

    /**
     * 内容区背景
     */
    public RelativeLayout contentLayout;

    /**
     * 底部扫描日志界面
     */
    public ScanLogListFragment scanningFragment;

    /**
     * 底部扫描结果界面
     */
    public ScanResultHolder resultFragment;

    /**
     * 扫描进度条
     */
    public ProgressBar progressBar;

    /**
     * 状态栏提示语
     */
    public TextView tipsText;

    /**
     * 底部按钮
     */
    public Button actionButton;

    /**
     * 圆形扫描进度
     */
    public CircleProgressBarForVirus circleProgress;

    /**
     * 当前界面是否是扫描结果界面
     */
    public boolean isFinished;

    /**
     * Set while the screen is gone, so late scan messages are dropped.
     */
    public boolean isDestroyed;

    public Object pendingData;

    public Object pendingResult;

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("av_main_layout");
    }

    // region 界面变更
    public final void setTipsText(String text) {
        // Requires tipsText to be assigned before any call.
        tipsText.setText(text);
    }

    /**
     * 显示扫描结果页面
     */
    public final void showResultFragment() {
        // Created once and reused; refresh() runs before each replace, and the commit may be lost
        // if activity state was already saved.
        if (resultFragment == null) {
            resultFragment = ScanResultHolder.newInstance();
        }
        resultFragment.refresh();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("av_container"), resultFragment, "VirusMainResultFragment")
                .commitAllowingStateLoss();
    }


    /**
     * 将扫描结果状态样式显示到界面
     *
     * @param status 状态：0 安全，1 存在警告，2 存在危险
     * @return 颜色值，已是结果界面时为 -1
     */
    public final int applyScanResult(int status) {
        // Stays -1 when isFinished is already true, so a caller can tell that nothing changed.
        int color = -1;
        if (!isFinished) {
            // Both indicators jump to 100 whatever the status.
            circleProgress.setProgressNotInUiThread(100);
            progressBar.setProgress(100);
            if (status == 0) {
                actionButton.setText(getProxy().getString("av_btn_ok"));
                this.setTipsText(getProxy().getString("av_tips_safe"));
            } else {
                actionButton.setText(getProxy().getString("av_btn_clear"));
                this.setTipsText(getProxy().getString("av_tips_danger"));
            }

            // Status 2 is danger and 1 is yellow; any other value is blue. A status such as 3 is
            // therefore blue but still gets the "clear" button and danger tip from the check
            // above.
            if (status == 2) {
                color = getProxy().getColor("av_bg_danger");
            } else if (status == 1) {
                color = getProxy().getColor("common_yellow");
            } else {
                color = getProxy().getColor("common_blue");
            }

            // The same color goes to the content area and the status bar, and is returned to the
            // caller.
            contentLayout.setBackgroundColor(color);
            activity.setStatusBarColor(color);
        }
        return color;
    }
    // endregion


}

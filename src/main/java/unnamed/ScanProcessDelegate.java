/*
 * View delegate for the scan-in-progress screen, later switched to its result state.
 * showScanResult stops the progress animation and colors the status layout, status bar and the
 * given fragment's toolbar from the status code. It also sets the button and tip text and swaps
 * the visible frames. showResultFragment places a lazily created result fragment into the
 * "av_container" view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.view.BaseViewDelegate;

public class ScanProcessDelegate extends BaseViewDelegate {

    /**
     * 使用的Activity
     */
    public BaseActivity activity;

    /**
     * 正在执行扫描的fragment
     */
    public ScanLogListFragment scanningFragment;

    /**
     * 扫描结果fragment
     */
    public ScanResultHolder resultFragment;

    // region 扫描中界面
    public ImageView statusIcon;
    public TextView tipsText;
    public Button actionButton;
    public ImageView loadingIcon;
    public LinearLayout statusLayout;

    /**
     * 扫描进度框
     */
    public FrameLayout scanFrame;

    /**
     * 扫描中列表框
     */
    public FrameLayout safeFrame;

    public FrameLayout dangerFrame;

    /**
     * 当前界面是否是扫描结果界面
     */
    public boolean isFinished;

    /**
     * Set when the screen goes away.
     */
    public boolean destroyed;

    @Override
    public void setAttachedContext(Context attachedContext) {
        super.setAttachedContext(attachedContext);
        // Throws ClassCastException unless the attached context is a BaseActivity.
        this.activity = (BaseActivity) attachedContext;
    }

    @Override
    protected int getLayoutId() {
        return getProxy().getLayoutResId("security_scan_process_layout");
    }

    /**
     * 展示扫描结果
     *
     * @param status   结果：0 安全，1 存在警告，2 存在危险
     * @param fragment 需要同步颜色的界面
     */
    public final void showScanResult(int status, VirusFragmentBase fragment) {
        // Once isFinished is true every call is ignored; this method only reads the flag and never
        // sets it.
        if (!isFinished) {
            // scanAnimation starts as null, so it must be assigned before this runs.
            scanAnimation.cancel();
            int color;
            // Status 1 uses yellow and status 2 the danger color. Any other value, including 0,
            // uses the toolbar color, with a separate status-bar color.
            if (status == 1) {
                color = getProxy().getColor("common_yellow");
                statusLayout.setBackgroundColor(color);
                activity.setStatusBarColor(color);
                fragment.setToolbarColor(color);
            } else if (status == 2) {
                color = getProxy().getColor("av_bg_danger");
                activity.setStatusBarColor(color);
                statusLayout.setBackgroundColor(color);
                fragment.setToolbarColor(color);
            } else {
                color = getProxy().getColor("common_toolbar_color");
                activity.setStatusBarColor(getProxy().getColor("common_status_bar_color"));
                statusLayout.setBackgroundColor(color);
                fragment.setToolbarColor(color);
            }
            // This test differs from the color branch. A status such as 3 gets the default toolbar
            // color above, but the "clear" button, danger tip and dangerFrame here.
            if (status == 0) {
                actionButton.setText(getProxy().getString("av_btn_ok"));
                this.tipsText.setText(getProxy().getString("av_tips_safe"));
                // Status 0 shows safeFrame and hides dangerFrame; nonzero status does the reverse.
                // scanFrame is hidden in both cases.
                scanFrame.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                dangerFrame.setVisibility(View.GONE);
                safeFrame.setVisibility(View.VISIBLE);
            } else {
                actionButton.setText(getProxy().getString("av_btn_clear"));
                this.tipsText.setText(getProxy().getString("av_tips_danger"));
                scanFrame.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                safeFrame.setVisibility(View.GONE);
                dangerFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示扫描结果页面
     */
    public final void showResultFragment() {
        // Created once and reused; refresh() runs on every call before the fragment is placed.
        if (resultFragment == null) {
            resultFragment = ScanResultHolder.newInstance();
        }
        resultFragment.refresh();
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // change can be lost if that state is restored.
        this.activity.getSupportFragmentManager().beginTransaction()
                .replace(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("av_container"), resultFragment, "VirusMainResultFragment")
                .commitAllowingStateLoss();
    }

    /**
     * 进度条的移动动画
     */
    public TranslateAnimation scanAnimation = null;

    /**
     * 扫面进程的list
     */
    public ListView processList;

    // endregion
}

package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the content area from the container's measured height, then puts the scan log fragment in
 * place.
 */
public final class MainViewLayoutTask implements Runnable {
    final VirusMainDelegate delegate;

    final View view;

    public MainViewLayoutTask(VirusMainDelegate delegate, View view) {
        this.delegate = delegate;
        this.view = view;
    }

    /**
     * 初始化容器高度
     */
    @Override
    public final void run() {

        // 初始化高度
        int mainContainerHeight = view.getMeasuredHeight();
        // The measured height is 0 before the view has been measured, so this must run after
        // layout.
        int padding = delegate.getProxy().getDimensionPixelSize("common_toolbar_height");
        ViewGroup.LayoutParams params = delegate.contentLayout.getLayoutParams();
        // The content takes 0.618 of the height left after the toolbar. For example, (1920 - 168)
        // * 0.618 = 1082.7, which the cast truncates to 1082.
        params.height = (int) ((mainContainerHeight - padding) * 0.618);
        delegate.contentLayout.setLayoutParams(params);
        delegate.contentLayout.requestLayout();

        // 初始化扫描日志页面
        FragmentManager fragmentManager = delegate.activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("VirusMainScanningFragment");
        // A fragment restored under the tag is attached again rather than duplicated.
        // delegate.scanningFragment is not assigned on this path.
        if (fragment != null) {
            fragmentManager
                    .beginTransaction()
                    .replace(delegate.getProxy().getId("av_container"), fragment, "VirusMainScanningFragment")
                    .commitAllowingStateLoss();
            return;
        }

        delegate.scanningFragment = ScanLogListFragment.newInstance();
        fragmentManager
                .beginTransaction()
                .replace(
                        delegate.getProxy().getId("av_container"),
                        delegate.scanningFragment,
                        "VirusMainScanningFragment")
                .commitAllowingStateLoss();
    }
}

/*
 * Splash fragment with no toolbar. It hides the start-app entry, fades the splash wordmark from
 * 0.6 to full opacity over 2 s, and leaves navigation to SplashAnimationListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.SmartImageView;

public class SplashFragment2 extends ToolbarFragment<SplashViewDelegate2, DataBinder> {

    @Override
    protected final Class<SplashViewDelegate2> getDelegateClass() {
        return SplashViewDelegate2.class;
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 隐藏启动入口布局
        SplashViewDelegate2 viewDelegate = this.viewDelegate;
        // Needed because SplashViewDelegate2 inflates the same guide_view_layout as the guide
        // screen, whose start entry must not show here.
        viewDelegate.get(viewDelegate.getProxy().getId("guide_ll_statrt_app")).setVisibility(View.GONE);
        // 默认启动页面—动画初始化
        SmartImageView splashWord = (SmartImageView) viewDelegate.get(viewDelegate.getProxy().getId("splash_word"));
        PropertyAnimator animatorAlpha = PropertyAnimator.ofFloat(splashWord, "alpha", new float[]{0.6F, 1.0F});
        animatorAlpha.setDuration(2000L);
        // The listener is given the view delegate, but where it navigates depends only on the
        // launching flag.
        animatorAlpha.addListener(new SplashAnimationListener(viewDelegate));// 动画过程中的监听
        animatorAlpha.start();
    }
}

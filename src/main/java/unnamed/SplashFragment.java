/*
 * Shows the splash screen with no toolbar. It fades the splash wording from 0.6 to full alpha over
 * 2000 ms. When the fade ends or is cancelled, it opens the home screen unless app settings report
 * that a launch is in progress.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.SmartImageView;

public class SplashFragment extends ToolbarFragment<SplashViewDelegate, DataBinder> {

    @Override
    protected final Class<SplashViewDelegate> getDelegateClass() {
        return SplashViewDelegate.class;
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The splash uses the same guide layout as the agreement screen, so the start button is
        // hidden here.
        viewDelegate.get(viewDelegate.getProxy().getId("guide_ll_statrt_app")).setVisibility(View.GONE);

        PropertyAnimator alpha = PropertyAnimator.ofFloat(
                (SmartImageView) viewDelegate.get(viewDelegate.getProxy().getId("splash_word")), "alpha", 0.6f, 1);

        alpha.setDuration(2000);
        alpha.addListener(new AnimatorCallback() {
            @Override public void onAnimationStart(Animator2 animator) {
            }
            @Override public void onAnimationEnd(Animator2 animator) {
                // Both end and cancel go through the same check, so the home screen still opens
                // when the fade is cancelled.
                if (!AppSettings.isLaunching()) {
                    AppNavigator.getInstance().openHome();
                }
            }
            @Override public void onAnimationCancel(Animator2 animator) {
                if (!AppSettings.isLaunching()) {
                    AppNavigator.getInstance().openHome();
                }
            }
            @Override public void onAnimationRepeat(Animator2 animator) {
            }
        });
        alpha.start();
    }

}

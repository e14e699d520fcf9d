/*
 * Splash screen without a toolbar that reuses the guide layout. It hides the start-app group, then
 * fades the splash word image from 0.6 to full opacity over two seconds, passing the delegate to
 * SplashAnimationListener3 for the animation's events.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.SmartImageView;

public class SplashFragment3 extends ToolbarFragment<SplashViewDelegate3, DataBinder> {

	@Override
	protected final Class<SplashViewDelegate3> getDelegateClass() {
		return SplashViewDelegate3.class;
	}

	@Override
	public final boolean isToolbarEnabled() {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		viewDelegate.get(viewDelegate.getProxy().getId("guide_ll_statrt_app")).setVisibility(View.GONE);
		SmartImageView spWordIv = viewDelegate.get(viewDelegate.getProxy().getId("splash_word"));
		PropertyAnimator anim = PropertyAnimator.ofFloat(spWordIv, "alpha", .6f, 1f);
		anim.setDuration(2000);
		// The listener is added before start, so it receives every event of the run.
		anim.addListener(new SplashAnimationListener3(viewDelegate));

		anim.start();

	}

}

/*
 * Shows the guide screen without a toolbar. When the view is created, it hides the start-app row
 * and fades the splash word image from 0.6 to full opacity over two seconds. When the fade ends or
 * is cancelled, GuideAnimatorListener opens home.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.SmartImageView;

public class GuideFragment2 extends ToolbarFragment<GuideViewDelegate3, DataBinder> {

    @Override
    protected final Class<GuideViewDelegate3> getDelegateClass() {
        return GuideViewDelegate3.class;
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GuideViewDelegate3 delegate = viewDelegate;
        // The view with id guide_ll_statrt_app is set to GONE before the fade starts, and nothing
        // on this screen shows it again.
        delegate.get(delegate.getProxy().getId("guide_ll_statrt_app")).setVisibility(View.GONE);
        PropertyAnimator pAnimator = PropertyAnimator.ofFloat((SmartImageView) delegate.get(delegate.getProxy().getId("splash_word"))
                , "alpha", new float[]{0.6F, 1.0F});
        pAnimator.setDuration(2000L);
        pAnimator.addListener(new GuideAnimatorListener(delegate));
        pAnimator.start();
    }
}

/*
 * Guide component that supplies the skin's "hc_guide_left_up_component" LinearLayout and wires its
 * "tv_next" and "tv_finish" views to the onNext and onFinish of the listener set through
 * setListener. Its placement is fixed at gravity 4 and spacing 32, shifted 10 dp along X with no Y
 * offset.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

public final class LeftUpGuideComponent
        implements GuideComponent {
    GuideActionListener listener;

    @Override
    public final void setListener(GuideActionListener guideActionListener) {
        this.listener = guideActionListener;
    }

    @Override
    public final View getView() {
        AppHolder appHolder = AppHolder.instance;
        LinearLayout linearLayout = (LinearLayout) SkinManager.getCurrentSkin(AppHolder.getContext()).c("hc_guide_left_up_component");
        AppHolder appHolder2 = AppHolder.instance;
        View view = linearLayout.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).a("tv_next"));
        // The handlers hold this component and read its listener only when clicked, so clicks
        // before setListener are ignored.
        view.setOnClickListener(new LeftUpGuideNextListener(this));
        AppHolder appHolder3 = AppHolder.instance;
        view = linearLayout.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).a("tv_finish"));
        view.setOnClickListener(new LeftUpGuideFinishListener(this));
        return linearLayout;
    }

    @Override
    public final int getGravity() {
        return 4;
    }

    @Override
    public final int getSpacing() {
        return 32;
    }

    @Override
    public final int getOffsetX() {
        return ScreenUtils.dpToPx(10.0f);
    }

    @Override
    public final int getOffsetY() {
        return 0;
    }
}

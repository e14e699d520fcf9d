/*
 * Guide component that supplies a LinearLayout from the current skin for
 * "hc_guide_address_component" and wires its "tv_finish" view to the onFinish of the listener set
 * through setListener. Its placement values are fixed: gravity 2, spacing 32 and no offsets, which
 * MaskOverlay.createMaskView copies into GuideLayoutParams.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

public final class AddressGuideComponent
        implements GuideComponent {
    GuideActionListener listener;

    @Override
    public final void setListener(GuideActionListener guideActionListener) {
        this.listener = guideActionListener;
    }

    @Override
    public final View getView() {
        AppHolder appHolder = AppHolder.instance;
        LinearLayout linearLayout = (LinearLayout) SkinManager.getCurrentSkin(AppHolder.getContext()).c("hc_guide_address_component");
        AppHolder appHolder2 = AppHolder.instance;
        View view = linearLayout.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).a("tv_finish"));
        // The click handler reads the listener field only when clicked, so setListener may run
        // after getView, as GuideManager.show does.
        view.setOnClickListener(new AddressGuideFinishListener(this));
        return linearLayout;
    }

    @Override
    public final int getGravity() {
        return 2;
    }

    @Override
    public final int getSpacing() {
        return 32;
    }

    @Override
    public final int getOffsetX() {
        return 0;
    }

    @Override
    public final int getOffsetY() {
        return 0;
    }
}

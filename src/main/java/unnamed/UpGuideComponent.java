/*
 * Guide component that supplies the skin's "hc_guide_up_component" LinearLayout and wires its next
 * and finish views to the onNext and onFinish of the listener set through setListener. The mapMode
 * flag given at construction only selects the message text: "hc_guide_map" when true and
 * "hc_guide_voice_new" when false. Placement is fixed at gravity 4, spacing 32 and no offsets.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class UpGuideComponent
        implements GuideComponent {
    GuideActionListener listener;
    private boolean mapMode;

    public UpGuideComponent(boolean mapMode) {
        this.mapMode = mapMode;
    }

    @Override
    public final void setListener(GuideActionListener guideActionListener) {
        this.listener = guideActionListener;
    }

    @Override
    public final View getView() {
        String string;
        AppHolder appHolder = AppHolder.instance;
        LinearLayout linearLayout = (LinearLayout) SkinManager.getCurrentSkin(AppHolder.getContext()).c("hc_guide_up_component");
        AppHolder appHolder2 = AppHolder.instance;
        TextView tpv = (TextView) linearLayout.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).a("tv_message"));
        if (this.mapMode) {
            AppHolder appHolder3 = AppHolder.instance;
            string = SkinManager.getCurrentSkin(AppHolder.getContext()).f("hc_guide_map");
        } else {
            AppHolder appHolder4 = AppHolder.instance;
            string = SkinManager.getCurrentSkin(AppHolder.getContext()).f("hc_guide_voice_new");
        }
        tpv.setText(string);
        AppHolder appHolder5 = AppHolder.instance;
        View view = linearLayout.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).a("tv_next"));
        // Click handlers read the listener only when clicked, so setting it after getView, as
        // GuideManager.show does, still works; clicks before setListener are ignored.
        view.setOnClickListener(new UpGuideNextListener(this));
        AppHolder appHolder6 = AppHolder.instance;
        view = linearLayout.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).a("tv_finish"));
        view.setOnClickListener(new UpGuideFinishListener(this));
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
        return 0;
    }

    @Override
    public final int getOffsetY() {
        return 0;
    }
}

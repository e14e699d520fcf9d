/*
 * Guide component with a downward arrow whose content and placement switch on one flag given at
 * construction. With pointsLeft true it shows the left arrow, the "hc_guide_location" text and the
 * next button. With false it shows the right arrow and the "hc_guide_plan_net" text, and it hides
 * the next button. Next and finish clicks go to the listener set through setListener, and the flag
 * also picks the spacing and offsets that MaskOverlay copies into GuideLayoutParams.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DownGuideComponent
        implements GuideComponent {
    GuideActionListener listener;
    private boolean pointsLeft;

    public DownGuideComponent(boolean pointsLeft) {
        this.pointsLeft = pointsLeft;
    }

    @Override
    public final void setListener(GuideActionListener guideActionListener) {
        this.listener = guideActionListener;
    }

    @Override
    public final View getView() {
        String string;
        AppHolder appHolder = AppHolder.instance;
        LinearLayout linearLayout = (LinearLayout) SkinManager.getCurrentSkin(AppHolder.getContext()).c("hc_guide_down_component");
        AppHolder appHolder2 = AppHolder.instance;
        TextView tpv = (TextView) linearLayout.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).a("tv_message"));
        AppHolder appHolder3 = AppHolder.instance;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the two arrows is
        // shown.
        linearLayout.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).a("iv_arrow_down_left")).setVisibility(this.pointsLeft ? 0 : 8);
        AppHolder appHolder4 = AppHolder.instance;
        linearLayout.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).a("iv_arrow_down_right")).setVisibility(!this.pointsLeft ? 0 : 8);
        if (this.pointsLeft) {
            AppHolder appHolder5 = AppHolder.instance;
            string = SkinManager.getCurrentSkin(AppHolder.getContext()).f("hc_guide_location");
        } else {
            AppHolder appHolder6 = AppHolder.instance;
            string = SkinManager.getCurrentSkin(AppHolder.getContext()).f("hc_guide_plan_net");
        }
        tpv.setText(string);
        AppHolder appHolder7 = AppHolder.instance;
        View view = linearLayout.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).a("tv_next"));
        // The mapping is reversed here: the next view is GONE when pointsLeft is false, so that
        // variant offers only finish.
        view.setVisibility(!this.pointsLeft ? 8 : 0);
        // Click handlers read the listener when clicked, so clicks before setListener are ignored.
        view.setOnClickListener(new DownGuideNextListener(this));
        AppHolder appHolder8 = AppHolder.instance;
        view = linearLayout.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).a("tv_finish"));
        view.setOnClickListener(new DownGuideFinishListener(this));
        return linearLayout;
    }

    @Override
    public final int getGravity() {
        return 2;
    }

    @Override
    public final int getSpacing() {
        return this.pointsLeft ? 16 : 48;
    }

    @Override
    public final int getOffsetX() {
        // Left variant: minus 20 dp on X and no Y shift. Right variant: plus 30 dp on X and, in
        // getOffsetY, minus 7 dp on Y.
        return this.pointsLeft ? -ScreenUtils.dpToPx(20.0f) : ScreenUtils.dpToPx(30.0f);
    }

    @Override
    public final int getOffsetY() {
        return this.pointsLeft ? 0 : -ScreenUtils.dpToPx(7.0f);
    }
}

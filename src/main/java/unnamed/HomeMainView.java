/*
 * Home screen view delegate. It holds the app bar, scroll view, wave view and refresh icon that
 * AppBarOffsetListener changes. It groups three wave property animators into one set, and it
 * lazily creates one rotation animation that it reuses for the refresh icon.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.WaveView;

import java.util.ArrayList;
import java.util.List;

public class HomeMainView extends BaseViewDelegate {
    public AppBarLayout appBarLayout;
    public NestedScrollView scrollView;
    public ImageView logoView;
    public WaveView waveView;
    public ImageView refreshIcon;
    public LinearLayout contentLayout;
    public TextView titleText;
    public TextView useDaysView;
    public WaveAnimatorSet waveAnimators;
    private RotateAnimation rotateAnimation;

    @Override
    public int getLayoutId() {
        return getProxy().getLayout("home_main");
    }

    /**
     * Builds three animators on the wave view and groups them with playTogether in a new
     * WaveAnimatorSet, which replaces any earlier set.
     */
    public void startWaveAnimations() {
        List<Animator2> animators = new ArrayList<>();
        // Shifts the wave through one full cycle every 3 s, repeating forever.
        PropertyAnimator waterWaveAnimator = PropertyAnimator.ofFloat(waveView, "waveShiftRatio", new float[]{0f, 1f});
        waterWaveAnimator.repeatCount = ValueAnimator.INFINITE;
        waterWaveAnimator.setDuration(3000L);
        waterWaveAnimator.setInterpolator(new LinearInterpolator());
        animators.add(waterWaveAnimator);

        // Moves the water level from -0.1 to 0.1 once over 3 s, slowing toward the end; unlike the
        // other two, it does not repeat.
        PropertyAnimator waterLevelAnimator = PropertyAnimator.ofFloat(waveView, "waterLevelRatio", new float[]{-0.1f, 0.1f});
        waterLevelAnimator.setDuration(3000L);
        waterLevelAnimator.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnimator);

        // Start and end are both 0.05, so the amplitude stays constant while this animator
        // repeats.
        PropertyAnimator amplitudeAnimator = PropertyAnimator.ofFloat(waveView, "amplitudeRatio", new float[]{0.05f, 0.05f});
        amplitudeAnimator.repeatCount = ValueAnimator.INFINITE;
        amplitudeAnimator.setDuration(5000L);
        amplitudeAnimator.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnimator);

        waveAnimators = new WaveAnimatorSet();
        waveAnimators.playTogether(animators);
    }

    /**
     * The animation is created once and reused, so repeated calls from the offset listener restart
     * the same spin.
     */
    public void startRotateAnimation() {
        if (rotateAnimation == null) {
            // One counter-clockwise turn around the icon's centre every 5 s, forever, keeping the
            // final transform.
            rotateAnimation = new RotateAnimation(0, -360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(5000);
            rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        if (refreshIcon != null) {
            refreshIcon.startAnimation(rotateAnimation);
        }
    }
}

/*
 * Drives a WaveView's water animation. The constructor builds two animator sets on the view's
 * properties, one raising the water level and one lowering it. startDrop adds a stream of falling
 * drops that stopDrop, stopAll or the end of the lowering animation removes. The sets are public
 * fields for callers to start, and dropAnimator is the state shared between startDrop and
 * stopDrop.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.soldabex.safe.component.ui.DropEntity;
import com.soldabex.safe.component.ui.WaveView;

import java.util.ArrayList;
import java.util.List;

public final class WaveAnimator {
    public WaveAnimatorSet firstAnimSet;
    public WaveAnimatorSet secondAnimSet;
    public WaveView waveView;
    /**
     * Water level bounds as ratios: the first set moves from lowerLevelRatio to upperLevelRatio,
     * the second back again.
     */
    private float upperLevelRatio = 0.3F;
    private float lowerLevelRatio = -0.1F;
    DropAnimator dropAnimator;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;

        // first anim set
        List<Animator2> animators = new ArrayList<>();
        PropertyAnimator waveAnimator = PropertyAnimator.ofFloat(this.waveView, "waveShiftRatio", new float[]{0.0F, 1.0F});
        // Shift and amplitude animators get repeatCount -1 while the level animators leave it
        // unset, so within each set only the level change is a one-off lasting 3000 ms.
        waveAnimator.repeatCount = -1;
        waveAnimator.setDuration(1500L);
        waveAnimator.setInterpolator(new LinearInterpolator());
        animators.add(waveAnimator);

        waveAnimator = PropertyAnimator.ofFloat(this.waveView, "waterLevelRatio", new float[]{this.lowerLevelRatio, this.upperLevelRatio});
        waveAnimator.setDuration(3000L);
        waveAnimator.setInterpolator(new DecelerateInterpolator());
        animators.add(waveAnimator);

        // Amplitude runs from 0.05 to 0.05, so it stays fixed while the animator loops.
        waveAnimator = PropertyAnimator.ofFloat(this.waveView, "amplitudeRatio", new float[]{0.05F, 0.05F});
        waveAnimator.repeatCount = -1;
        waveAnimator.setDuration(5000L);
        waveAnimator.setInterpolator(new LinearInterpolator());
        animators.add(waveAnimator);

        this.firstAnimSet = new WaveAnimatorSet();
        this.firstAnimSet.playTogether(animators);

        this.waveView.setMainTextPaint(54, null);
        this.waveView.setAccentTextPaint(18, null);


        // second anim set
        animators = new ArrayList();

        waveAnimator = PropertyAnimator.ofFloat(this.waveView, "waveShiftRatio", new float[]{0.0F, 1.0F});
        waveAnimator.repeatCount = -1;
        waveAnimator.setDuration(1500L);
        waveAnimator.setInterpolator(new LinearInterpolator());
        animators.add(waveAnimator);

        waveAnimator = PropertyAnimator.ofFloat(this.waveView, "waterLevelRatio", new float[]{this.upperLevelRatio, this.lowerLevelRatio});
        waveAnimator.setDuration(3000L);
        waveAnimator.setInterpolator(new DecelerateInterpolator());

        // Only the lowering animation ends the drops: when it finishes, stopDrop cancels the drop
        // animator and hides drops.
        waveAnimator.addListener(new AnimatorCallback() {
            @Override
            public final void onAnimationEnd(Animator2 animator) {
                WaveAnimator.this.stopDrop();
            }
        });
        animators.add(waveAnimator);

        waveAnimator = PropertyAnimator.ofFloat(this.waveView, "amplitudeRatio", new float[]{0.05F, 0.05F});
        waveAnimator.repeatCount = -1;
        waveAnimator.setDuration(5000L);
        waveAnimator.setInterpolator(new LinearInterpolator());
        animators.add(waveAnimator);

        this.secondAnimSet = new WaveAnimatorSet();
        this.secondAnimSet.playTogether(animators);
    }

    public final void stopAll() {
        // Each set is cancelled only if present; the drop animator is handled by stopDrop.
        if (this.firstAnimSet != null) {
            this.firstAnimSet.cancel();
        }

        if (this.secondAnimSet != null) {
            this.secondAnimSet.cancel();
        }

        this.stopDrop();
    }

    public final void startDrop(final boolean shouldShow) {
        // The work is posted to the view, so the width read below is taken when the runnable runs,
        // not when startDrop is called.
        this.waveView.post(new Runnable() {
            @Override
            public final void run() {
                waveView.setShowDrop(true, shouldShow);
                final DropGenerator dropGenerator = new DropGenerator(waveView.getWidth(), 6);
                dropAnimator = DropAnimator.ofInt(new int[]{0, 1});
                dropAnimator.repeatCount = -1;
                dropAnimator.repeatMode = 2;
                dropAnimator.addListener(new AnimatorCallback() {
                    @Override
                    public final void onAnimationRepeat(Animator2 animator) {
                        // Picks a random free slot index, then a random x inside that slot: with
                        // slotWidth 50, offset 10 and slot 3, x falls between 160 and 209.
                        int maxWaveHeight = waveView.getMaxWaveHeight();
                        // pick a random free slot, then a random x inside it
                        int size = dropGenerator.slots.size();
                        int index = dropGenerator.random.nextInt(size);
                        int offset = dropGenerator.offset;
                        int slotWidth = dropGenerator.slotWidth;
                        int x = dropGenerator.slots.get(index).intValue() * slotWidth + offset + dropGenerator.random.nextInt(dropGenerator.slotWidth);
                        DropEntity dropEntity = new DropEntity(x, maxWaveHeight);
                        // The used slot is removed; when it was the last one, all slotCount
                        // indices are added back, so after a refill each slot is used once before
                        // the next refill.
                        dropGenerator.slots.remove(index);
                        if (size == 1) {
                            for (int i = 0; i < dropGenerator.slotCount; i++) {
                                dropGenerator.slots.add(Integer.valueOf(i));
                            }
                        }
                        dropEntity.startAnim(shouldShow);
                        // The drop animation is started either way but the drop is only added to
                        // the view while waveView.showDrop is true.
                        if (waveView.showDrop) {
                            waveView.dropEntities.add(dropEntity);
                        }

                    }
                });
                dropAnimator.setStartDelay(200L);
                dropAnimator.start();
            }
        });
    }

    public final void stopDrop() {
        // startDrop assigns dropAnimator inside a posted runnable, so it is null until that
        // runnable has run.
        if (this.dropAnimator != null) {
            this.dropAnimator.cancel();
        }

        this.waveView.setShowDrop(false, null);
    }
}

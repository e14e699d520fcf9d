/*
 * Interpolates between two CreditAnimFrame values for a SesameCreditPanel dial animation,
 * returning a new frame with angle and score for each fraction.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.annotation.TargetApi;
import android.os.Build;

import com.soldabex.safe.component.circlemainview.SesameCreditPanel;

/**
 * 估值器实现
 */
@TargetApi(value= Build.VERSION_CODES.HONEYCOMB)
public final class SesameCreditEvaluator implements TypeEvaluator{

    final SesameCreditPanel panel;

    private SesameCreditEvaluator(SesameCreditPanel sesameCreditPanel) {
        this.panel = sesameCreditPanel;
    }

    /**
     * The byte argument is ignored; this only calls the private constructor.
     */
    public SesameCreditEvaluator(SesameCreditPanel sesameCreditPanel, byte b) {
        this(sesameCreditPanel);
    }

    @Override
    public final Object evaluate(
            float fraction,
            Object value1,
            Object value2) {
        CreditAnimFrame frame = new CreditAnimFrame();
        // Both values must be CreditAnimFrame instances, or these casts throw ClassCastException.
        CreditAnimFrame begin = (CreditAnimFrame) value1;
        CreditAnimFrame end = (CreditAnimFrame) value2;
        // Linear blend from begin's startAngle to end's endAngle: start 0, end 180 and fraction
        // 0.5 give 90.
        frame.angle = begin.startAngle + (end.endAngle - begin.startAngle) * fraction;
        // The score is blended the same way and then cast, which truncates toward zero: 350 to 701
        // at 0.5 gives 525.5, stored as 525.
        frame.score = (int) (begin.startScore + (end.endScore - begin.startScore) * fraction);
        return frame;
    }

}

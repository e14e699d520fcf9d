/*
 * View delegate for the speed screen: it inflates the skin's layout, exposes the widgets the
 * fragment binds, and turns a speed value into a pointer rotation. rotateDial animates the pointer
 * from the last angle to the new one and keeps the new angle in currentAngle.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class NetworkSpeedView extends BaseViewDelegate {
    public static final String TAG = NetworkSpeedView.class.getSimpleName();
    public TextView immediateSpeedText;
    public TextView pingText;
    public TextView downText;
    public TextView upText;
    public Button startButton;
    public ImageView pointerView;
    public ImageView dialView;
    /**
     * Angle the pointer was last sent to, used as the start of the next rotation.
     */
    public int currentAngle;

    @Override
    protected int getLayoutId() {
        return getProxy().getLayout("nets_main_layout");
    }

    public final void rotateDial(double number) {
        AnimationSet animationAll = new AnimationSet(true);

        // 按速度区间(KB/s)换算指针角度
        number = number / 1024;
        Logger2.error(TAG, "number===" + number);
        int toAngle = 0;
        if (number >= 0 && number <= 64) {
            toAngle = (int) (number / 64 * 45 + 0);
        } else if (number >= 64 && number <= 128) {
            toAngle = (int) (number / 128 * 90);
        } else if (number >= 128 && number <= 256) {
            toAngle = (int) ((number - 128) / 128 * 45 + 90);
        } else if (number >= 256 && number <= 512) {
            toAngle = (int) ((number - 256) / 256 * 45 + 135);
        } else if (number > 512 && number <= 5 * 1024) {
            toAngle = (int) (number * 45 / (5 * 1024) + 180);
        } else if (number >= 5 * 1024 && number <= 10 * 1024) {
            toAngle = (int) (number * 45 / (10 * 1024) + 225);
        } else {
            toAngle = 272;
        }

        // When the target equals the current angle and exceeds 10, the start is moved back 5
        // degrees so the pointer still moves; a repeat of 90 animates from 85 to 90.
        if (currentAngle == toAngle) {
            if (currentAngle > 10) {
                currentAngle = currentAngle - 5;
            }
        }

        RotateAnimation rotateAnimation = new RotateAnimation(
                currentAngle, toAngle, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The rotation runs for 1100 ms about the pointer's centre, and fillAfter keeps the final
        // angle once it ends.
        rotateAnimation.setDuration(1100);
        animationAll.setFillAfter(true);

        animationAll.addAnimation(rotateAnimation);

        final AnimationSet finalAnimationAll = animationAll;
        // Starting is posted to the pointer view, so rotateDial may be called off the UI thread.
        pointerView.post(new Runnable() {
            @Override
            public void run() {

                pointerView.startAnimation(finalAnimationAll);

            }
        });
        // currentAngle changes at once, before the posted animation has run.
        currentAngle = toAngle;

    }


}

/*
 * Click handler for the finish view of LeftUpGuideComponent; it calls the component listener's
 * onFinish when one is set, and otherwise does nothing.
 */
package unnamed;

import android.view.View;

final class LeftUpGuideFinishListener implements View.OnClickListener {
    final LeftUpGuideComponent component;

    LeftUpGuideFinishListener(LeftUpGuideComponent leftUpGuideComponent) {
        this.component = leftUpGuideComponent;
    }

    @Override
    public final void onClick(View view) {
        if (this.component.listener != null) {
            this.component.listener.onFinish();
        }
    }
}

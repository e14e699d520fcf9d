/*
 * Click handler for the finish view of UpGuideComponent; it calls the component listener's
 * onFinish, and does nothing while no listener is set.
 */
package unnamed;

import android.view.View;

final class UpGuideFinishListener implements View.OnClickListener {
    final UpGuideComponent component;

    UpGuideFinishListener(UpGuideComponent upGuideComponent) {
        this.component = upGuideComponent;
    }

    @Override
    public final void onClick(View view) {
        if (this.component.listener != null) {
            this.component.listener.onFinish();
        }
    }
}

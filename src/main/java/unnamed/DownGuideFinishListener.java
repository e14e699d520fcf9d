/*
 * Click handler for the finish view of DownGuideComponent; it calls the component listener's
 * onFinish, and does nothing while no listener is set.
 */
package unnamed;

import android.view.View;

final class DownGuideFinishListener implements View.OnClickListener {
    final DownGuideComponent component;

    DownGuideFinishListener(DownGuideComponent downGuideComponent) {
        this.component = downGuideComponent;
    }

    @Override
    public final void onClick(View view) {
        if (this.component.listener != null) {
            this.component.listener.onFinish();
        }
    }
}

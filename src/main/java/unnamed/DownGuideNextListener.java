/*
 * Click handler for the next view of DownGuideComponent; it calls the component listener's onNext,
 * and does nothing while no listener is set.
 */
package unnamed;

import android.view.View;

final class DownGuideNextListener implements View.OnClickListener {
    final DownGuideComponent component;

    DownGuideNextListener(DownGuideComponent downGuideComponent) {
        this.component = downGuideComponent;
    }

    @Override
    public final void onClick(View view) {
        if (this.component.listener != null) {
            this.component.listener.onNext();
        }
    }
}

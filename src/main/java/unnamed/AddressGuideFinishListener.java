/*
 * Click handler for the finish view of AddressGuideComponent; it calls the component listener's
 * onFinish and does nothing while no listener is set.
 */
package unnamed;

import android.view.View;

final class AddressGuideFinishListener implements View.OnClickListener {
    final AddressGuideComponent component;

    AddressGuideFinishListener(AddressGuideComponent addressGuideComponent) {
        this.component = addressGuideComponent;
    }

    @Override
    public final void onClick(View view) {
        if (this.component.listener != null) {
            this.component.listener.onFinish();
        }
    }
}

/*
 * Contract for a piece of guide UI on the mask: MaskOverlay reads its view and placement values,
 * and GuideManager.show sets its listener.
 */
package unnamed;

import android.view.View;

public interface GuideComponent {
    void setListener(GuideActionListener guideActionListener);

    View getView();

    int getGravity();

    int getSpacing();

    int getOffsetX();

    int getOffsetY();
}

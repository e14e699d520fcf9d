/*
 * Holds the config, components and dismiss listener for one MaskOverlay until GuideManager.show
 * moves them over and marks the builder created.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MaskBuilder {
    boolean created;
    DismissCallback dismissListener;
    List<GuideComponent> components = new ArrayList<GuideComponent>();
    MaskConfig config = new MaskConfig();
}

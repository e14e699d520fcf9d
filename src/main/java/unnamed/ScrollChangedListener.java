/*
 * The view passes itself along, so one listener can serve several scroll views.
 */
package unnamed;

import com.soldabex.safe.component.scroll.ObservableScrollView;

/**
 * Told by an ObservableScrollView each time it scrolls, with the new and the old scroll position.
 */
public interface ScrollChangedListener {
    void onScrollChanged(ObservableScrollView view, int x, int y, int oldX, int oldY);
}

/*
 * Hides the sidebar letter overlay. LetterChangedListener posts it with a delay, and it does
 * nothing when the overlay view is not bound.
 */
package unnamed;

import android.view.View;

final class HideOverlayTask implements Runnable {
    
    final ContactsView view;
    
    HideOverlayTask(ContactsView view) {
        this.view = view;
    }
    
    @Override
    public final void run() {
        if (view.overlayView != null) {
            view.overlayView.setVisibility(View.GONE);
        }
    }
}

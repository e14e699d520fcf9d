/*
 * Side bar listener that jumps the list to the row position stored for the touched letter and
 * shows that letter in an overlay for 1.5 seconds.
 */
package unnamed;

import android.view.View;

public final class LetterSelectListener implements OnLetterChangedListener
{
    final ContactListDelegate view;
    
    private LetterSelectListener(final ContactListDelegate view) {
        this.view = view;
    }

    // The byte argument only distinguishes this accessible constructor
    public LetterSelectListener(final ContactListDelegate view, final byte ignored) {
        this(view);
    }
    
    @Override
    public final void onLetterChanged(final String key) {
        // A letter with no stored position is ignored, leaving the list and the overlay unchanged.
        if (this.view.indexData.sectionPositions.get(key) != null) {
            final int intValue = this.view.indexData.sectionPositions.get(key).intValue();
            this.view.listView.setSelection(intValue);
            // The overlay text is the entry of sectionLetters at the row position, not the key
            // that was passed in.
            this.view.letterOverlay.setText(this.view.indexData.sectionLetters[intValue]);
            this.view.letterOverlay.setVisibility(View.VISIBLE);
            // Removing the pending hide first restarts the 1500 ms delay on each new letter, so
            // quick swipes keep the overlay visible.
            this.view.handler.removeCallbacks((Runnable)this.view.hideOverlayTask);
            this.view.handler.postDelayed((Runnable)this.view.hideOverlayTask, 1500L);
        }
    }
}

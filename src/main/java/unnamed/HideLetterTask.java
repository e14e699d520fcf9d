/*
 * Runnable posted on the delegate's handler to hide the letter overlay. LetterSelectListener
 * removes and reposts it, so the overlay disappears 1.5 s after the last letter selection.
 */
package unnamed;

import android.view.View;

public final class HideLetterTask implements Runnable
{
    final ContactListDelegate view;
    
    private HideLetterTask(final ContactListDelegate view) {
        this.view = view;
    }

    // The byte argument only distinguishes this accessible constructor
    public HideLetterTask(final ContactListDelegate view, final byte ignored) {
        this(view);
    }
    
    @Override
    public final void run() {
        this.view.letterOverlay.setVisibility(View.GONE);
    }
}

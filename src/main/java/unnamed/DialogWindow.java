/*
 * Wraps a dialog's Window so that a nested focus listener can adjust it. FocusListener reaches the
 * window through its owner and changes it only when an input in the dialog gains focus. Losing
 * focus changes nothing, so the keyboard is not hidden again.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The window of a shown dialog, with the focus listener that opens the soft keyboard for an
 * input placed in it.
 */
public final class DialogWindow {
    public final Window window;

    public DialogWindow(Window window) {
        this.window = window;
    }

    /**
     * Shows the keyboard while the input has focus.
     */
    public static final class FocusListener implements View.OnFocusChangeListener {
        final DialogWindow owner;

        public FocusListener(DialogWindow owner) {
            this.owner = owner;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // A null window is skipped; only the gain of focus acts.
            if (hasFocus && owner.window != null) {
                // A dialog window can carry FLAG_ALT_FOCUSABLE_IM, which keeps the keyboard from
                // attaching to its inputs, so the flag must be cleared before the keyboard can
                // show.
                owner.window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // Asks for the keyboard to be visible while this window has focus.
                owner.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }
    }
}

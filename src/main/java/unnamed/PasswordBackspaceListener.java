/*
 * Moves focus backwards through the six fields of a SecurityPasswordEditText when delete is
 * pressed, using the widget's index counter to decide when a move happens.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.soldabex.safe.component.ui.SecurityPasswordEditText;

/**
 * 退格键Listener
 */
public final class PasswordBackspaceListener implements View.OnKeyListener {
    final com.soldabex.safe.component.ui.SecurityPasswordEditText editText;
    public PasswordBackspaceListener(com.soldabex.safe.component.ui.SecurityPasswordEditText editText){
        this.editText = editText;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The key action is not checked, so both the down and the up event of one press reach
        // nextIndex.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            com.soldabex.safe.component.ui.SecurityPasswordEditText.nextIndex(editText);
            // Once the index is 2 or more it is reset to 0 and the entered number cleared before
            // focus moves.
            if (com.soldabex.safe.component.ui.SecurityPasswordEditText.getIndex(editText) >= 2) {
                com.soldabex.safe.component.ui.SecurityPasswordEditText.setIndex(editText, 0);
                com.soldabex.safe.component.ui.SecurityPasswordEditText.setEditNumber(editText, "");
                // Only one step happens per trigger: the else-if chain moves focus from the
                // focused field to the one before it, six to five down to two to one. If field one
                // or no field is focused, focus stays where it is.
                if (com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdSix(editText).isFocused()) {
                    com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdSix(editText).clearFocus();
                    com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdFive(editText).requestFocus();
                } else if (com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdFive(editText).isFocused()) {
                    com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdFive(editText).clearFocus();
                    com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdFour(editText).requestFocus();
                } else if (com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdFour(editText).isFocused()) {
                    com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdFour(editText).clearFocus();
                    com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdThree(editText).requestFocus();
                } else if (com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdThree(editText).isFocused()) {
                    com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdThree(editText).clearFocus();
                    com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdTwo(editText).requestFocus();
                } else if (com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdTwo(editText).isFocused()) {
                    com.soldabex.safe.component.ui.SecurityPasswordEditText.getPwdTwo(editText).clearFocus();
                    editText.pwdOne.requestFocus();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the focused field still handles delete
        // itself.
        return false;
    }
}

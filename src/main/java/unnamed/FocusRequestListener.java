/*
 * On a tap, moves focus to the next box of the six-box password field that still needs a digit.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.soldabex.safe.component.ui.SecurityPasswordEditText;

/**
 * A tap on the password field puts the cursor into the box the next digit goes to: the first empty one,
 * or the last box when all six are filled.
 */
public final class FocusRequestListener implements View.OnClickListener {
    final SecurityPasswordEditText editText;

    public FocusRequestListener(SecurityPasswordEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        EditText[] boxes = {editText.pwdOne, SecurityPasswordEditText.getPwdTwo(editText),
                SecurityPasswordEditText.getPwdThree(editText), SecurityPasswordEditText.getPwdFour(editText),
                SecurityPasswordEditText.getPwdFive(editText), SecurityPasswordEditText.getPwdSix(editText)};
        // Boxes are checked left to right. With the first three filled, the fourth gets focus;
        // with all six filled, the loop ends and the sixth gets it.
        for (EditText box : boxes) {
            if (box.length() == 0) {
                box.requestFocus();
                return;
            }
        }
        boxes[boxes.length - 1].requestFocus();
    }
}

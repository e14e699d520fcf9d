/*
 * Wraps a UIEditText's InputConnection so that, each time composing text is finished, the edit
 * text's finish-input listener is told after the wrapped connection has done its work; the wrapped
 * result is returned unchanged.
 */
package unnamed;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.soldabex.safe.component.ui.UIEditText;

public final class ComposingInputConnection extends InputConnectionWrapper {
    final UIEditText editText;
    public ComposingInputConnection(UIEditText uiEditText, InputConnection target, boolean mutable) {
        super(target, mutable);
        this.editText = uiEditText;
    }

    @Override
    public boolean finishComposingText() {
        boolean result = super.finishComposingText();
        if(UIEditText.getFinishInputListener(this.editText) != null){
            UIEditText.getFinishInputListener(this.editText).onFinishInput();
        }
        return result;
    }

}

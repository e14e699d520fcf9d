/*
 * An EditText whose input connection is wrapped in a ComposingInputConnection. It also holds an
 * OnFinishInputListener that outside code reads back through a static getter.
 */
package com.soldabex.safe.component.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import unnamed.ComposingInputConnection;
import unnamed.OnFinishInputListener;

public class UIEditText extends EditText {
    private unnamed.OnFinishInputListener finishInputListener;

    /**
     * Static access to the private listener, for code that holds only the view.
     */
    public static unnamed.OnFinishInputListener getFinishInputListener(UIEditText text) {
        return text.finishInputListener;
    }

    public UIEditText(Context context) {
        super(context);
    }

    public UIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFinishInputListener(OnFinishInputListener onFinishInputListener) {
        this.finishInputListener = onFinishInputListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // super still fills outAttrs and creates the base connection; the wrapper receives this
        // view, that connection and false.
        return new ComposingInputConnection(this, super.onCreateInputConnection(outAttrs), false);
    }
}

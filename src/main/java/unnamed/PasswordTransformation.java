/*
 * Masks text by returning a live view over the source rather than a copy. The length is read from
 * the source on every call, while every character and every substring is the dot U+25CF. Because
 * of this, the masked display grows and shrinks with the box's text.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import com.soldabex.safe.component.ui.SecurityPasswordEditText;

/**
 * Shows each digit of a password box as a dot. The shown text follows the box's text as it changes.
 */
public final class PasswordTransformation implements TransformationMethod {
    final SecurityPasswordEditText editText;

    public PasswordTransformation(SecurityPasswordEditText editText) {
        this.editText = editText;
    }

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        return new CharSequence() {
            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                // The index is not checked, so any index yields a dot.
                return '\u25CF';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Example: subSequence(1, 4) gives three dots, and end <= start gives an empty
                // string.
                StringBuilder dots = new StringBuilder();
                for (int i = start; i < end; i++) {
                    dots.append('\u25CF');
                }
                return dots.toString();
            }

            @Override
            public String toString() {
                return subSequence(0, length()).toString();
            }
        };
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}

/*
 * Two-argument callback: an event code plus the text it concerns.
 */
package unnamed;

/**
 * Input events of SecurityPasswordEditText. Event 1: all six boxes are filled; text is the
 * password typed.
 */
public interface OnEditTextListener {
    void onEditText(int event, String text);
}

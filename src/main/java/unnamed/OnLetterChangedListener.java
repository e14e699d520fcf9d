/*
 * Only onLetterChanged is abstract, so a lambda can implement it and then serves
 * onTouchingLetterChanged too.
 */
package unnamed;

/**
 * Told which index letter the finger is on while it moves over a side bar. Implementers override
 * onLetterChanged; onTouchingLetterChanged, which the side bar calls, hands on to it.
 */
public interface OnLetterChangedListener {
    void onLetterChanged(String letter);

    default void onTouchingLetterChanged(String letter) {
        onLetterChanged(letter);
    }
}

/*
 * Callers may use either method name; whichever one an implementer overrides receives every pick.
 */
package unnamed;

/**
 * Told which entry of an ActionSheet was picked. Implementers override onSelected or
 * onItemSelected; each hands on to the other.
 */
public interface ActionSheetListener {
    default void onSelected(Object item) {
        onItemSelected(item);
    }

    default void onItemSelected(Object item) {
        onSelected(item);
    }
}

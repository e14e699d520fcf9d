/*
 * At least one of create and createMenu must be overridden; updateMenu is an optional per-position
 * hook that does nothing by default.
 */
package unnamed;

/**
 * Fills a row's swipe menu. Implementers override create or createMenu (each hands on to the
 * other), and may adapt the built menu to a row in updateMenu.
 */
public interface MenuCreator {
    default void create(MenuBuilder menu) {
        createMenu(menu);
    }

    default void createMenu(MenuBuilder menu) {
        create(menu);
    }

    default void updateMenu(MenuBuilder menu, int position) {
    }
}

/*
 * Single-method callback, so it can be supplied as a lambda.
 */
package unnamed;

/**
 * Told which swipe-menu item (index) of which row (position) was tapped.
 */
public interface MenuClickListener {
    void onMenuItemClick(int position, MenuBuilder menu, int index);
}

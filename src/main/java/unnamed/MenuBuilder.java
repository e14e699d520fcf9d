/*
 * Ordered list of swipe-menu items for one row, filled through any of three equivalent add methods
 * and read back by index.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's swipe menu, in display order; an item's index is the one passed to
 * MenuClickListener.
 */
public class MenuBuilder {
    public final Context context;
    public final List<MenuItem> items = new ArrayList<>();
    public int viewType;

    public MenuBuilder(Context context) {
        this.context = context;
    }

    public void addMenuItem(MenuItem item) {
        items.add(item);
    }

    public void addItem(MenuItem item) {
        addMenuItem(item);
    }

    public void add(MenuItem item) {
        addMenuItem(item);
    }

    /**
     * The index goes straight to ArrayList.get, so an index outside 0 to size minus one throws
     * IndexOutOfBoundsException.
     */
    public MenuItem getMenuItem(int index) {
        return items.get(index);
    }

    public MenuItem getItem(int index) {
        return getMenuItem(index);
    }
}

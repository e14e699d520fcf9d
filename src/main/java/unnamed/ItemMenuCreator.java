/*
 * Builds the swipe menu for each row of ItemListDelegate's list. The menu has a single item with
 * an opaque red background, titled with the skin string named av_menu_item_remove and created with
 * the delegate's attached context.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

public final class ItemMenuCreator implements MenuCreator {

    final ItemListDelegate delegate;

    public ItemMenuCreator(ItemListDelegate delegate) {
        super();
        this.delegate = delegate;
    }


    @Override
    public final void create(MenuBuilder builder) {
        MenuItem removeItem = new MenuItem(delegate.getAttachedContext());
        // Set background
        removeItem.background = new ColorDrawable(0xffff0000);
        // Set item title
        removeItem.title = delegate.getProxy().getString("av_menu_item_remove");
        builder.add(removeItem);
    }

}

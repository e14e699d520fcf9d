/*
 * Builds the swipe menu for one scan-result row according to its category. The whitelist category
 * gets no items. The suspects category gets three items, led by the suspect action. Any other
 * category, including null, gets the two items labelled virusLabel and pseudoLabel. Every item
 * uses the delegate's attached context and a fixed translucent ARGB background.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

public final class ScanMenuCreator implements MenuCreator {

    final ScanResultDelegate delegate;

    final String category;

    final String suspectLabel;

    final String virusLabel;
    final String pseudoLabel;

    public ScanMenuCreator(ScanResultDelegate delegate, String category,
                           String suspectLabel, String virusLabel, String pseudoLabel) {
        super();
        this.delegate = delegate;
        this.category = category;
        this.suspectLabel = suspectLabel;
        this.virusLabel = virusLabel;
        this.pseudoLabel = pseudoLabel;
    }

    @Override
    public final void create(MenuBuilder builder) {
        if (!"whitelist".equals(category)) {
            if ("suspects".equals(category)) {
                // The suspect item is added first, so it sits ahead of the other two.
                // ScanMenuClickListener matches items by title, not by position.
                MenuItem removeItem = new MenuItem(delegate.getAttachedContext());
                // Set background
                removeItem.background = new ColorDrawable(0xee4fb854);
                // Set item title
                removeItem.title = suspectLabel;
                builder.add(removeItem);
            }

            MenuItem removeItem = new MenuItem(delegate.getAttachedContext());
            removeItem.background = new ColorDrawable(0xeeef9a3e);
            removeItem.title = virusLabel;
            builder.add(removeItem);

            MenuItem removeItem2 = new MenuItem(delegate.getAttachedContext());
            removeItem2.background = new ColorDrawable(0xeef04246);
            removeItem2.title = pseudoLabel;
            builder.add(removeItem2);
        }
    }

}

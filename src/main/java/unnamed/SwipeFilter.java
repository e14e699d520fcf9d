/*
 * Asked for each adapter position whether that row may be swiped open. Returning false keeps its
 * menu closed.
 */
package unnamed;

/**
 * Decides which rows of a swipe list may open their menu.
 */
public interface SwipeFilter {
    boolean isSwipeable(int position);
}

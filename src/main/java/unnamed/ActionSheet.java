/*
 * Pop-up list helper. createPopup builds a modal ListPopupWindow over a copy of the items. show
 * sets its width, wires a click to dismiss the window and report the item, and keeps the window in
 * the static popup field so the next show closes it first.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

/**
 * A pop-up list of choices anchored to a view; the picked entry (the list element itself) goes
 * to the listener and the list closes. Only one sheet is open at a time.
 */
public final class ActionSheet {

    /**
     * The sheet on screen, if any.
     */
    public static ListPopupWindow popup;

    private ActionSheet() {
    }

    /**
     * A list pop-up of the items' texts anchored to the view; the caller sets its listener and
     * shows it.
     */
    public static ListPopupWindow createPopup(View anchor, List<?> items) {
        ListPopupWindow window = new ListPopupWindow(anchor.getContext());
        window.setAnchorView(anchor);
        // The adapter gets its own copy of the list, so later changes to the caller's list do not
        // appear in the pop-up. The click handler, however, still reads the caller's list by
        // position.
        window.setAdapter(new ArrayAdapter<Object>(anchor.getContext(), android.R.layout.simple_list_item_1,
                new java.util.ArrayList<Object>(items)));
        // Modal, so touches outside the list dismiss it instead of reaching the views below.
        window.setModal(true);
        return window;
    }

    /**
     * Shows the items under the anchor. width is a pixel width or a LayoutParams constant
     * (-2 wraps the content).
     */
    public static void show(View anchor, final List<?> items, final ActionSheetListener listener, int width) {
        // Closing the previous sheet first keeps only one on screen.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        final ListPopupWindow window = createPopup(anchor, items);
        window.setWidth(width);
        window.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window is dismissed before the listener runs, so the listener may open
                // another sheet.
                window.dismiss();
                if (listener != null) {
                    listener.onSelected(items.get(position));
                }
            }
        });
        popup = window;
        window.show();
    }
}

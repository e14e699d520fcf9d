/*
 * Scrolls the main list to the first contact under the letter touched on the sidebar, then flashes
 * that letter in the overlay for 1.5 seconds.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class LetterChangedListener implements OnLetterChangedListener {
    
    final ContactsView view;
    
    LetterChangedListener(ContactsView view) {
        this.view = view;
    }
    
    @Override
    public final void onLetterChanged(String s) {
        Integer position = view.adapter.indexMap.get(s);
        // Letters with no contacts are missing from indexMap, so touching them is ignored.
        if (null != position) {
            view.listView.setSelection(position);
            TextView overlay = (TextView) view.get(
                    (view.getProxy()).getId("contacts_overlay"));
            overlay.setText(view.adapter.indexLetters[position]);
            overlay.setVisibility(View.VISIBLE);
            // Removing the pending hide first restarts the 1500 ms timer, so a quick slide keeps
            // the overlay up until 1.5 s after the last letter.
            AppHolder.instance.mainHandler.removeCallbacks(view.hideOverlayTask);
            AppHolder.instance.mainHandler.postDelayed(view.hideOverlayTask, 1500L);
        }
    }
}

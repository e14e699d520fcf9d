/*
 * Receives clicks on a row's letter header in ContactsAdapter and keeps that adapter; onClick
 * takes no action.
 */
package unnamed;

import android.view.View;

final class IndexClickListener implements View.OnClickListener {
    
    final ContactsAdapter adapter;
    
    IndexClickListener(ContactsAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(View view) {
    
    }
}
